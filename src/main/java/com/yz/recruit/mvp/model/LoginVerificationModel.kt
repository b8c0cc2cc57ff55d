/*
 * Requests a verification code for a phone number through the public service. It then logs in with
 * the phone and the code through the same recruit login call that LoginPasswordModel uses, but
 * with phone and mark keys.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.LoginVerificationContract
import io.reactivex.Observable

class LoginVerificationModel: BaseModel(), LoginVerificationContract.Model {

    /**
     * The first argument is always "1" for requests from this model.
     */
    override fun senVerification(phone: String): Observable<HttpResult<Any>>?
            = retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.sendVerification("1", phone)

    override fun login(phone: String, mark: String): Observable<HttpResult<String>>? {
        val body = HashMap<String, Any>(2)
        body["phone"] = phone
        body["mark"] = mark
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.login(body)
    }
}
