/*
 * Declares the roles for the settings screen's two account actions, logging out and cancelling the
 * account. Neither Model call takes an argument or yields data, and each has its own View success
 * callback.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface SystemSettingContract {

    interface View : BaseContract.View {

        /**
         * 退出登录成功回调
         */
        fun onLogoutSuccess()

        /**
         * 注销成功回调
         */
        fun onSignOutSuccess()

    }

    interface Model : BaseContract.Model {

        /**
         * 退出登录
         * @return [Observable]
         */
        fun logout(): Observable<HttpResult<Any>>?

        /**
         * 注销
         * @return [Observable]
         */
        fun signOut(): Observable<HttpResult<Any>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 退出登录
         */
        fun logout()

        /**
         * 注销
         */
        fun signOut()

    }

}
