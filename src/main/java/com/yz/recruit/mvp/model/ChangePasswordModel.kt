/*
 * Submits a password change through the recruit service.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.ChangePasswordContract

import io.reactivex.Observable

class ChangePasswordModel : BaseModel(), ChangePasswordContract.Model {

    /**
     * Both password fields are sent as given; no match check between them is made here.
     */
    override fun changePassword(newPassword: String, affirmPassword: String): Observable<HttpResult<Any>>? {
        return getRetrofitFactory()?.obtainRetrofitRecruitService(RecruitService::class.java)
            ?.changePassword(newPassword, affirmPassword)
    }
}
