/*
 * Model that requests the DkBean from PublicService.getWeChartAppId.
 */
package com.yz.commonlib.mvp.model

import com.yz.baselib.api.DkBean
import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.commonlib.mvp.contract.DkContract

import io.reactivex.Observable

class DkModel : BaseModel(), DkContract.Model {

    override fun getWeChartAppId(): Observable<HttpResult<DkBean>>? {
        // Returns null instead of an Observable when retrofitFactory or the service lookup yields
        // null.
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.let {
            return it.getWeChartAppId()
        }
    }
}
