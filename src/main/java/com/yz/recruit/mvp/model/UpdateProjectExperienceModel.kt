/*
 * Collects a project-experience entry, with its name, start and end strings and description, into
 * a string map keyed by resume id and sends it through updateProjectExperience.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.UpdateProjectExperienceContract
import io.reactivex.Observable

class UpdateProjectExperienceModel : BaseModel(), UpdateProjectExperienceContract.Model {
    override fun updateProjectExperience(resumeId: Int, id: Int, name: String, startTime: String, endTime: String, content: String): Observable<HttpResult<Any>>? {
        val params = HashMap<String, String>()
        params["resume_id"] = resumeId.toString()
        // Sending -1 omits id, so the map then has exactly five keys instead of six.
        if (id != -1) params["id"] = id.toString()
        params["pro_name"] = name
        params["pro_start"] = startTime
        params["pro_end"] = endTime
        params["pro_desc"] = content
        return this.retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.updateProjectExperience(params)
    }
}
