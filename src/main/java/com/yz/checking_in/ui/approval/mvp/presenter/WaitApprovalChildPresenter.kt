/*
 * Drives the wait-approval list: httpGetWaitApproval reads page and type from the attached view,
 * asks the model for the Observable, and routes a successful result's data back to the view.
 */
package com.yz.checking_in.ui.approval.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.checking_in.ui.approval.mvp.contract.WaitApprovalChildContract
import com.yz.checking_in.ui.approval.mvp.model.WaitApprovalChildModel

class WaitApprovalChildPresenter :
    BasePresenter<WaitApprovalChildModel, WaitApprovalChildContract.View>(),
    WaitApprovalChildContract.Presenter {
    override fun createModel(): WaitApprovalChildModel {
        return WaitApprovalChildModel()
    }

    override fun httpGetWaitApproval() {
        // With no view attached nothing is requested; inside apply, page and type resolve to the
        // view's properties.
        mView?.apply {
            mModel?.getWaitApproval(page, type)?.httpResult(
                mModel,
                mView
            ) {
                // mView is read again when the result arrives, so a view detached meanwhile
                // receives nothing.
                mView?.onGetWaitApprovalChildSuccess(it.data)
            }
        }
    }

}
