/*
 * Builds a string form map for one education entry and posts it through the recruit service. All
 * numeric inputs are turned into text first, so the map is uniformly String to String.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.UpdateEducationExperienceContract
import io.reactivex.Observable

class UpdateEducationExperienceModel : BaseModel(), UpdateEducationExperienceContract.Model {
    override fun updateExperience(resumeId: Int, id: Int, school: String, category: String, education: Int, startTime: String, endTime: String): Observable<HttpResult<Any>>? {
        val params = HashMap<String, String>()
        params["resume_id"] = resumeId.toString()
        // An id of -1 leaves out the id key, so only resume_id identifies the record; any other
        // id, for example 7, is sent as "7".
        if (id != -1) params["id"] = id.toString()
        params["edu_school"] = school
        params["edu_category"] = category
        params["edu_start"] = startTime
        params["edu_end"] = endTime
        params["education"] = education.toString()
        return this.retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.updateEducationExperience(params)
    }
}
