/*
 * Provides the two collect requests, each taking the labour service from the inherited Retrofit
 * factory and returning that service's Observable for the presenter to subscribe to.
 */
package com.yz.labour.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.labour.api.LabourCollectBean
import com.yz.labour.api.LabourService
import com.yz.labour.mvp.contract.LabourCollectContract

import io.reactivex.Observable

class LabourCollectModel : BaseModel(), LabourCollectContract.Model {
    /**
     * The ?. chain yields null, so no request is built, when the factory or service lookup returns
     * null; labourId and collect go to the service unchanged.
     */
    override fun labourCollect(labourId: Int, collect: Int): Observable<HttpResult<Any>>? {
        return getRetrofitFactory()?.obtainRetrofitLabourService(LabourService::class.java)?.updateLabourCollect(labourId,collect)
    }

    override fun getLabourCollectList(page: Int): Observable<HttpResult<LabourCollectBean>>? {
        return getRetrofitFactory()?.obtainRetrofitLabourService(LabourService::class.java)?.getLabourCollectList(page)
    }
}
