/*
 * Fetches one page of nearby jobs for a longitude and latitude through the recruit service. The
 * method returns null instead of an Observable when retrofitFactory or the service it yields is
 * null.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.NearbyPositionBean
import com.yz.recruit.mvp.contract.HomeNearbyContract
import io.reactivex.Observable

class HomeNearbyModel: BaseModel(), HomeNearbyContract.Model {

    override fun nearbyWorkList(longitude: Double, latitude: Double, page: Int): Observable<HttpResult<NearbyPositionBean>>?
            = retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)
        ?.getNearbyWorkList(longitude, latitude, page)
}
