/*
 * Deletes one training-experience entry by forwarding its id to the recruit service's
 * deleteTrainExperience call, returning null if the factory or service is missing.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.TrainExperienceContract
import io.reactivex.Observable

class TrainExperienceModel : BaseModel(), TrainExperienceContract.Model {
    override fun deleteExperience(id: Int): Observable<HttpResult<Any>>? = this.retrofitFactory?.obtainRetrofitRecruitService(
        RecruitService::class.java)?.deleteTrainExperience(id)
}
