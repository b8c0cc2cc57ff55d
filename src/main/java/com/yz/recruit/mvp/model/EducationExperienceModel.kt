/*
 * Deletes one education-experience entry by id through the recruit service.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.EducationExperienceContract

import io.reactivex.Observable

class EducationExperienceModel : BaseModel(), EducationExperienceContract.Model {

    /**
     * Implements the contract's deleteExperience by calling the service's
     * deleteEducationExperience; it yields null if the factory chain yields nothing.
     */
    override fun deleteExperience(id: Int): Observable<HttpResult<Any>>? {
        return getRetrofitFactory()?.obtainRetrofitRecruitService(RecruitService::class.java)
            ?.deleteEducationExperience(id)
    }
}
