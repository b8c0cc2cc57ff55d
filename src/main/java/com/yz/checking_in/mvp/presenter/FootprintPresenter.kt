/*
 * Loads the footprint list for the page and date the view currently holds and passes the returned
 * data back to the view.
 */
package com.yz.checking_in.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.checking_in.mvp.contract.FootprintContract
import com.yz.checking_in.mvp.model.FootprintModel

/**
 * @Title :  我的--足迹界面
 *
 */
class FootprintPresenter : BasePresenter<FootprintModel, FootprintContract.View>(), FootprintContract.Presenter {

    override fun createModel() = FootprintModel()

    override fun getFootprintList() {
        // page and date are read from the view inside run, so no request is made while no view is
        // attached.
        mView?.run {
            mModel?.getFootprintList(page, date)?.httpResult(mModel, mView) {
                mView?.onHttpFootprintListSuccess(it.data)
            }
        }
    }
}
