/*
 * Model that fetches the activity-open status through PublicService.
 */
package com.yz.commonlib.mvp.model

import com.yz.baselib.api.ActivityBean
import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.commonlib.mvp.contract.ActivityOpenContract

import io.reactivex.Observable

/**
 * 描述：是否开启活动
 */
class ActivityOpenModel : BaseModel(), ActivityOpenContract.Model {
    override fun getActivityIsOpen(): Observable<HttpResult<ActivityBean>>? {
        // The chain yields null if retrofitFactory or the obtained service is null; otherwise the
        // inner return leaves the function with the service's Observable.
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.let {
            return it.getActivityIsOpen()
        }
    }
}
