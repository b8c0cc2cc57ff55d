/*
 * Handles password login. It checks account, password and agreement consent from the view in that
 * order and warns on the first failure. Otherwise it calls the model and keeps the returned data
 * as the token.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.utils.SPUtils
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.LoginPasswordContract
import com.yz.recruit.mvp.model.LoginPasswordModel

/**
 * 密码登录模式
 */
class LoginPasswordPresenter : BasePresenter<LoginPasswordContract.Model, LoginPasswordContract.View>()
    , LoginPasswordContract.Presenter {

    override fun createModel(): LoginPasswordContract.Model {
        return LoginPasswordModel()
    }
    /**
     * 登录
     */
    override fun login() {
        mView?.let {
            if (it.account.isEmpty()) {
                it.emptyEdit(R.string.phone_hint)
            } else if (it.password.isEmpty()) {
                it.emptyEdit(R.string.password_hint)
            } else if (!it.isAgreeAgreement()) {
                it.emptyEdit(R.string.login_not_agree_agreement_hint)
            } else {
                mModel?.login(it.account, it.password)?.httpResult(mModel, it) { result ->
                    SPUtils.put("token", result.data)
                    it.onLoginSuccess(result.data)
                }
            }
        }
    }
}
