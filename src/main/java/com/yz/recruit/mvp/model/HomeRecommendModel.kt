/*
 * Fetches a page of hot jobs from the public service, which is the same call HomeModel makes. It
 * returns the Observable, or null when retrofitFactory or the service is null.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.api.PublicService
import com.yz.baselib.api.RecruitmentBean
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.mvp.contract.HomeRecommendContract
import io.reactivex.Observable

class HomeRecommendModel: BaseModel(), HomeRecommendContract.Model {

    override fun getHotJob(page: Int): Observable<HttpResult<RecruitmentBean>>?
            = retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.getHotJob(page)
}
