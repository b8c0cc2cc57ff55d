/*
 * Queries the order the view supplies through getOrder and passes the response data to the view's
 * onInquireOrderSuccess.
 */
package com.yz.commonlib.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.commonlib.mvp.contract.InquireOrderContract
import com.yz.commonlib.mvp.model.InquireOrderModel

class InquireOrderPresenter : BasePresenter<InquireOrderModel, InquireOrderContract.View>(), InquireOrderContract.Presenter {
    override fun createModel(): InquireOrderModel {
        return InquireOrderModel()
    }

    override fun httpInquireOrder() {
        // Without an attached view no query is made, since the order comes from the view.
        mView?.run {
            mModel?.httpInquireOrder(getOrder())?.httpResult(mModel, mView, false) {
                mView?.run { onInquireOrderSuccess(it.data) }
            }
        }
    }
}
