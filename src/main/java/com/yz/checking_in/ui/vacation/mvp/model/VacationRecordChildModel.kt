/*
 * Requests one page of leave records for a given type through the checking-in service from the
 * base model's Retrofit factory, returning null instead of an Observable if the factory or service
 * is absent.
 */
package com.yz.checking_in.ui.vacation.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.VacationRecordChildBean
import com.yz.checking_in.ui.vacation.mvp.contract.VacationRecordChildContract

import io.reactivex.Observable

/**
 *<pre>
 *   desc:    请假记录子页面Model
 *</pre>
 */
class VacationRecordChildModel : BaseModel(), VacationRecordChildContract.Model {

    override fun getVacationRecord(page: Int, type: Int): Observable<HttpResult<VacationRecordChildBean>>? {
        return getRetrofitFactory()?.obtainRetrofitCheckingInService(CheckingInService::class.java)?.getVacationRecord(page, type)
    }
}
