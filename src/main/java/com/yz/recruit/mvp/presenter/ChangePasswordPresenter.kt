/*
 * Validates the new and confirmed passwords from the view, and only when both are filled and equal
 * sends them to the model and tells the view on success.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.ChangePasswordContract
import com.yz.recruit.mvp.model.ChangePasswordModel
import com.yz.resourcelib.R

/**
 * 修改密码
 */
class ChangePasswordPresenter : BasePresenter<ChangePasswordModel, ChangePasswordContract.View>(),
        ChangePasswordContract.Presenter {

    /**
     * 创建Model
     */
    override fun createModel(): ChangePasswordModel {
        return ChangePasswordModel()
    }

    /**
     * 修改密码
     */
    override fun changePassword() {
        mView?.apply {
            // Checks run in order and stop at the first failure, so "abc" and "abd" get the
            // mismatch warning, but an empty new password is warned about first.
            when {
                newPassword.isEmpty() -> warn(R.string.edit_new_password_hint)
                affirmPassword.isEmpty() -> warn(R.string.edit_affirm_new_password_hint)
                newPassword != affirmPassword -> warn(R.string.error_affirm_password_hint)
                else -> {
                    mModel?.changePassword(newPassword, affirmPassword)?.httpResult(mModel, mView) {
                        mView?.onChangePasswordSuccess()
                    }
                }
            }
        }
    }

}
