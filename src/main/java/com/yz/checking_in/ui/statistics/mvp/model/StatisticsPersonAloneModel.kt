/*
 * Implements the per-person statistics Model by forwarding status, year and month, in that order,
 * to CheckingInService.getStatisticsPersonAlone. The returned observable is passed through as is,
 * and a null retrofitFactory or service makes the result null.
 */
package com.yz.checking_in.ui.statistics.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.StatisticsPersonAloneBean
import com.yz.checking_in.ui.statistics.mvp.contract.StatisticsPersonAloneContract

import io.reactivex.Observable

class StatisticsPersonAloneModel : BaseModel(), StatisticsPersonAloneContract.Model {

    override fun getStatisticsPersonAlone(status: Int, year: Int, month: Int): Observable<HttpResult<List<StatisticsPersonAloneBean>>>? {
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)?.getStatisticsPersonAlone(status, year, month)
    }

}
