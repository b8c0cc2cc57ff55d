/*
 * Submits the evaluation of one interview to the recruit service. The text and the three Int
 * ratings or flags are passed in the order they arrive.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.InterviewEvaluateContract
import io.reactivex.Observable

class InterviewEvaluateModel : BaseModel(), InterviewEvaluateContract.Model {

    /**
     * Returns null instead of an Observable when retrofitFactory or the service is null, so
     * callers check for null before subscribing.
     */
    override fun submitEvaluate(
        id: Int,
        evaluate: String,
        evalJob: Int,
        evalMoney: Int,
        evalIsHide: Int
    ): Observable<HttpResult<Any>>? = retrofitFactory
        ?.obtainRetrofitRecruitService(RecruitService::class.java)
        ?.submitInterviewEvaluate(id, evaluate, evalJob, evalMoney, evalIsHide)
}
