/*
 * Requests a team's statistics for a month, filtered by the view's year, month and searchName, and
 * forwards the returned list to the view without changing it. It returns early when either the
 * view or the model is absent.
 */
package com.yz.checking_in.ui.statistics.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.StatisticsTeamMonthBean
import com.yz.checking_in.ui.statistics.mvp.contract.StatisticsTeamMonthContract
import com.yz.checking_in.ui.statistics.mvp.model.StatisticsTeamMonthModel
import io.reactivex.Observable

class StatisticsTeamMonthPresenter : BasePresenter<StatisticsTeamMonthModel, StatisticsTeamMonthContract.View>(), StatisticsTeamMonthContract.Presenter {

    override fun createModel(): StatisticsTeamMonthModel {
        return StatisticsTeamMonthModel()
    }

    override fun httpGetStatisticsTeamMonth() {
        if (mView == null || mModel == null) return

        val statisticsTeamMonthObservable: Observable<HttpResult<List<StatisticsTeamMonthBean>>>? = mModel?.let {
            // searchName is passed through as the view holds it, so how an empty value is treated
            // depends on the model.
            it.getStatisticsTeamMonth(mView!!.year, mView!!.month, mView!!.searchName)
        }

        statisticsTeamMonthObservable?.httpResult(mModel, mView, onSuccess = {
            mView?.onGetStatisticsTeamMonthSuccess(it.data)
        })
    }
}
