/*
 * Sends an evaluation: evaluate passes the labour id and text to the service's sendEvaluate and
 * returns its Observable, or null when the factory or service is null.
 */
package com.yz.labour.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.labour.api.LabourService
import com.yz.labour.mvp.contract.LabourGoEvaluateContract

import io.reactivex.Observable

class LabourGoEvaluateModel : BaseModel(), LabourGoEvaluateContract.Model{
    override fun evaluate(labourId: Int, str: String): Observable<HttpResult<Any>>? {
        return getRetrofitFactory()?.obtainRetrofitLabourService(LabourService::class.java)?.sendEvaluate(labourId,str)
    }
}
