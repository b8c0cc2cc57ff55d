/*
 * Exposes three checking-in service calls that take no arguments: detectionIsCard, the employee
 * information fetch and agreeInvitationClockingIn. Each call obtains the service anew, and the
 * class holds no state, so they need no set order. Each returns null when the factory or service
 * is missing.
 */
package com.yz.checking_in.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.EmployeeInformationBean
import com.yz.checking_in.mvp.contract.EmployeeInformationContract
import io.reactivex.Observable

/**
 * M层
 */
class EmployeeInformationModel: BaseModel(), EmployeeInformationContract.Model {
    override fun detectionIsCard(): Observable<HttpResult<Any>>? {
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.detectionIsCard()
    }

    override fun getEmployeeInformation(): Observable<HttpResult<EmployeeInformationBean>>? {
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.getEmployeeInformation()
    }

    /**
     * The contract method agreeInvitation maps to the service call agreeInvitationClockingIn.
     */
    override fun agreeInvitation(): Observable<HttpResult<Any>>? {
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.agreeInvitationClockingIn()
    }
}
