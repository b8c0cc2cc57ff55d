/*
 * Supplies the single request that loads the contractor info, using the labour service from the
 * inherited Retrofit factory.
 */
package com.yz.labour.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.labour.api.LabourContractorInfoBean
import com.yz.labour.api.LabourService
import com.yz.labour.mvp.contract.LabourContractorInfoContract

import io.reactivex.Observable

class LabourContractorInfoModel : BaseModel(), LabourContractorInfoContract.Model {
    /**
     * Returns null instead of an Observable when the factory or service lookup yields null.
     */
    override fun getLabourContractorInfo(): Observable<HttpResult<LabourContractorInfoBean>>? {
        return getRetrofitFactory()?.obtainRetrofitLabourService(LabourService::class.java)?.getLabourContractorInfo()
    }
}
