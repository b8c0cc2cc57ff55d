/*
 * Maps one training entry, with its institution, course, start and end strings, into a form map
 * keyed by resume id and posts it through updateTrainExperience.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.UpdateTrainExperienceContract
import io.reactivex.Observable

class UpdateTrainExperienceModel : BaseModel(), UpdateTrainExperienceContract.Model {
    override fun updateExperience(resumeId: Int, id: Int, name: String, course: String, startTime: String, endTime: String): Observable<HttpResult<Any>>? {
        val params = HashMap<String, String>()
        params["resume_id"] = resumeId.toString()
        // The -1 sentinel omits id; other values are added as decimal text.
        if (id != -1) params["id"] = id.toString()
        params["train_school"] = name
        params["train_category"] = course
        params["train_start"] = startTime
        params["train_end"] = endTime
        return this.retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.updateTrainExperience(params)
    }
}
