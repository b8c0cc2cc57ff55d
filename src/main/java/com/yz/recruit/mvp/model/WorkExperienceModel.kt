/*
 * Deletes one work-experience entry by id through deleteWorkExperience, returning null when the
 * factory or service is missing.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.WorkExperienceContract
import io.reactivex.Observable

class WorkExperienceModel : BaseModel(), WorkExperienceContract.Model {
    override fun deleteExperience(id: Int): Observable<HttpResult<Any>>? = this.retrofitFactory?.obtainRetrofitRecruitService(
        RecruitService::class.java)?.deleteWorkExperience(id)
}
