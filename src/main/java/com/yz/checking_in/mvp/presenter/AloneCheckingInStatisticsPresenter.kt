/*
 * Requests attendance statistics for the view's current filter and passes the response data back
 * to the view. Type, role, year, month and day are read from the view when getHttpList runs, so
 * they must be set first; with no attached view nothing is sent.
 */
package com.yz.checking_in.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.checking_in.mvp.contract.AloneCheckingInStatisticsContract
import com.yz.checking_in.mvp.model.AloneCheckingInStatisticsModel

class AloneCheckingInStatisticsPresenter : BasePresenter<AloneCheckingInStatisticsModel, AloneCheckingInStatisticsContract.View>()
    , AloneCheckingInStatisticsContract.Presenter {
    override fun createModel() = AloneCheckingInStatisticsModel()

    override fun getHttpList() {
        val view = mView ?: return
        mModel
            ?.getHttpList(view.type, view.role, view.year, view.month, view.day)
            ?.httpResult(
                mModel,
                mView
            ){
                mView?.onGetAloneCheckingInStatisticsSuccess(it.data)
            }
    }
}
