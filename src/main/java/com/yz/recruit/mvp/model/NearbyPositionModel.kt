/*
 * Requests positions near a given point from the recruit service, returning null if the inherited
 * retrofitFactory or the service is missing.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.NearbyPositionBean
import com.yz.recruit.mvp.contract.NearbyPositionContract
import io.reactivex.Observable

class NearbyPositionModel : BaseModel(), NearbyPositionContract.Model {

    /**
     * The third argument is always the constant 1, and longitude is passed before latitude,
     * matching this method's parameter order.
     */
    override fun nearbyWorkList(longitude:Double,latitude:Double): Observable<HttpResult<NearbyPositionBean>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getNearbyWorkList(longitude,latitude,1)
    }
}
