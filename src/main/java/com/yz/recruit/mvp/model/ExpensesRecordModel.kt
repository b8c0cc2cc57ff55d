/*
 * Provides a money total and a paged money list from the recruit service.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpPageResult
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.ExpensesRecordBean
import com.yz.recruit.bean.ExpensesRecordTotalBean
import com.yz.recruit.mvp.contract.ExpensesRecordContract

import io.reactivex.Observable

import java.util.HashMap

class ExpensesRecordModel : BaseModel(), ExpensesRecordContract.Model {

    /**
     * The contract's getMoneyDetails maps to returnMoneyDetails on the service.
     */
    override fun getMoneyDetails(): Observable<HttpResult<ExpensesRecordTotalBean>>? {
        return getRetrofitFactory()?.obtainRetrofitRecruitService(RecruitService::class.java)
            ?.returnMoneyDetails()
    }

    override fun getMoneyList(page: Int): Observable<HttpResult<HttpPageResult<ExpensesRecordBean>>>? {
        // The page is turned into a string because the map holds String to String; page 3 becomes
        // {page="3"}.
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        return getRetrofitFactory()?.obtainRetrofitRecruitService(RecruitService::class.java)
            ?.returnMoneyList(map)
    }
}
