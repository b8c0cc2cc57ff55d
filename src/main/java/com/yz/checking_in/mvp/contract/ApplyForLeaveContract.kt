/*
 * Defines the MVP contract for submitting a leave application: the view exposes type, timeId,
 * leave and return times and a message, the argument-less presenter call forwards them to the
 * model's httpApply, and onApplyForLeaveSuccess reports success.
 */
package com.yz.checking_in.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface ApplyForLeaveContract {
    interface Model : BaseContract.Model {
        fun httpApply(
            type: Int,
            timeId: Int,
            leaveTime: Long,
            leaveReturnTime: Long,
            msg: String
        ): Observable<HttpResult<Any>>?
    }

    interface View : BaseContract.View {
        val type: Int
        val timeId: Int
        val leaveTime: Long
        val leaveReturnTime: Long
        val msg: String

        fun onApplyForLeaveSuccess()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun httpApply()
    }
}
