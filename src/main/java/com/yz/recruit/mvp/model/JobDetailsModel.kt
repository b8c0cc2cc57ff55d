/*
 * Loads a job's details from the public service. Following and applying for the job go through the
 * recruit service instead. All three calls take the job's Int id, and each returns null when the
 * factory or service is missing.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.api.JobDetailsBean
import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.JobDetailsContract
import io.reactivex.Observable

class JobDetailsModel: BaseModel(), JobDetailsContract.Model {

    override fun getJobDetails(id: Int): Observable<HttpResult<JobDetailsBean>>?
            = retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.getJobDetails(id)

    override fun followJob(id: Int): Observable<HttpResult<Any>>?
            = retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.followJob(id)

    /**
     * The service expects a string, so id 25 is sent as "25". This matches the string that
     * JobCollectModel passes to the same call.
     */
    override fun applyForJob(id: Int): Observable<HttpResult<Any>>?
            = retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.applyForJob(id.toString())
}
