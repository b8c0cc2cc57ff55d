/*
 * Builds the network requests behind the leave application by obtaining the checking-in service
 * from the base model's Retrofit factory.
 */
package com.yz.checking_in.ui.vacation.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.DepartmentManagerBean
import com.yz.checking_in.ui.vacation.mvp.contract.ApplyForVacationContract

import io.reactivex.Observable

/**
 *<pre>
 *   desc:    申请请假Model
 *</pre>
 */
class ApplyForVacationModel : BaseModel(), ApplyForVacationContract.Model {

    override fun getDepartmentManagerList(): Observable<HttpResult<List<DepartmentManagerBean>>>? {
        // Each ?. step yields null instead of a request when the factory or service is absent,
        // which is why the return type is nullable.
        return getRetrofitFactory()?.obtainRetrofitCheckingInService(CheckingInService::class.java)?.getDepartmentManagerList()
    }

    override fun submit(startTime: Long, endTime: Long, reason: String, auditId: Int, images: String): Observable<HttpResult<Any>>? {
        return getRetrofitFactory()?.obtainRetrofitCheckingInService(CheckingInService::class.java)?.submitVacation(startTime, endTime, reason, auditId, images)
    }
}
