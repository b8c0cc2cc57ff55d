/*
 * Builds the agree and refuse requests for a vacation record, each obtaining the CheckingInService
 * from the inherited retrofitFactory and forwarding its arguments unchanged.
 */
package com.yz.checking_in.ui.approval.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.ui.approval.mvp.contract.WaitApprovalDetailsContract
import io.reactivex.Observable

class WaitApprovalDetailsModel : BaseModel(),
    WaitApprovalDetailsContract.Model {
    override fun agree(vacationId: Int): Observable<HttpResult<Any>>? {
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)?.vacationAgree(vacationId)
    }

    override fun refuse(vacationId: Int, reason: String): Observable<HttpResult<Any>>? {
        // The reason is forwarded as given; the presenter rejects an empty one before calling
        // here.
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)?.vacationRefuse(vacationId, reason)
    }
}
