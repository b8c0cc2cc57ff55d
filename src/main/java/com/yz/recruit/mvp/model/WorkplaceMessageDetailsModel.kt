/*
 * Serves the workplace-message detail screen through the public Retrofit service rather than the
 * recruit one. Its five calls cover fetching details, a recommendation list and a page of
 * evaluations, posting an evaluation, and setting agreement. Each call obtains the service again
 * and yields null if the factory or service is null.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.api.EvaluateBean
import com.yz.baselib.api.PublicService
import com.yz.baselib.api.WorkplaceMessageBean
import com.yz.baselib.api.WorkplaceMessageDetailsBean
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.mvp.contract.WorkplaceMessageDetailsContract
import io.reactivex.Observable

class WorkplaceMessageDetailsModel : BaseModel(), WorkplaceMessageDetailsContract.Model {
    /**
     * The message id and type pass through unchanged to settingNewsAgree.
     */
    override fun settingAgree(id: Int, type: Int): Observable<HttpResult<Any>>? = this.retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.settingNewsAgree(id, type)

    /**
     * The page number is passed through unchanged, so any paging base is set by the caller and
     * server.
     */
    override fun getEvaluateList(id: Int, page: Int): Observable<HttpResult<EvaluateBean>>? = this.retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.getNewsEvaluateList(id, page)

    override fun sendEvaluate(id: Int, msg: String): Observable<HttpResult<Any>>? = this.retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.sendNewsEvaluate(id, msg)

    override fun getDetailsInfo(id: Int): Observable<HttpResult<WorkplaceMessageDetailsBean>>? = this.retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.getWorkplaceMessageDetailsBean(id)

    /**
     * Takes no message id, so the recommendation list does not depend on which message is open.
     */
    override fun getJobRecommend(): Observable<HttpResult<WorkplaceMessageBean>>? = this.retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.getWorkplaceMessageRecommendList()
}
