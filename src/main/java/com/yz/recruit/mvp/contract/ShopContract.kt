/*
 * Declares the roles for a shop listing: loading the filter menu, then loading a paged list of
 * shops filtered by keyword, nearby, area and type, with an optional position. The View supplies
 * every filter and the page, and it gets results through two separate success callbacks.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpPageResult
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.ShopBean
import com.yz.recruit.bean.ShopMenuBean

import io.reactivex.Observable

interface ShopContract {

    interface View : BaseContract.View {

        fun onGetShopMenuSuccess(shopMenuBean:ShopMenuBean)

        fun onGetListSuccess(httpPageResult: HttpPageResult<ShopBean>)

        fun getKeyWord(): String

        fun getNearBy(): Long

        fun getArea(): Long

        fun getType(): Long

        /**
         * Latitude and longitude are nullable, so a list request can be made without a known
         * position.
         */
        fun getLatitude(): Double?

        fun getLongitude(): Double?

        fun getPage(): Int

    }

    /**
     * getList takes latitude before longitude, the reverse of the order used in
     * NearbyPositionContract.
     */
    interface Model : BaseContract.Model {

        fun getShopMenu(): Observable<HttpResult<ShopMenuBean>>?

        fun getList(
            keyWord: String,
            nearBy: Long,
            area: Long,
            type: Long,
            latitude: Double?,
            longitude: Double?,
            page: Int
        ): Observable<HttpResult<HttpPageResult<ShopBean>>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        fun getShopMenu()

        fun getList(isShowLoading: Boolean)

    }

}
