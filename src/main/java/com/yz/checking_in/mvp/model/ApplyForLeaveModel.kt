/*
 * Forwards a leave application to the checking-in service, passing type, timeId, both timestamps
 * and the message through unchanged.
 */
package com.yz.checking_in.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.mvp.contract.ApplyForLeaveContract
import io.reactivex.Observable

/**
 * M层
 */
class ApplyForLeaveModel: BaseModel(),
    ApplyForLeaveContract.Model {

    override fun httpApply(
        type: Int,
        timeId: Int,
        leaveTime: Long,
        leaveReturnTime: Long,
        msg: String
    ): Observable<HttpResult<Any>>? {
        // The arguments go positionally rather than in a map, so their order must match
        // postApplyForLeave; the result is null if the factory or service is null.
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.postApplyForLeave(
                type, timeId, leaveTime, leaveReturnTime, msg
            )
    }
}
