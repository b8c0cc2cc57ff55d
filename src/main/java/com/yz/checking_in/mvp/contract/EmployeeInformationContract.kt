/*
 * Defines the MVP contract for an employee information screen with three requests: fetching an
 * EmployeeInformationBean, agreeing to an invitation, and a detectionIsCard check. Each presenter
 * call takes no arguments, maps to one model request and ends in its own view callback; only the
 * first carries data.
 */
package com.yz.checking_in.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.EmployeeInformationBean
import io.reactivex.Observable

interface EmployeeInformationContract {
    interface Model : BaseContract.Model {
        fun getEmployeeInformation(): Observable<HttpResult<EmployeeInformationBean>>?
        fun agreeInvitation(): Observable<HttpResult<Any>>?
        fun detectionIsCard(): Observable<HttpResult<Any>>?
    }

    interface View : BaseContract.View {
        fun onEmployeeInformationSuccess(info: EmployeeInformationBean)
        fun onAgreeInvitationSuccess()
        fun onDetectionIsCardSuccess()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getEmployeeInformation()
        fun httpAgreeInvitation()
        fun httpDetectionIsCard()
    }
}
