/*
 * Asks the model whether the activity is open and hands the response's data to the view through
 * the shared httpResult helper.
 */
package com.yz.commonlib.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.commonlib.mvp.contract.ActivityOpenContract
import com.yz.commonlib.mvp.model.ActivityOpenModel

class ActivityOpenPresenter : BasePresenter<ActivityOpenModel, ActivityOpenContract.View>(), ActivityOpenContract.Presenter {
    override fun createModel(): ActivityOpenModel {
        return ActivityOpenModel()
    }

    override fun httpGetActivityIsOpen() {
        // The request is only started while a view is attached.
        if (mView != null) {
            mModel?.getActivityIsOpen()?.httpResult(mModel, mView) {
                mView?.run { onGetActivityIsOpen(it.data) }
            }
        }
    }
}
