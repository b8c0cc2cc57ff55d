/*
 * Declares the roles for loading work listings near a coordinate. The View supplies longitude and
 * latitude as Doubles, and the Model fetches a NearbyPositionBean for them. The View then gets
 * either the bean through its success callback or a message id through warn.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.NearbyPositionBean

import io.reactivex.Observable

/**
 * 获取附近工作列表
 */
interface NearbyPositionContract {

    interface View : BaseContract.View {

        /**
         * 获取经度
         */
        fun getLongitude(): Double

        /**
         * 获取纬度
         */
        fun getLatitude(): Double

        /**
         * 获取附近工作列表成功回调
         */
        fun getNearbyWorkListSuccess(info: NearbyPositionBean)

        /**
         * 提示
         */
        fun warn(msg: Int)

    }

    /**
     * Longitude comes before latitude here, in the same order as the View getters.
     */
    interface Model : BaseContract.Model {

        /**
         * 获取附近工作列表
         * @param longitude [Double]经度
         * @param latitude [Double]纬度
         * @return [Observable]
         */
        fun nearbyWorkList(
            longitude: Double,
            latitude: Double
        ): Observable<HttpResult<NearbyPositionBean>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 获取附近工作列表
         */
        fun nearbyWorkList()

    }

}
