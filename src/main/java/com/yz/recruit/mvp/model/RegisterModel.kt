/*
 * Handles sign-up through two services: sendVerification goes through the public service, while
 * register goes through the recruit service with a form map.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.RegisterContract
import io.reactivex.Observable

class RegisterModel : BaseModel(), RegisterContract.Model {

    override fun sendVerification(phone: String): Observable<HttpResult<Any>>? {
        // The first argument is the fixed string "3", sent with every verification request from
        // this model.
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.sendVerification("3", phone)
    }

    override fun register(phone: String, verification: String, code: String?): Observable<HttpResult<String>>? {
        val map: MutableMap<String, String??> = HashMap()
        map["phone"] = phone
        map["mark"] = verification
        // The code is optional: when it is null or empty the key is left out rather than sent
        // blank, so code = "" sends only phone and mark.
        if (!code.isNullOrEmpty())
            map["code"] = code
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.register(map)
    }
}
