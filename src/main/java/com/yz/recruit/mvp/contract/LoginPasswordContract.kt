/*
 * Declares the roles for password login using the view's account and password plus an
 * agreement-accepted check; the model returns HttpResult of String, and onLoginSuccess takes a
 * String.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

/**
 * 密码登录的约定者
 *
 */
interface LoginPasswordContract {

    interface View : BaseContract.View {
        val account: String
        val password: String
        fun isAgreeAgreement(): Boolean

        fun onLoginSuccess(info: String)

        fun emptyEdit(msg : Int)
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun login()
    }

    interface Model : BaseContract.Model {
        fun login(account: String, password: String): Observable<HttpResult<String>>?
    }
}
