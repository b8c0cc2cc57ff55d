/*
 * Turns one professional-skill entry into a form map, with the skill name, an integer proficiency
 * code and a time string, and posts it via updateProfessionalSkill.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.UpdateProfessionalSkillContract
import io.reactivex.Observable

class UpdateProfessionalSkillModel : BaseModel(), UpdateProfessionalSkillContract.Model {
    override fun updateProfessionalSkill(resumeId: Int, id: Int, name: String, ability: Int, time: String): Observable<HttpResult<Any>>? {
        val params = HashMap<String, String>()
        params["resume_id"] = resumeId.toString()
        // id -1 omits the id key; any other value is sent alongside resume_id.
        if (id != -1) params["id"] = id.toString()
        params["skill_name"] = name
        params["skilled_type"] = ability.toString()
        params["time"] = time
        return this.retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.updateProfessionalSkill(params)
    }
}
