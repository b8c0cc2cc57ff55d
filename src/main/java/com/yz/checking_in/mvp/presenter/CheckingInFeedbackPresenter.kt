/*
 * Sends feedback text for one clock-in record, identified by the view's clockInId, and reports
 * success to the view. Empty text is rejected locally.
 */
package com.yz.checking_in.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.checking_in.R
import com.yz.checking_in.mvp.contract.CheckingInFeedbackContract
import com.yz.checking_in.mvp.model.CheckingInFeedbackModel

class CheckingInFeedbackPresenter : BasePresenter<CheckingInFeedbackModel, CheckingInFeedbackContract.View>()
    , CheckingInFeedbackContract.Presenter {
    override fun createModel() = CheckingInFeedbackModel()

    override fun httpSubmit() {
        val view = mView ?: return
        // An empty message shows the hint string as a warning and sends no request.
        // Whitespace-only text is not empty, so it is sent.
        if (view.msg.isEmpty()){
            mView?.warn(R.string.edit_checking_in_feedback_hint)
        }else{
            mModel?.httpSubmit(view.clockInId, view.msg)
                ?.httpResult(
                    mModel,
                    mView
                ){
                    mView?.onSubmitSuccess()
                }
        }
    }
}
