/*
 * Declares the MVP contract for a team's statistics, filtered by status, on a single day. Unlike
 * the per-person contract, the Model yields one StatisticsTeamAloneBean rather than a list. The
 * View then receives a mutable list of StatisticsTeamAloneUtil.Bean built for display.
 */
package com.yz.checking_in.ui.statistics.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.StatisticsTeamAloneBean
import com.yz.checking_in.utils.StatisticsTeamAloneUtil

import io.reactivex.Observable

interface StatisticsTeamAloneContract {

    interface View : BaseContract.View {

        val status: Int

        val year: Int

        val month: Int

        val day: Int

        fun onGetStatisticsTeamAloneSuccess(bean: StatisticsTeamAloneBean)

        fun onNeatenAdapterBeanSuccess(list: MutableList<StatisticsTeamAloneUtil.Bean>)

    }

    interface Presenter : BaseContract.Presenter<View> {

        fun httpGetStatisticsTeamAlone()

    }

    interface Model : BaseContract.Model {

        /**
         * Argument order is status, year, month, day, matching the View's properties.
         */
        fun getStatisticsTeamAlone(status: Int, year: Int, month: Int, day: Int): Observable<HttpResult<StatisticsTeamAloneBean>>?

    }

}
