/*
 * Wraps two labour service calls that both take an id, one loading the details and one applying to
 * join, each returning the service's Observable or null.
 */
package com.yz.labour.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.labour.api.LabourDetailsBean
import com.yz.labour.api.LabourService
import com.yz.labour.mvp.contract.LabourDetailsContract

import io.reactivex.Observable

class LabourDetailsModel : BaseModel(), LabourDetailsContract.Model {
    override fun getLabourDetails(id: Int): Observable<HttpResult<LabourDetailsBean>>? {
        return getRetrofitFactory()?.obtainRetrofitLabourService(LabourService::class.java)?.getLabourDetails(id)
    }

    /**
     * The presenter reads this response through httpResultCode rather than httpResult, so its
     * status code decides the view callback.
     */
    override fun applyForJoinOrder(id: Int): Observable<HttpResult<Any>>? {
        return getRetrofitFactory()?.obtainRetrofitLabourService(LabourService::class.java)?.applyForJoinOrder(id)
    }
}
