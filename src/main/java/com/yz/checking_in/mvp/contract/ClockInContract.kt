/*
 * Defines the MVP contract for the clock-in screen: loading home card info, punching in, punching
 * again for an existing card, and posting a location trail point. The view supplies the phone
 * identifier and the current latitude, longitude and address, which the presenter passes to the
 * model's post calls. Only postHttpAgainCard takes a caller argument, the card id. Each request
 * has its own success callback, and onNeatenAdapterBeanSuccess delivers rows of
 * ClockInUtil.AdapterBean.
 */
package com.yz.checking_in.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CardResultBean
import com.yz.checking_in.api.CordHomeBean
import com.yz.checking_in.utils.ClockInUtil
import io.reactivex.Observable

interface ClockInContract {
    interface Model : BaseContract.Model {
        fun getCardHomeInfo(): Observable<HttpResult<CordHomeBean>>?

        fun postHttpClockInCard(
            latitude: Double,
            longitude: Double,
            identify: String,
            address: String
        ): Observable<HttpResult<CardResultBean>>?

        fun postHttpAgainCard(
            cardId: Int,
            latitude: Double,
            longitude: Double,
            identify: String,
            address: String
        ): Observable<HttpResult<Any>>?

        fun postHttpCardTrail(
            latitude: Double,
            longitude: Double,
            address: String
        ): Observable<HttpResult<Any>>?
    }

    interface View : BaseContract.View {
        val phoneIdentify: String
        val latitude: Double
        val longitude: Double
        val address: String

        fun onNeatenAdapterBeanSuccess(list: MutableList<ClockInUtil.AdapterBean>)
        fun onGetCardHomeInfoSuccess(bean: CordHomeBean)

        fun onPostHttpClockInCardSuccess(bean: CardResultBean)
        fun onPostHttpAgainCardSuccess()
        fun onPostCardTrailSuccess()

        fun wifiCheck(): Boolean
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun httpGetCardHomeInfo()
        fun postHttpClockInCard()
        fun postHttpAgainCard(cardId: Int)
        fun postHttpCardTrail()
    }
}
