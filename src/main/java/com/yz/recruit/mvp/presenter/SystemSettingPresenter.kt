/*
 * Forwards logout and signOut to SystemSettingModel through httpResult and notifies the view on
 * completion.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.SystemSettingContract
import com.yz.recruit.mvp.model.SystemSettingModel

/**
 * @description: 系统设置表现层类
 */
class SystemSettingPresenter: BasePresenter<SystemSettingModel, SystemSettingContract.View>(), SystemSettingContract.Presenter {

    override fun createModel(): SystemSettingModel {
        return SystemSettingModel()
    }

    override fun logout() {
        // There is no view check here: the request is made even when mView is null, and mView is
        // passed to httpResult as it is.
        mModel?.logout()?.httpResult(mModel, mView) {
            mView?.onLogoutSuccess()
        }
    }

    override fun signOut() {
        mModel?.signOut()?.httpResult(mModel, mView) {
            mView?.onSignOutSuccess()
        }
    }
}
