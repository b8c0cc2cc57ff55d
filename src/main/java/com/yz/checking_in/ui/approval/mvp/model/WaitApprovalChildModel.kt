/*
 * Builds the wait-approval list request by obtaining the CheckingInService from the inherited
 * retrofitFactory and passing page and type straight through.
 */
package com.yz.checking_in.ui.approval.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.WaitApprovalChildBean
import com.yz.checking_in.ui.approval.mvp.contract.WaitApprovalChildContract
import io.reactivex.Observable

class WaitApprovalChildModel : BaseModel(),
    WaitApprovalChildContract.Model {
    override fun getWaitApproval(page: Int, type: Int): Observable<HttpResult<WaitApprovalChildBean>>? {
        // Returns null, so no request happens, when retrofitFactory or the obtained service is
        // null.
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)?.getWaitApproval(page, type)
    }
}
