/*
 * Deletes one professional skill entry by its id through the recruit service; the id is not
 * checked here, and null comes back if the inherited retrofitFactory or the service is null.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.ProfessionalSkillContract
import io.reactivex.Observable

/**
 * 我的->服务专长
 */
class ProfessionalSkillModel : BaseModel(), ProfessionalSkillContract.Model {
    override fun deleteProfessionalSkill(id: Int): Observable<HttpResult<Any>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.deleteProfessionalSkill(id)
    }
}
