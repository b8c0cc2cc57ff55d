/*
 * Fetches one leave request's details by id through the checking-in service from the base model's
 * Retrofit factory; a missing factory or service makes the call return null instead of an
 * Observable.
 */
package com.yz.checking_in.ui.vacation.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.VacationDetailsBean
import com.yz.checking_in.ui.vacation.mvp.contract.VacationDetailsContract

import io.reactivex.Observable

/**
 *<pre>
 *   desc:    请假详情Model
 *</pre>
 */
class VacationDetailsModel : BaseModel(), VacationDetailsContract.Model {

    override fun getDetails(vacationId: Int): Observable<HttpResult<VacationDetailsBean>>? {
        return getRetrofitFactory()?.obtainRetrofitCheckingInService(CheckingInService::class.java)?.getVacationDetails(vacationId)
    }
}
