/*
 * Fetches one page of the exchange record list from the recruit service, and returns the
 * Observable for the presenter to subscribe to.
 */
package com.yz.recruit.ui.signin.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.ExchangeRecordListBean
import com.yz.recruit.ui.signin.mvp.contract.ExchangeRecordContract

import io.reactivex.Observable

/**
 * 类描述：兑换记录model
 */
class ExchangeRecordModel : BaseModel(), ExchangeRecordContract.Model {

    override fun getExchangeRecordList(page: Int): Observable<HttpResult<ExchangeRecordListBean>>? {
        // If retrofitFactory or the service it returns is null, the method returns null and no
        // request is built.
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getExchangeRecordList(page)
    }

}
