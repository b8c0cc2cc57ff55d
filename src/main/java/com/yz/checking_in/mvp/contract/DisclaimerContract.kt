/*
 * Defines the MVP contract for agreeing to a disclaimer: one parameterless model request, with
 * onAgreeDisclaimer reporting that it succeeded.
 */
package com.yz.checking_in.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface DisclaimerContract {
    interface Model : BaseContract.Model {
        fun agreeDisclaimer(): Observable<HttpResult<Any>>?
    }

    interface View : BaseContract.View {
        fun onAgreeDisclaimer()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun agreeDisclaimer()

    }
}
