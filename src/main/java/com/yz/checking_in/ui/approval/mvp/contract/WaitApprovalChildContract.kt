/*
 * Declares the view, presenter and model roles for the wait-approval list: the presenter reads
 * page and type from the view, hands them to the model's getWaitApproval, and delivers the
 * returned bean to onGetWaitApprovalChildSuccess.
 */
package com.yz.checking_in.ui.approval.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.WaitApprovalChildBean
import io.reactivex.Observable

interface WaitApprovalChildContract {
    interface View : BaseContract.View {
        /**
         * 页数
         */
        val page: Int

        /**
         * 状态
         */
        val type: Int

        fun onGetWaitApprovalChildSuccess(bean: WaitApprovalChildBean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun httpGetWaitApproval()
    }

    interface Model : BaseContract.Model {
        fun getWaitApproval(page: Int, type: Int): Observable<HttpResult<WaitApprovalChildBean>>?
    }
}
