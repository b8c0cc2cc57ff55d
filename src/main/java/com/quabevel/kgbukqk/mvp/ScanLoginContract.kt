/*
 * Scan-login contract: the view supplies the pem, and the presenter passes it with a token to
 * Model.login. It then reports success, or a missing token, back to the view.
 */
package com.quabevel.kgbukqk.mvp

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface ScanLoginContract {
    interface Model : BaseContract.Model {
        fun login(pem: String, token: String): Observable<HttpResult<Any>>?
    }

    interface View : BaseContract.View {
        fun getPem(): String
        fun onScanLoginSuccess()
        fun onTokenIsEmpty()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun httpLogin()
    }
}
