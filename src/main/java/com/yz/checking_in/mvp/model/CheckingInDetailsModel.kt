/*
 * Requests the checking-in details for one year and month, passing both numbers straight to the
 * service.
 */
package com.yz.checking_in.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInDetailsBean
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.mvp.contract.CheckingInDetailsContract
import io.reactivex.Observable

/**
 * M层
 */
class CheckingInDetailsModel: BaseModel(),
    CheckingInDetailsContract.Model {

    override fun getDetails(
        year: Int
        , month: Int
    ): Observable<HttpResult<CheckingInDetailsBean>>? {
        // Each safe call short-circuits, so a null factory or a null service yields null instead
        // of an Observable, and callers must check for it.
        return retrofitFactory
            ?.obtainRetrofitCheckingInService(CheckingInService::class.java)?.getCheckingInDetails(year, month)
    }
}
