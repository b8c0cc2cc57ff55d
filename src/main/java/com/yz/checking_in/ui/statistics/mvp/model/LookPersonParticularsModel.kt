/*
 * Implements the person-particulars Model by handing each call to the CheckingInService obtained
 * from the inherited retrofitFactory. Both methods return the service's observable unchanged, with
 * no mapping or caching here.
 */
package com.yz.checking_in.ui.statistics.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.LookPersonParticularsBean
import com.yz.checking_in.ui.statistics.mvp.contract.LookPersonParticularsContract

import io.reactivex.Observable

class LookPersonParticularsModel : BaseModel(), LookPersonParticularsContract.Model {

    override fun getLookPersonParticulars(year: Int, month: Int): Observable<HttpResult<List<LookPersonParticularsBean>>>? {
        // Each ?. short-circuits, so a null factory or a null service yields null instead of an
        // observable, and the caller must check for it.
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)?.getLookPersonParticulars(year, month)
    }

    /**
     * The id is forwarded as the third request argument, after year and month.
     */
    override fun getLookTeamPersonParticulars(year: Int, month: Int, id: Int): Observable<HttpResult<List<LookPersonParticularsBean>>>? {
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)?.getLookTeamPersonParticulars(year, month, id)
    }

}
