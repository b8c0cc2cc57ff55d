/*
 * Requests monthly statistics by sending year and month to the checking-in service.
 */
package com.yz.checking_in.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.StatisticsBean
import com.yz.checking_in.mvp.contract.StatisticsContract
import io.reactivex.Observable

/**
 * M层
 */
class StatisticsModel: BaseModel(),
    StatisticsContract.Model {

    override fun getStatisticsBean(
        year: Int,
        month: Int
    ): Observable<HttpResult<StatisticsBean>>? {

        // Unlike the other maps here, the values stay Int and the keys are the short y and m;
        // month 3 is sent as m=3 with no zero padding.
        val params = HashMap<String, Int>()
        params["y"] = year
        params["m"] = month
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.getStatisticsBean(params)
    }
}
