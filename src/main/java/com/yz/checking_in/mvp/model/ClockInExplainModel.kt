/*
 * Fetches the clock-in explanation from the checking-in service; it takes no arguments.
 */
package com.yz.checking_in.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.ClockInExplainBean
import com.yz.checking_in.mvp.contract.ClockInExplainContract
import io.reactivex.Observable

/**
 * M层
 */
class ClockInExplainModel: BaseModel(),
    ClockInExplainContract.Model {

    override fun getHttpExplain(): Observable<HttpResult<ClockInExplainBean>>? {

        // Returns null rather than an Observable when the factory or service is null, so the
        // presenter must handle a missing request.
        return getRetrofitFactory()?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.getClockInExplainBean()
    }
}
