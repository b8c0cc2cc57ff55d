/*
 * Sends the user's agreement to the disclaimer.
 */
package com.yz.checking_in.mvp.model

import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.mvp.contract.DisclaimerContract
import io.reactivex.Observable

/**
 * M层
 */
class DisclaimerModel: BaseModel(),
    DisclaimerContract.Model {

    override fun agreeDisclaimer(): Observable<HttpResult<Any>>? {
        // Unlike the other models here, this uses the public service instead of the checking-in
        // service; the call takes no arguments.
        return getRetrofitFactory()?.obtainRetrofitPublicService(PublicService::class.java)
            ?.agreeDisclaimer()
    }
}
