/*
 * Fetches one page of workplace messages of a given type through the public service and returns
 * the request as an Observable for a presenter to subscribe to.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.api.PublicService
import com.yz.baselib.api.WorkplaceMessageBean
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.mvp.contract.WorkplaceMessageContrcat

import io.reactivex.Observable

class WorkplaceMessageModel : BaseModel(), WorkplaceMessageContrcat.Model {

    /**
     * The result is null when retrofitFactory is null, so callers must allow for that.
     */
    override fun getWorkplaceMessageList(
        page: Int,
        type: Int
    ): Observable<HttpResult<WorkplaceMessageBean>>? =
        retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)
            ?.getWorkplaceMessageList(page, type)
}
