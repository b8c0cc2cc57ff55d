/*
 * Deletes a certificate record by id through the recruit service.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.GetCertificateContract

import io.reactivex.Observable

class GetCertificateModel : BaseModel(), GetCertificateContract.Model {

    /**
     * The result is null if the factory or service is missing; otherwise the Observable carries an
     * untyped body.
     */
    override fun deleteGetCertificate(id: Int): Observable<HttpResult<Any>>? {
        return getRetrofitFactory()?.obtainRetrofitRecruitService(RecruitService::class.java)
            ?.deleteGetCertificate(id)
    }
}
