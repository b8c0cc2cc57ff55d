/*
 * Fetches team statistics for one month, passing year and month straight to the checking-in
 * service.
 */
package com.yz.checking_in.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.TeamStatisticsMoonBean
import com.yz.checking_in.mvp.contract.TeamStatisticsMoonContract
import io.reactivex.Observable

/**
 * M层
 */
class TeamStatisticsMoonModel: BaseModel(),
    TeamStatisticsMoonContract.Model {

    override fun getHttpBean(
        year: Int,
        month: Int
    ): Observable<HttpResult<TeamStatisticsMoonBean>>? {

        // No map is built here: the two values go positionally, so their order must follow
        // getTeamStatisticsMoonBean. A null factory or service gives null.
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.getTeamStatisticsMoonBean(year, month)
    }
}
