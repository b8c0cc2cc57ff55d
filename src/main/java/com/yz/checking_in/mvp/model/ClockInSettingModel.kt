/*
 * Reads and saves the clock-in setting through the checking-in service. The setting is fetched as
 * a bean and written back as a single integer type.
 */
package com.yz.checking_in.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.ClockInSettingBean
import com.yz.checking_in.mvp.contract.ClockInSettingContract
import io.reactivex.Observable

/**
 * M层
 */
class ClockInSettingModel: BaseModel(),
    ClockInSettingContract.Model {

    override fun httpGetClockInSettingBean(): Observable<HttpResult<ClockInSettingBean>>? {
        return getRetrofitFactory()?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.getClockInSettingBean()
    }

    /**
     * type goes straight to submitClockInSetting with no map and no validation; null comes back if
     * the factory or service is null.
     */
    override fun httpSubmit(type: Int): Observable<HttpResult<Any>>? {

        return getRetrofitFactory()?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.submitClockInSetting(type)
    }
}
