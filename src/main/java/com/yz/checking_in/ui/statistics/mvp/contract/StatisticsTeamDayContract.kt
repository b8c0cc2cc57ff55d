/*
 * Declares the MVP contract for a team's daily statistics summary. The View holds year, month and
 * day, and the Presenter's request takes no arguments. The View gets back a single StatisticsBean,
 * and this contract has no converted adapter list.
 */
package com.yz.checking_in.ui.statistics.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.StatisticsBean

import io.reactivex.Observable

interface StatisticsTeamDayContract {

    interface View : BaseContract.View {

        val year: Int

        val month: Int

        val day: Int

        fun onGetStatisticsTeamDaySuccess(bean: StatisticsBean)

    }

    interface Presenter : BaseContract.Presenter<View> {

        fun httpGetStatisticsTeamDay()

    }

    interface Model : BaseContract.Model {

        fun getStatisticsTeamDay(year: Int, month: Int, day: Int): Observable<HttpResult<StatisticsBean>>?

    }

}
