/*
 * Drives the approve and refuse actions for one vacation record: each method reads its inputs from
 * the attached view, calls the matching model request, and on success notifies that same view.
 * Refusing is checked locally first, so an empty reason never reaches the model.
 */
package com.yz.checking_in.ui.approval.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.checking_in.ui.approval.mvp.contract.WaitApprovalDetailsContract
import com.yz.checking_in.ui.approval.mvp.model.WaitApprovalDetailsModel

class WaitApprovalDetailsPresenter :
    BasePresenter<WaitApprovalDetailsModel, WaitApprovalDetailsContract.View>(),
    WaitApprovalDetailsContract.Presenter {
    override fun createModel(): WaitApprovalDetailsModel {
        return WaitApprovalDetailsModel()
    }

    override fun httpAgree() {
        mView?.apply {
            // Here this is the view captured when the call starts, and the success lambda calls
            // onAgreeSuccess on that captured view even if mView changes later.
            mModel?.agree(vacationId)?.httpResult(
                mModel,
                this
            ) {
                onAgreeSuccess()
            }
        }
    }

    override fun httpRefuse() {
        mView?.apply {
            // isEmpty checks length only, so a reason of just spaces passes; an empty one shows
            // the error through the view and sends nothing.
            if (refuseReason.isEmpty()) {
                showError("请输入拒绝理由")
            } else {
                mModel?.refuse(vacationId, refuseReason)?.httpResult(
                    mModel,
                    this
                ) {
                    onRefuseSuccess()
                }
            }
        }
    }
}
