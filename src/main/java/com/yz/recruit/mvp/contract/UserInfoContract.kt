/*
 * Declares the view, presenter and model roles for loading a UserInfo. The presenter's getUserInfo
 * takes no token, but the model's does, so an implementation has to supply the token itself.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.api.UserInfo
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface UserInfoContract {

    interface View : BaseContract.View {
        /**
         * 请求用户信息成功
         */
        fun onGetUserInfoSuccess(info: UserInfo)
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * 请求用户信息
         */
        fun getUserInfo(isShowLoading: Boolean = false)
    }

    interface Model : BaseContract.Model {
        /**
         * 请求用户信息
         */
        fun getUserInfo(token: String): Observable<HttpResult<UserInfo>>?
    }
}
