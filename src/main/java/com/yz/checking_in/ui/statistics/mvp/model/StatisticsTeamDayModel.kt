/*
 * Implements the team-day statistics Model by packing year, month and day into a map and passing
 * that map to CheckingInService.
 */
package com.yz.checking_in.ui.statistics.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.StatisticsBean
import com.yz.checking_in.ui.statistics.mvp.contract.StatisticsTeamDayContract

import io.reactivex.Observable

class StatisticsTeamDayModel : BaseModel(), StatisticsTeamDayContract.Model {

    override fun getStatisticsTeamDay(year: Int, month: Int, day: Int): Observable<HttpResult<StatisticsBean>>? {
        // Unlike the other models, this one sends the query values to the service as one map
        // rather than as separate arguments. The keys "y", "m" and "d" are what the call receives;
        // for example, day 5 is sent as the entry d=5.
        val map: HashMap<String, Int> = hashMapOf()
        map["y"] = year
        map["m"] = month
        map["d"] = day
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)?.getStatisticsTeamDay(map)
    }

}
