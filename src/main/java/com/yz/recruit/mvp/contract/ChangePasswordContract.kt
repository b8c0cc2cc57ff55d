/*
 * Declares the roles for changing a password using a new value and a confirmation value held by
 * the view; the view's warn takes an Int, not text.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

/**
 * 修改密码约定
 */
interface ChangePasswordContract {

    interface View : BaseContract.View {
        val newPassword: String
        val affirmPassword: String

        fun onChangePasswordSuccess()
        fun warn(msg: Int)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun changePassword()
    }

    interface Model : BaseContract.Model {
        fun changePassword(newPassword: String, affirmPassword: String): Observable<HttpResult<Any>>?
    }
}
