/*
 * Implements the team-month statistics Model by forwarding year, month and searchName unchanged to
 * CheckingInService.getStatisticsTeamMonth. The search text is passed as given, with no trimming
 * here, and a null retrofitFactory or service makes the method return null.
 */
package com.yz.checking_in.ui.statistics.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.StatisticsTeamMonthBean
import com.yz.checking_in.ui.statistics.mvp.contract.StatisticsTeamMonthContract

import io.reactivex.Observable

class StatisticsTeamMonthModel : BaseModel(), StatisticsTeamMonthContract.Model {

    override fun getStatisticsTeamMonth(year: Int, month: Int,searchName:String): Observable<HttpResult<List<StatisticsTeamMonthBean>>>? {
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)?.getStatisticsTeamMonth(year, month,searchName)
    }

}
