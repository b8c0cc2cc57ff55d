/*
 * Declares the roles for approving or refusing one vacation record: the presenter pulls vacationId
 * and refuseReason from the view, calls the model's agree or refuse, and reports back through
 * onAgreeSuccess or onRefuseSuccess.
 */
package com.yz.checking_in.ui.approval.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface WaitApprovalDetailsContract {
    interface View : BaseContract.View {
        /**
         * 拒绝理由
         */
        val refuseReason: String

        /**
         * 请假id
         */
        val vacationId: Int

        fun onAgreeSuccess()
        fun onRefuseSuccess()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun httpAgree()
        fun httpRefuse()
    }

    interface Model : BaseContract.Model {
        /**
         * A null Observable means no request could be built, and callers chain with ?. so nothing
         * is sent.
         */
        fun agree(vacationId: Int): Observable<HttpResult<Any>>?

        fun refuse(
            vacationId: Int,
            reason: String
        ): Observable<HttpResult<Any>>?
    }
}
