/*
 * Declares the MVP roles for sign-in: posting a sign-in, loading home data and loading a motivate
 * payload, each model call keyed by a times string.
 */
package com.yz.recruit.ui.signin.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.SignInHomeDataBean
import com.yz.recruit.bean.SignInMotivateBean
import io.reactivex.Observable

interface SignInContract {

    interface Model : BaseContract.Model {
        fun postSignIn(isRe: Boolean, times: String): Observable<HttpResult<Any>>?
        fun getSignInHomeData(times: String): Observable<HttpResult<SignInHomeDataBean>>?
        fun getSignInMotivate(times: String): Observable<HttpResult<SignInMotivateBean>>?
    }

    interface View : BaseContract.View {
        fun onPostSignInSuccess()
        /**
         * Home data may arrive null, so the view must handle a missing bean.
         */
        fun onGetSignInHomeDataSuccess(dataBean: SignInHomeDataBean?)
        /**
         * Gets a Long beside the bean, though the model call returns only the bean.
         */
        fun onGetSignInMotivateSuccess(timeLong: Long, bean: SignInMotivateBean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * Defaults let callers omit both arguments: isRe false and times empty.
         */
        fun httpPostSignIn(isRe: Boolean = false, times: String = "")
        /**
         * isShowLoad defaults to true when only times is given.
         */
        fun httpGetSignInHomeData(times: String = "", isShowLoad: Boolean = true)
        fun httpGetSignInMotivate(times: String = "")
    }
}
