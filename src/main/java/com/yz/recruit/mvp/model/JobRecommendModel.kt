/*
 * Fetches the recommended jobs for one category id from the public service. The list comes back
 * inside HttpResult, or the method returns null when the factory or service is missing.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.api.PublicService
import com.yz.baselib.api.RecruitmentChildBean
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.mvp.contract.JobRecommendContract
import io.reactivex.Observable

class JobRecommendModel: BaseModel(), JobRecommendContract.Model {

    override fun getJobRecommendList(categoryId: Int): Observable<HttpResult<List<RecruitmentChildBean>>>?
            = retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)
        ?.getJobRecommendList(categoryId)
}
