/*
 * Defines the three roles for a leave request: the presenter pulls form values from the view,
 * validates them, hands them to the model's submit call, and reports results through the view
 * callbacks.
 */
package com.yz.checking_in.ui.vacation.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.DepartmentManagerBean

import io.reactivex.Observable

/**
 *<pre>
 *   desc:    申请请假Contract
 *</pre>
 */
interface ApplyForVacationContract {

    interface View : BaseContract.View {

        fun onGetDepartmentManagerList(list: List<DepartmentManagerBean>)

        fun onApplyForVacationSuccess()

        /**
         * The presenter treats values below 1 as no time picked.
         */
        val startTime: Long

        val endTime: Long

        val reason: String

        val auditUserId: Int

        val images: String
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun httpGetDepartmentManagerList()

        fun httpSubmit()
    }

    interface Model : BaseContract.Model {

        fun submit(startTime: Long, endTime: Long, reason: String, auditId: Int, images: String): Observable<HttpResult<Any>>?

        fun getDepartmentManagerList(): Observable<HttpResult<List<DepartmentManagerBean>>>?
    }
}
