/*
 * Fetches team statistics for one day, passing year, month and day straight to the checking-in
 * service.
 */
package com.yz.checking_in.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.TeamStatisticsSunBean
import com.yz.checking_in.mvp.contract.TeamStatisticsSunContract
import io.reactivex.Observable

/**
 * M层
 */
class TeamStatisticsSunModel: BaseModel(),
    TeamStatisticsSunContract.Model {
    override fun getHttpBean(
        year: Int,
        month: Int,
        day: Int
    ): Observable<HttpResult<TeamStatisticsSunBean>>? {

        // Unlike AloneCheckingInStatisticsModel, day has no -1 case here and is always sent. The
        // result is null when the factory or service is null.
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.getTeamStatisticsSunBean(year, month, day)

    }
}
