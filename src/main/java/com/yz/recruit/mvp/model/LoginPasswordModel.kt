/*
 * Logs in by posting the account and password as username and password in a two-entry map. The map
 * goes to the recruit service's login call, which answers with a string inside HttpResult.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.LoginPasswordContract
import io.reactivex.Observable

class LoginPasswordModel: BaseModel(), LoginPasswordContract.Model {

    override fun login(account: String, password: String): Observable<HttpResult<String>>? {
        val body = HashMap<String, Any>(2)
        body["username"] = account
        body["password"] = password
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.login(body)
    }
}
