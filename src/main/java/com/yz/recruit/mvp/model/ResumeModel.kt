/*
 * Loads the user's resume, refreshes it and attaches a video, each as a direct pass-through to the
 * recruit service; every method returns null when the inherited retrofitFactory or the service is
 * null.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.ResumeBean
import com.yz.recruit.mvp.contract.ResumeContract
import io.reactivex.Observable

/**
 * 我的简历
 */
class ResumeModel : BaseModel(), ResumeContract.Model {
    override fun getResume(): Observable<HttpResult<ResumeBean>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getResume()
    }

    override fun refreshResume(id: Int): Observable<HttpResult<Any>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.refreshResume(id)
    }

    /**
     * The video argument is a String handed to the service unchanged, together with the resume id.
     */
    override fun uploadVideo(id: Int, video: String): Observable<HttpResult<Any>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.uploadVideo(id, video)
    }
}
