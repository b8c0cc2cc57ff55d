/*
 * Backs a resume payment screen: httpGetPayDetails fetches the details for a type, and
 * httpGetPayUrl asks for a payment URL for an id and a pay type. Both are plain pass-throughs to
 * the recruit service and return null if the inherited retrofitFactory or the service is null.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.PayUrlBean
import com.yz.recruit.bean.ResumePayDetailsBean
import com.yz.recruit.mvp.contract.ResumePayDetailsContract
import io.reactivex.Observable

class ResumePayDetailsModel : BaseModel(), ResumePayDetailsContract.Model {
    override fun httpGetPayDetails(type:Int): Observable<HttpResult<ResumePayDetailsBean>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getResumePayDetails(type)
    }

    override fun httpGetPayUrl(id: Int, payType: Int): Observable<HttpResult<PayUrlBean>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getPayUrl(id, payType)
    }
}
