/*
 * Gathers a company's detail data through three recruit-service calls that each take the same kind
 * of Int id: details, recommended jobs and evaluations.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.CompanyDetailsBean
import com.yz.recruit.bean.CompanyEvaluateBean
import com.yz.recruit.bean.RecommendJobBean
import com.yz.recruit.mvp.contract.CompanyDetailsContract

import io.reactivex.Observable

class CompanyDetailsModel : BaseModel(), CompanyDetailsContract.Model {

    override fun getEnterpriseDetails(id: Int): Observable<HttpResult<CompanyDetailsBean>>? {
        return getRetrofitFactory()?.obtainRetrofitRecruitService(RecruitService::class.java)
            ?.getEnterpriseDetails(id)
    }

    /**
     * The body is a plain List of RecommendJobBean, not a paging wrapper.
     */
    override fun getRecommendJobList(id: Int): Observable<HttpResult<List<RecommendJobBean>>>? {
        return getRetrofitFactory()?.obtainRetrofitRecruitService(RecruitService::class.java)
            ?.getRecommendJobList(id)
    }

    /**
     * No page is passed, unlike the campus and workplace evaluation calls.
     */
    override fun getEvaluateList(id: Int): Observable<HttpResult<CompanyEvaluateBean>>? {
        return getRetrofitFactory()?.obtainRetrofitRecruitService(RecruitService::class.java)
            ?.getCompanyEvaluateList(id)
    }
}
