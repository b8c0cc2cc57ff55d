/*
 * Sends a certificate's name and date, together with the owning resume id, as a string form map
 * through the recruit service's updateGetCertificate call.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.UpdateGetCertificateContract
import io.reactivex.Observable

class UpdateGetCertificateModel : BaseModel(), UpdateGetCertificateContract.Model {
    override fun updateGetCertificate(resumeId: Int, id: Int, name: String, time: String): Observable<HttpResult<Any>>? {
        val params = HashMap<String, String>()
        params["resume_id"] = resumeId.toString()
        // With -1 the map holds just resume_id, cert_name and cert_start; any other id adds an id
        // entry.
        if (id != -1) params["id"] = id.toString()
        params["cert_name"] = name
        params["cert_start"] = time
        return this.retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.updateGetCertificate(params)
    }
}
