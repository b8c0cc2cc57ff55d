/*
 * Wraps the four network calls of the clock-in screen: loading the card home info, clocking in,
 * posting a trail point and clocking in again for an existing card. The three posts each build a
 * fresh string map that shares the keys lat, lnt and address. The two clock-in calls also send the
 * identify value as phone_id. The class keeps no state, and each method returns null when the
 * factory or service is missing.
 */
package com.yz.checking_in.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CardResultBean
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.CordHomeBean
import com.yz.checking_in.mvp.contract.ClockInContract
import io.reactivex.Observable

/**
 * M层
 */
class ClockInModel: BaseModel(), ClockInContract.Model {

    override fun getCardHomeInfo(): Observable<HttpResult<CordHomeBean>>? {
        return getRetrofitFactory()?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.getCardHomeInfo()
    }

    override fun postHttpClockInCard(
        latitude: Double,
        longitude: Double,
        identify: String,
        address: String
    ): Observable<HttpResult<CardResultBean>>? {
        // Coordinates become strings through Double.toString, so 31.2 is sent as "31.2"; longitude
        // goes under the key lnt.
        val params = HashMap<String, String>()
        params["lat"] = latitude.toString()
        params["lnt"] = longitude.toString()
        params["phone_id"] = identify
        params["address"] = address
        return getRetrofitFactory()?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.postClockInCard(
                params
            )
    }

    /**
     * The trail point sends only position and address, with no phone_id.
     */
    override fun postHttpCardTrail(
        latitude: Double,
        longitude: Double,
        address: String
    ): Observable<HttpResult<Any>>? {
        val params = HashMap<String, String>()
        params["lat"] = latitude.toString()
        params["lnt"] = longitude.toString()
        params["address"] = address
        return getRetrofitFactory()?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.postHttpCardTrail(
                params
            )
    }

    override fun postHttpAgainCard(
        cardId: Int,
        latitude: Double,
        longitude: Double,
        identify: String,
        address: String
    ): Observable<HttpResult<Any>>? {
        // This is the same map as postHttpClockInCard plus id, which names the card being clocked
        // again. The result type is Any instead of CardResultBean.
        val params = HashMap<String, String>()
        params["id"] = cardId.toString()
        params["lat"] = latitude.toString()
        params["lnt"] = longitude.toString()
        params["phone_id"] = identify
        params["address"] = address
        return getRetrofitFactory()?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.postAgainCard(
                params
            )
    }
}
