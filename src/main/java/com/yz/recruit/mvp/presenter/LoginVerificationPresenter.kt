/*
 * Drives login by phone and verification code. One method asks the model to send a code to the
 * view's phone. The other validates phone, code and agreement consent, then logs in. Both read the
 * view's input at call time. On login, the returned data is saved as the token before the view is
 * told.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.utils.SPUtils
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.LoginVerificationContract
import com.yz.recruit.mvp.model.LoginVerificationModel

/**
 * 验证码登录模式
 */
class LoginVerificationPresenter : BasePresenter<LoginVerificationContract.Model, LoginVerificationContract.View>()
    , LoginVerificationContract.Presenter {

    override fun createModel(): LoginVerificationContract.Model {
        return LoginVerificationModel()
    }

    /**
     * 发送验证码
     */
    override fun sendVerification() {
        mView?.let {
            if (it.getPhone().isEmpty()) {
                it.emptyEdit(R.string.phone_hint)
            } else {
                // Only a non-empty phone reaches the model. The response body is ignored and the
                // view is just notified.
                mModel?.senVerification(it.getPhone())?.httpResult(mModel, it) { _ ->
                    it.onSendVerificationSuccess()
                }
            }
        }
    }

    /**
     * 登录
     */
    override fun login() {
        mView?.let {
            if (it.getPhone().isEmpty()) {
                it.emptyEdit(R.string.phone_hint)
            } else if (it.getVerificationCode().isEmpty()) {
                it.emptyEdit(R.string.verification_hint)
            } else if (!it.isAgreeAgreement()) {
                it.emptyEdit(R.string.login_not_agree_agreement_hint)
            } else {
                mModel?.login(it.getPhone(), it.getVerificationCode())?.httpResult(mModel, it) { result ->
                    SPUtils.put("token", result.data)
                    it.onLoginSuccess(result.data)
                }
            }
        }
    }
}
