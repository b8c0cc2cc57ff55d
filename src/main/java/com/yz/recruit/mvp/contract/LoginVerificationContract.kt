package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

/**
 * 登录-验证登录
 */
interface LoginVerificationContract {

    /**
     * The View supplies phone, code and agreement state. login and sendVerification take no
     * arguments, so these getters are their only inputs.
     */
    interface View : BaseContract.View {

        /**
         * 获取-手机号
         */
        fun getPhone(): String

        /**
         * 获取-验证码
         */
        fun getVerificationCode(): String

        /**
         * 获取-是否同意协议
         */
        fun isAgreeAgreement(): Boolean

        /**
         * 输入框未填完善信息回调
         */
        fun emptyEdit(msg: Int)

        /**
         * 登录成功回调
         */
        fun onLoginSuccess(info: String)

        /**
         * 发送验证码成功回调
         */
        fun onSendVerificationSuccess()

    }

    /**
     * login's success payload is a String, the same type onLoginSuccess receives.
     * senVerification's payload is typed Any and carries nothing the View uses.
     */
    interface Model : BaseContract.Model {

        /**
         * 登录
         * @param phone [String] 手机号
         * @param mark [String]验证码
         * @return [Observable]
         */
        fun login(phone: String, mark:String): Observable<HttpResult<String>>?

        /**
         * 发送验证码
         * @param phone [String] 手机号
         * @return [Observable]
         */
        fun senVerification(phone: String): Observable<HttpResult<Any>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 登录
         */
        fun login()

        /**
         * 发送验证码
         */
        fun sendVerification()

    }

}
