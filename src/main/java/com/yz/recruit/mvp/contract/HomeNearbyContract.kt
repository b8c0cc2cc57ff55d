/*
 * Declares the roles for listing nearby jobs by the view's coordinates and page.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.NearbyPositionBean
import io.reactivex.Observable

interface HomeNearbyContract {

    interface View : BaseContract.View {
        val latitude: Double
        val longitude: Double
        val page: Int

        fun getNearbyWorkListSuccess(info: NearbyPositionBean)
        fun warn(msg : Int)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun nearbyWorkList()
    }

    interface Model : BaseContract.Model {
        /**
         * Takes longitude before latitude, the reverse of the order of the view's properties, so
         * keep the argument order when calling it.
         */
        fun nearbyWorkList(longitude: Double, latitude: Double, page: Int): Observable<HttpResult<NearbyPositionBean>>?
    }
}
