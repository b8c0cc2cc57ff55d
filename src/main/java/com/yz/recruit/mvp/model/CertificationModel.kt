/*
 * Checks certification status and fetches a certification URL through the public service.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.api.CertificationUrlBean
import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseHttpBean
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.mvp.contract.CertificationContract

import io.reactivex.Observable

class CertificationModel : BaseModel(), CertificationContract.Model {

    /**
     * Unlike getCertificationUrl, this returns a BaseHttpBean rather than an HttpResult with a
     * typed body.
     */
    override fun whetherCertification(): Observable<BaseHttpBean>? {
        return getRetrofitFactory()?.obtainRetrofitPublicService(PublicService::class.java)
            ?.whetherCertification()
    }

    override fun getCertificationUrl(): Observable<HttpResult<CertificationUrlBean>>? {
        return getRetrofitFactory()?.obtainRetrofitPublicService(PublicService::class.java)
            ?.getCertificationUrl()
    }
}
