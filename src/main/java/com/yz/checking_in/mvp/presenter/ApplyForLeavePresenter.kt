/*
 * Submits a leave application built from the view's fields. When the request succeeds, it tells
 * the view first and then posts an ApplyForLeaveSuccess event on the default EventBus so any
 * registered subscriber is notified.
 */
package com.yz.checking_in.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.checking_in.bus.ApplyForLeaveSuccess
import com.yz.checking_in.mvp.contract.ApplyForLeaveContract
import com.yz.checking_in.mvp.model.ApplyForLeaveModel

import org.greenrobot.eventbus.EventBus

class ApplyForLeavePresenter : BasePresenter<ApplyForLeaveModel, ApplyForLeaveContract.View>()
    , ApplyForLeaveContract.Presenter {
    override fun createModel() = ApplyForLeaveModel()

    override fun httpApply() {
        val view = mView ?: return
        mModel?.httpApply(
            view.type, view.timeId, view.leaveTime / 1000, view.leaveReturnTime / 1000, view.msg
        )
            ?.httpResult(
                mModel,
                mView
            ){
                mView?.onApplyForLeaveSuccess()
                EventBus.getDefault().post(ApplyForLeaveSuccess())
            }
    }
}
