/*
 * Defines the MVP contract for team statistics over a year and month: the presenter reads both
 * from the view and fetches a TeamStatisticsMoonBean. Besides the whole bean, the view can receive
 * its ListBean entries as a separate list through the second callback.
 */
package com.yz.checking_in.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.TeamStatisticsMoonBean
import io.reactivex.Observable

interface TeamStatisticsMoonContract {
    interface Model : BaseContract.Model {
        fun getHttpBean(
            year: Int,
            month: Int
        ): Observable<HttpResult<TeamStatisticsMoonBean>>?
    }

    interface View : BaseContract.View {
        val year: Int
        val month: Int

        fun onTeamStatisticsMoonSuccess(info: TeamStatisticsMoonBean)
        fun onNeatenSmartTableStatisticsMoonBean(list: List<TeamStatisticsMoonBean.ListBean>)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getHttpBean()
    }
}
