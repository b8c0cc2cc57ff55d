/*
 * Toggles the user's job-seeking state through a recruit service call that takes no arguments,
 * returning null when the inherited retrofitFactory or the service is null.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.MineContract
import io.reactivex.Observable

class MineModel : BaseModel(), MineContract.Model {

    override fun changeWorkFindState(): Observable<HttpResult<Any>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.changeWorkFindState()
    }
}
