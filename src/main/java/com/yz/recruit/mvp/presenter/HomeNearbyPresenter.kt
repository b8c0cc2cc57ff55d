/*
 * Presenter for nearby jobs on the home screen. It reads longitude, latitude and page from the
 * view, asks the model for that page and passes the returned list back to the view.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.HomeNearbyContract
import com.yz.recruit.mvp.model.HomeNearbyModel

/**
 * 首页-附近工作-Presenter
 */
class HomeNearbyPresenter : BasePresenter<HomeNearbyModel, HomeNearbyContract.View>(),
    HomeNearbyContract.Presenter {

    override fun createModel(): HomeNearbyModel = HomeNearbyModel()

    override fun nearbyWorkList() {
        mView?.run {
            // -1.0 in either coordinate counts as no location. For example, longitude 116.4 with
            // latitude -1.0 skips the request and shows the location error hint instead.
            if (longitude != -1.0 && latitude != -1.0) {
                // Inside run, this is the view, so it is passed straight to httpResult as the
                // view.
                mModel?.nearbyWorkList(longitude, latitude, page)?.httpResult(mModel, this) {
                    //请求数据成功
                    getNearbyWorkListSuccess(it.data)
                }
            } else {
                warn(R.string.location_error_hint)
            }
        }
    }
}
