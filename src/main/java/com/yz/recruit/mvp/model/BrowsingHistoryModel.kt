/*
 * Lists and deletes browsing-history entries through the recruit service. Each call gets the
 * service anew from the factory and yields null if that chain yields nothing.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.BrowsingHistoryBean
import com.yz.recruit.mvp.contract.BrowsingHistoryContract

import io.reactivex.Observable

class BrowsingHistoryModel : BaseModel(), BrowsingHistoryContract.Model {

    override fun getListBrowsingHistory(page: Int): Observable<HttpResult<BrowsingHistoryBean>>? {
        return getRetrofitFactory()?.obtainRetrofitRecruitService(RecruitService::class.java)
            ?.getListBrowsingHistory(page)
    }

    /**
     * The ids arrive as one String and are sent unchanged, so any joining of several ids happens
     * before this call.
     */
    override fun deleteBrowsingHistory(ids: String): Observable<HttpResult<Any>>? {
        return getRetrofitFactory()?.obtainRetrofitRecruitService(RecruitService::class.java)
            ?.deleteBrowsingHistory(ids)
    }
}
