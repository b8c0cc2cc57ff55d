/*
 * Runs the scan login. It reads the saved token and stops early with onTokenIsEmpty when the token
 * is empty. Otherwise it sends the view's pem and the token, and calls onScanLoginSuccess when the
 * request succeeds.
 */
package com.quabevel.kgbukqk.mvp

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.utils.SPUtils

class ScanLoginPresenter : BasePresenter<ScanLoginModel, ScanLoginContract.View>(), ScanLoginContract.Presenter {
    override fun createModel() = ScanLoginModel()

    override fun httpLogin() {
        // Nothing happens when no view is attached.
        mView?.let {
            val token = SPUtils.get("token", "") as String
            if (token.isEmpty()) {
                mView?.onTokenIsEmpty()
                return
            }
            mModel?.login(it.getPem(), token)?.httpResult(mModel, mView) {
                mView?.onScanLoginSuccess()
            }
        }
    }
}
