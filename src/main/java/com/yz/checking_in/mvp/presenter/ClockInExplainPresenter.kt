/*
 * Fetches the clock-in explanation and passes its data to the view. Unlike the other presenters,
 * it reads no view fields and does not check for an attached view before sending.
 */
package com.yz.checking_in.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.checking_in.mvp.contract.ClockInExplainContract
import com.yz.checking_in.mvp.model.ClockInExplainModel

class ClockInExplainPresenter : BasePresenter<ClockInExplainModel, ClockInExplainContract.View>()
    , ClockInExplainContract.Presenter {
    override fun createModel() = ClockInExplainModel()

    override fun getHttpExplain() {
        mModel?.getHttpExplain()
            ?.httpResult(
                mModel,
                mView
            ){
                mView?.onGetExplainSuccess(it.data)
            }
    }
}
