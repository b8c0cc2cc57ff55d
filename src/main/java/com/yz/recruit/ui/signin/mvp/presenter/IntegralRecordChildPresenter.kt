/*
 * Loads one page of the child record list. It reads the page and flag from the view, asks the
 * model for that slice, and passes the result data to onGetIntegralRecordListSuccess.
 */
package com.yz.recruit.ui.signin.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.ui.signin.mvp.contract.IntegralRecordChildContract
import com.yz.recruit.ui.signin.mvp.model.IntegralRecordChildModel

class IntegralRecordChildPresenter : BasePresenter<IntegralRecordChildModel, IntegralRecordChildContract.View>(), IntegralRecordChildContract.Presenter {
    override fun createModel(): IntegralRecordChildModel = IntegralRecordChildModel()

    override fun httpGetIntegralRecordChildList() {
        // Nothing is requested while the view is null.
        mView?.let { view ->
            mModel?.getIntegralRecordChildList(view.getPage(), view.getFlag())?.httpResult(mModel, mView) {
                mView?.onGetIntegralRecordListSuccess(it.data)
            }
        }
    }
}
