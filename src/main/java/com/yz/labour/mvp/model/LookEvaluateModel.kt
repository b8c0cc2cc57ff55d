/*
 * Fetches the evaluation list for one labour: getLookEvaluate hands the labour id to the service's
 * getEvaluateList and returns its Observable, or null if the factory or service is null.
 */
package com.yz.labour.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.labour.api.LabourService
import com.yz.labour.api.LookEvaluateBean
import com.yz.labour.mvp.contract.LookEvaluateContract

import io.reactivex.Observable

class LookEvaluateModel : BaseModel(), LookEvaluateContract.Model {
    override fun getLookEvaluate(labour: Int): Observable<HttpResult<LookEvaluateBean>>? {
        return getRetrofitFactory()?.obtainRetrofitLabourService(LabourService::class.java)?.getEvaluateList(labour)
    }
}
