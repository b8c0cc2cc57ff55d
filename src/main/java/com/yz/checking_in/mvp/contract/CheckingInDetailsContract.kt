/*
 * Defines the MVP contract for loading attendance details for one year and month. The presenter
 * reads year and month from the view and requests a CheckingInDetailsBean from the model. Results
 * can reach the view three ways: the raw bean, rows for the activity's RvAdapter, and a map of
 * calendar entries keyed by string.
 */
package com.yz.checking_in.mvp.contract

import com.haibin.calendarview.Calendar
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInDetailsBean
import com.yz.checking_in.ui.checking.CheckingInDetailsActivity
import io.reactivex.Observable

/**
 * @Description 考勤明细
 */
interface CheckingInDetailsContract {
    interface Model : BaseContract.Model {
        fun getDetails(
            year: Int,
            month: Int
        ): Observable<HttpResult<CheckingInDetailsBean>>?
    }

    interface View : BaseContract.View {
        val year: Int
        val month: Int

        fun onGetDetailsSuccess(info: CheckingInDetailsBean)
        fun onNeatenAdapterBean(list: MutableList<CheckingInDetailsActivity.RvAdapter.Bean>)
        fun onNeatenCalendar(calendarMap: HashMap<String, Calendar>)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun httpGetDetails()
    }
}
