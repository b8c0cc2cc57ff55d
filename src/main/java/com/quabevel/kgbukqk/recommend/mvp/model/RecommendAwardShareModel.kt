/*
 * Wraps the share-data request of PublicService so the presenter can ask for it by phone ID. The
 * method returns null instead of an Observable when retrofitFactory or the service is null.
 */
package com.quabevel.kgbukqk.recommend.mvp.model

import com.quabevel.kgbukqk.recommend.mvp.contract.RecommendAwardShareContract
import com.yz.baselib.api.PublicService
import com.yz.baselib.api.RecommendAwardShareBean
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

class RecommendAwardShareModel : BaseModel(), RecommendAwardShareContract.Model {

    override fun getRecommendAwardShare(phoneId: String): Observable<HttpResult<RecommendAwardShareBean>>? {
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.getRecommendAwardShare(phoneId)
    }

}
