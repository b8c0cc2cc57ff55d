/*
 * Declares the MVP contract for a team's per-day particulars. The View holds the year, month and
 * day to query, and is called back with the raw LookTeamDayParticularsBean list and with a
 * LookTeamDayParticularsUtil.Bean list for its adapter. The Model's observable is nullable, so
 * callers must handle a missing request.
 */
package com.yz.checking_in.ui.statistics.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.LookTeamDayParticularsBean
import com.yz.checking_in.utils.LookTeamDayParticularsUtil

import io.reactivex.Observable

interface LookTeamDayParticularsContract {

    interface View : BaseContract.View {

        val year: Int

        val month: Int

        val day: Int

        fun onGetLookTeamDayParticularsSuccess(list: List<LookTeamDayParticularsBean>)

        fun onNeatenAdapterBeanSuccess(list: List<LookTeamDayParticularsUtil.Bean>)

    }

    interface Presenter : BaseContract.Presenter<View> {

        fun httpGetLookTeamDayParticulars()

    }

    interface Model : BaseContract.Model {

        fun getLookTeamDayParticulars(year: Int, month: Int, day: Int): Observable<HttpResult<List<LookTeamDayParticularsBean>>>?

    }

}
