/*
 * Fetches job positions near the device and hands them to the view. nearbyWorkList reads longitude
 * and latitude from the view and stops with a location warning if either equals -1.0. Otherwise it
 * sends both to the model and passes the response's data to getNearbyWorkListSuccess.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.NearbyPositionContract
import com.yz.recruit.mvp.model.NearbyPositionModel

class NearbyPositionPresenter : BasePresenter<NearbyPositionModel, NearbyPositionContract.View>(),
    NearbyPositionContract.Presenter {
    override fun createModel(): NearbyPositionModel {
        return NearbyPositionModel()
    }

    override fun nearbyWorkList() {
        // The local non-null copy shadows the property, so the checks and the result block below
        // use the same view without safe calls.
        val mView = mView ?: return
        if (mView.getLongitude() == -1.0 || mView.getLatitude() == -1.0) {
            mView.warn(R.string.location_error_hint)
            return
        }
        mModel?.nearbyWorkList(
            mView.getLongitude(), mView.getLatitude()
        )?.httpResult(mModel, mView) {
            mView.getNearbyWorkListSuccess(it.data)
        }
    }

}
