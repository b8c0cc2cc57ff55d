/*
 * Defines the roles for loading one leave request's details: the presenter reads vacationId from
 * the view, passes it to the model's getDetails, and delivers the returned bean to
 * onGetVacationDetailsSuccess.
 */
package com.yz.checking_in.ui.vacation.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.VacationDetailsBean

import io.reactivex.Observable

/**
 *<pre>
 *   desc:    请假详情Contract
 *</pre>
 */
interface VacationDetailsContract {

    interface View : BaseContract.View {

        fun onGetVacationDetailsSuccess(bean: VacationDetailsBean)

        val vacationId: Int
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun httpGetDetails()
    }

    interface Model : BaseContract.Model {

        fun getDetails(vacationId: Int): Observable<HttpResult<VacationDetailsBean>>?
    }
}
