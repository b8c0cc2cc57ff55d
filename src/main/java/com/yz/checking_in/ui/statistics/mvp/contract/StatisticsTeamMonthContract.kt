/*
 * Declares the MVP contract for a team's monthly statistics list, which a name search can narrow.
 * The View supplies year, month and searchName. The Model passes all three to the request and
 * returns a nullable observable of a StatisticsTeamMonthBean list.
 */
package com.yz.checking_in.ui.statistics.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.StatisticsTeamMonthBean

import io.reactivex.Observable

interface StatisticsTeamMonthContract {

    interface View : BaseContract.View {

        val year: Int

        val month: Int

        val searchName: String

        fun onGetStatisticsTeamMonthSuccess(list: List<StatisticsTeamMonthBean>)

    }

    interface Presenter : BaseContract.Presenter<View> {

        fun httpGetStatisticsTeamMonth()

    }

    interface Model : BaseContract.Model {

        fun getStatisticsTeamMonth(year: Int, month: Int,searchName:String): Observable<HttpResult<List<StatisticsTeamMonthBean>>>?

    }

}
