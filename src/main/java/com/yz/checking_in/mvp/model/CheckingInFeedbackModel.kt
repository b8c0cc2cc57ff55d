/*
 * Submits feedback text to the checking-in service as a string map, optionally tied to a clock-in
 * record.
 */
package com.yz.checking_in.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.mvp.contract.CheckingInFeedbackContract
import io.reactivex.Observable

/**
 * M层
 */
class CheckingInFeedbackModel: BaseModel(),
    CheckingInFeedbackContract.Model {

    override fun httpSubmit(
        clockInId: Int,
        msg: String
    ): Observable<HttpResult<Any>>? {
        val params = HashMap<String, String>()
        // -1 means no record, and the map then holds only content; with clockInId=12 it sends
        // id=12 and content. msg goes in as given, even when empty.
        if (clockInId != -1) {
            params["id"] = clockInId.toString()
        }
        params["content"] = msg
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.postCheckingInFeedback(
                params
            )
    }
}
