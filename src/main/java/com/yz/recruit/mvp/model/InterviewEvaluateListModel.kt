/*
 * Loads a page of interview evaluations filtered by type, and marks an interview as not attended
 * by its Int id. Both calls go through the recruit service.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.InterviewEvaluateBean
import com.yz.recruit.mvp.contract.InterviewEvaluateListContract
import io.reactivex.Observable

class InterviewEvaluateListModel: BaseModel(), InterviewEvaluateListContract.Model {

    override fun getInterviewEvaluateList(type: Int, page: Int): Observable<HttpResult<InterviewEvaluateBean>>?
            = retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getInterviewEvaluateList(type, page)

    /**
     * The result type is HttpResult<Any>, so this call carries no typed payload back to the
     * caller.
     */
    override fun notJoinInterview(id: Int): Observable<HttpResult<Any>>?
            = retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.notJoinInterview(id)
}
