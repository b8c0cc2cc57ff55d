/*
 * Implements the team statistics Model by forwarding status, year, month and day to
 * CheckingInService.getStatisticsTeamAlone and returning its observable of a single wrapped bean.
 * The argument order must match the service method, and a null factory or service yields null.
 */
package com.yz.checking_in.ui.statistics.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.StatisticsTeamAloneBean
import com.yz.checking_in.ui.statistics.mvp.contract.StatisticsTeamAloneContract

import io.reactivex.Observable

class StatisticsTeamAloneModel : BaseModel(), StatisticsTeamAloneContract.Model {

    override fun getStatisticsTeamAlone(status: Int, year: Int, month: Int, day: Int): Observable<HttpResult<StatisticsTeamAloneBean>>? {
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)?.getStatisticsTeamAlone(status, year, month, day)
    }

}
