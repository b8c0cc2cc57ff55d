/*
 * Builds the job-intention form as a map from snake_case keys to Int values. The map is sent in
 * one update call to the recruit service, and the method returns null when the factory or service
 * is null.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.JobIntentionContract
import io.reactivex.Observable

class JobIntentionModel: BaseModel(), JobIntentionContract.Model {

    override fun updateJobIntention(
        jobWant: Int,
        industryId: Int,
        salary: Int,
        jobCity: Int,
        workFindState: Int,
        workOnState: Int
    ): Observable<HttpResult<Any>>? {

        // The values stay Ints, unlike the string values that HomeModel and
        // LegalConsultingInsertModel put in their maps.
        val body = HashMap<String, Any>()
        body["job_want"] = jobWant
        body["industry_id"] = industryId
        body["salary"] = salary
        body["job_cityid"] = jobCity
        body["work_find_state"] = workFindState
        // 求职状态为 4 时不传在职状态
        if(workFindState != 4)
            body["work_on_state"] = workOnState

        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)
            ?.updateJobIntention(body)
    }
}
