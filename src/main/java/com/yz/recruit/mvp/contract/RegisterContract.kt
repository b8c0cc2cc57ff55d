package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface RegisterContract {

    interface View : BaseContract.View {

        /**
         * 获取-是否同意协议
         */
        fun isAgreeAgreement(): Boolean

        /**
         * 获取-手机号
         */
        fun getPhone(): String

        /**
         * 获取-验证码
         */
        fun getVerificationCode(): String

        /**
         * 获取-邀请码
         */
        fun getInvitationCode(): String

        /**
         * 输入框未填完善信息回调
         */
        fun emptyEdit(msg: Int)

        /**
         * 注册成功回调
         */
        fun onRegisterSuccess(info: String)

        /**
         * 发送验证码成功回调
         */
        fun onSendVerificationSuccess()

    }

    /**
     * code is nullable, while getInvitationCode returns a non-null String. Any mapping of an empty
     * invitation code to null happens between the two.
     */
    interface Model : BaseContract.Model {

        /**
         * 注册
         * @param phone [String] 手机号
         * @param verification [String]验证码
         * @param code [String?]邀请码
         * @return [Observable]
         */
        fun register(phone: String, verification: String, code: String?): Observable<HttpResult<String>>?

        /**
         * 发送验证码
         * @param phone [String] 手机号
         * @return [Observable]
         */
        fun sendVerification(phone: String): Observable<HttpResult<Any>>?

    }

    /**
     * register and sendVerification take no arguments. Phone, code, invitation code and agreement
     * state are supplied by the View getters.
     */
    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 注册
         */
        fun register()

        /**
         * 发送验证码
         */
        fun sendVerification()

    }

}
