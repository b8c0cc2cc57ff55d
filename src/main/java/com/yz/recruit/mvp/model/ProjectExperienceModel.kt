/*
 * Deletes one project experience record by id through the recruit service's
 * deleteProjectExperience, yielding null when the inherited retrofitFactory or that service is
 * unavailable.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.ProjectExperienceContract
import io.reactivex.Observable

/**
 * 我的->项目经历
 */
class ProjectExperienceModel : BaseModel(), ProjectExperienceContract.Model {
    override fun deleteExperience(id: Int): Observable<HttpResult<Any>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.deleteProjectExperience(id)
    }
}
