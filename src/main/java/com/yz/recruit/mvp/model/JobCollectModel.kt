/*
 * Pages through saved jobs and applies for jobs through the recruit service. Each call returns the
 * Observable, or null when no factory or service is available.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.JobCollectBean
import com.yz.recruit.mvp.contract.JobCollectContract
import io.reactivex.Observable

class JobCollectModel: BaseModel(), JobCollectContract.Model {

    override fun getJobCollect(page: Int): Observable<HttpResult<JobCollectBean>>?
            = retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getJobCollectList(page)

    /**
     * applyIds is passed on unchanged. JobDetailsModel reaches the same applyForJob call by
     * turning a single Int id into this string.
     */
    override fun applyForJob(applyIds: String): Observable<HttpResult<Any>>?
            = retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.applyForJob(applyIds)
}
