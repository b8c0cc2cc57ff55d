/*
 * Passes the token to the recruit service's getUserInfo and returns its UserInfo observable, or
 * null if the factory or service is missing.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.api.UserInfo
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.UserInfoContract
import io.reactivex.Observable

class UserInfoModel : BaseModel(), UserInfoContract.Model {
    override fun getUserInfo(token: String): Observable<HttpResult<UserInfo>>? {
        return this.retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getUserInfo(token)
    }
}
