/*
 * Forwards the settings screen's two account requests, signOut and logout, to the recruit Retrofit
 * service without arguments, and yields null when the factory or the obtained service is null.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.SystemSettingContract
import io.reactivex.Observable

class SystemSettingModel : BaseModel(), SystemSettingContract.Model {
    override fun signOut(): Observable<HttpResult<Any>>? = this.retrofitFactory?.obtainRetrofitRecruitService(
        RecruitService::class.java)?.signOut()

    override fun logout(): Observable<HttpResult<Any>>? = this.retrofitFactory?.obtainRetrofitRecruitService(
        RecruitService::class.java)?.logout()
}
