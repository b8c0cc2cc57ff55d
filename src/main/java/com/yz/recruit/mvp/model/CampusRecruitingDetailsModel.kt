/*
 * Backs a campus-recruiting detail screen with five public-service calls: details by id,
 * recommended postings, paged evaluations, agree toggling and posting an evaluation. The
 * recommendation call reuses the same getCampusRecruitingList endpoint as the campus list, and the
 * three evaluation calls use the school-specific service methods.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.api.CampusRecruitingBean
import com.yz.baselib.api.CampusRecruitingDetailsBean
import com.yz.baselib.api.EvaluateBean
import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.mvp.contract.CampusRecruitingDetailsContract

import io.reactivex.Observable

class CampusRecruitingDetailsModel : BaseModel(), CampusRecruitingDetailsContract.Model {

    override fun getDetailsInfo(id: Int): Observable<HttpResult<CampusRecruitingDetailsBean>>? {
        return getRetrofitFactory()?.obtainRetrofitPublicService(PublicService::class.java)
            ?.getCampusRecruitingDetails(id)
    }

    /**
     * No id is sent, so the recommendations do not vary with the posting being viewed.
     */
    override fun getJobRecommend(): Observable<HttpResult<CampusRecruitingBean>>? {
        return getRetrofitFactory()?.obtainRetrofitPublicService(PublicService::class.java)
            ?.getCampusRecruitingList()
    }

    override fun getEvaluateList(id: Int, page: Int): Observable<HttpResult<EvaluateBean>>? {
        return getRetrofitFactory()?.obtainRetrofitPublicService(PublicService::class.java)
            ?.getSchoolEvaluateList(id, page)
    }

    /**
     * Both values go unchanged to settingSchoolAgree.
     */
    override fun settingAgree(id: Int, type: Int): Observable<HttpResult<Any>>? {
        return getRetrofitFactory()?.obtainRetrofitPublicService(PublicService::class.java)
            ?.settingSchoolAgree(id, type)
    }

    override fun sendEvaluate(id: Int, msg: String): Observable<HttpResult<Any>>? {
        return getRetrofitFactory()?.obtainRetrofitPublicService(PublicService::class.java)
            ?.sendSchoolEvaluate(id, msg)
    }
}
