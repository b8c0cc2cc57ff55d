/*
 * Requests a team's statistics for one day, using the year, month and day held by the view, and
 * passes the returned data to the view unchanged. It does nothing if the view or the model is
 * missing.
 */
package com.yz.checking_in.ui.statistics.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.StatisticsBean
import com.yz.checking_in.ui.statistics.mvp.contract.StatisticsTeamDayContract
import com.yz.checking_in.ui.statistics.mvp.model.StatisticsTeamDayModel
import io.reactivex.Observable

class StatisticsTeamDayPresenter : BasePresenter<StatisticsTeamDayModel, StatisticsTeamDayContract.View>(), StatisticsTeamDayContract.Presenter {

    override fun createModel(): StatisticsTeamDayModel {
        return StatisticsTeamDayModel()
    }

    override fun httpGetStatisticsTeamDay() {
        if (mView == null || mModel == null) return

        val statisticsTeamDayObservable: Observable<HttpResult<StatisticsBean>>? = mModel?.let {
            // The `!!` operators here depend on the null check above.
            it.getStatisticsTeamDay(mView!!.year, mView!!.month, mView!!.day)
        }

        statisticsTeamDayObservable?.httpResult(mModel, mView, onSuccess = {
            mView?.onGetStatisticsTeamDaySuccess(it.data)
        })
    }
}
