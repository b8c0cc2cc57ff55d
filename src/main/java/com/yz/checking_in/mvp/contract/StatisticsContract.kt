/*
 * Defines the MVP contract for monthly statistics: the presenter reads year and month from the
 * view, requests a StatisticsBean from the model, and returns it to the view through
 * onGetStatisticsBeanSuccess.
 */
package com.yz.checking_in.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.StatisticsBean
import io.reactivex.Observable

interface StatisticsContract {

    interface Model : BaseContract.Model {
        fun getStatisticsBean(
            year: Int,
            month: Int
        ): Observable<HttpResult<StatisticsBean>>?
    }

    interface View : BaseContract.View {
        val year: Int
        val month: Int

        fun onGetStatisticsBeanSuccess(data: StatisticsBean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getHttpStatisticsBean()
    }
}
