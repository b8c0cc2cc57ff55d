/*
 * Requests the app id from the model's getWeChartAppId and passes the response's data to the
 * view's onGetWeChartAppId.
 */
package com.yz.commonlib.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.commonlib.mvp.contract.DkContract
import com.yz.commonlib.mvp.model.DkModel

class DkPresenter : BasePresenter<DkModel, DkContract.View>(), DkContract.Presenter {
    override fun createModel(): DkModel {
        return DkModel()
    }

    override fun httpGetWeChartAppId() {
        // The request starts even with no view; only delivery checks mView.
        mModel?.getWeChartAppId()?.httpResult(mModel, mView) {
            mView?.run { onGetWeChartAppId(it.data) }
        }
    }
}
