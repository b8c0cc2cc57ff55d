/*
 * Handles phone registration and sending verification codes. Each method checks the view's input
 * in a fixed order, shows the first failing hint through emptyEdit and stops, and only then calls
 * the model. After a registration request, the returned data is saved as the "token" preference
 * before the view is told of success.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.utils.SPUtils
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.RegisterContract
import com.yz.recruit.mvp.model.RegisterModel

class RegisterPresenter : BasePresenter<RegisterContract.Model, RegisterContract.View>(),
    RegisterContract.Presenter {
    override fun createModel(): RegisterContract.Model {
        return RegisterModel()
    }

    override fun register() {
        val mView = mView ?: return
        // The checks run phone, then code, then agreement, so an empty phone and an empty code
        // together show only the account hint.
        if (mView.getPhone().isEmpty()) {
            mView.emptyEdit(R.string.account_hint)
            return
        }
        if (mView.getVerificationCode().isEmpty()) {
            mView.emptyEdit(R.string.verification_hint)
            return
        }
        if (!mView.isAgreeAgreement()) {
            mView.emptyEdit(R.string.register_not_agree_agreement_hint)
            return
        }

        // The invitation code is not checked and is passed on even when empty.
        mModel?.register(mView.getPhone(), mView.getVerificationCode(), mView.getInvitationCode())
            ?.httpResult(mModel, mView) {
                // The token is saved before onRegisterSuccess, so the view can rely on it already
                // being stored.
                SPUtils.put(
                    "token", it.data
                )
                mView.onRegisterSuccess(it.data)
            }
    }

    override fun sendVerification() {
        val mView = mView ?: return
        // Requesting a code needs only the phone, so neither the code nor the agreement is checked
        // here.
        if (mView.getPhone().isEmpty()) {
            mView.emptyEdit(R.string.account_hint)
            return
        }

        mModel?.sendVerification(mView.getPhone())
            ?.httpResult(mModel, mView) {
                mView.onSendVerificationSuccess()
            }
    }

}
