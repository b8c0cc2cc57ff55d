/*
 * Defines the MVP contract for team statistics on a single day: the view supplies year, month and
 * day, and the presenter fetches a TeamStatisticsSunBean with them. The view receives both the
 * bean and a list of TeamStatisticsSunAdapter.Bean rows for its adapter.
 */
package com.yz.checking_in.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.adapter.TeamStatisticsSunAdapter
import com.yz.checking_in.api.TeamStatisticsSunBean
import io.reactivex.Observable

interface TeamStatisticsSunContract {
    interface Model : BaseContract.Model {
        fun getHttpBean(
            year: Int,
            month: Int,
            day: Int
        ): Observable<HttpResult<TeamStatisticsSunBean>>?
    }

    interface View : BaseContract.View {
        val year: Int
        val month: Int
        val day: Int

        fun onTeamStatisticsSunSuccess(info: TeamStatisticsSunBean)
        fun onNeatenAdapterBean(list: MutableList<TeamStatisticsSunAdapter.Bean>)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getHttpBean()
    }
}
