/*
 * Sends the resume id and the evaluation text straight to updateSelfEvaluation, returning null
 * when the factory or service is unavailable.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.UpdateSelfEvaluationContract
import io.reactivex.Observable

class UpdateSelfEvaluationModel : BaseModel(), UpdateSelfEvaluationContract.Model {
    override fun httpUpdate(resumeId: Int, evaluation: String): Observable<HttpResult<Any>>? = this.retrofitFactory?.obtainRetrofitRecruitService(
        RecruitService::class.java)?.updateSelfEvaluation(resumeId, evaluation)
}
