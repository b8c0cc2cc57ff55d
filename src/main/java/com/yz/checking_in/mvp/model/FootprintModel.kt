/*
 * Loads one page of footprint entries for a given date from the checking-in service.
 */
package com.yz.checking_in.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.FootprintBean
import com.yz.checking_in.mvp.contract.FootprintContract
import io.reactivex.Observable

/**
 * M层
 */
class FootprintModel: BaseModel(),
    FootprintContract.Model {

    override fun getFootprintList(
        page: Int,
        date: Long
    ): Observable<HttpResult<FootprintBean>>? {
        // page and date go through as passed, with date as a Long. The model does no paging of its
        // own, so the caller tracks which page comes next.
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.getFootprintList(
                page,
                date
            )
    }
}
