/*
 * Loads the sign-in home data, posts a sign-in, and fetches the motivate data for a times value,
 * each returned as an Observable from the recruit service.
 */
package com.yz.recruit.ui.signin.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.SignInHomeDataBean
import com.yz.recruit.bean.SignInMotivateBean
import com.yz.recruit.ui.signin.mvp.contract.SignInContract

import io.reactivex.Observable

/**
 * 类描述：签到model
 */
class SignInModel : BaseModel(), SignInContract.Model {

    override fun getSignInHomeData(times: String): Observable<HttpResult<SignInHomeDataBean>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getSignInHomeData()
    }

    override fun postSignIn(isRe: Boolean, times: String): Observable<HttpResult<Any>>? {
        val data = linkedMapOf<String, Any>()
        // is_re becomes 2 when isRe is true and 1 otherwise.
        data["is_re"] = if (isRe) {
            2
        } else {
            1
        }
        // times is added only in the isRe case, so a plain sign-in sends just is_re=1 and ignores
        // the times argument.
        if (isRe) {
            data["times"] = times
        }
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.postSignIn(data)
    }

    override fun getSignInMotivate(times: String): Observable<HttpResult<SignInMotivateBean>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getSignInMotivate(times)
    }

}
