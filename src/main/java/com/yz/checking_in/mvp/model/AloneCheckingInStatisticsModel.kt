/*
 * Builds the query map for one person's attendance statistics, hands it to the checking-in
 * service, and returns its Observable, or null when the factory or service is missing.
 */
package com.yz.checking_in.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.AloneCheckingInStatisticsBean
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.mvp.contract.AloneCheckingInStatisticsContract
import io.reactivex.Observable

/**
 * M层
 */
class AloneCheckingInStatisticsModel: BaseModel(),
    AloneCheckingInStatisticsContract.Model {

    override fun getHttpList(
        type: Int,
        role: Int,
        year: Int,
        month: Int,
        day: Int
    ): Observable<HttpResult<MutableList<AloneCheckingInStatisticsBean>>>? {
        // Every value goes into the map as a string, and role is sent under the key is_self, not
        // role.
        val params = HashMap<String, String>()
        params["type"] = type.toString()
        params["is_self"] = role.toString()
        params["year"] = year.toString()
        params["month"] = month.toString()
        //-1表示月数据view
        if (day != -1) {
            params["day"] = day.toString()
        }
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.getAloneCheckingInStatisticsList(params)
    }
}
