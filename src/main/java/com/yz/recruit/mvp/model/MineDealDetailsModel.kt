/*
 * Asks the recruit service to sign the deal with the given id. It gets back a
 * MineDealSignContractUrl inside HttpResult, or null when no factory or service is available.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.MineDealSignContractUrl
import com.yz.recruit.mvp.contract.MineDealDetailsContract
import io.reactivex.Observable

class MineDealDetailsModel: BaseModel(), MineDealDetailsContract.Model {

    override fun httpSign(id: Int): Observable<HttpResult<MineDealSignContractUrl>>?
            = retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.signMineDeal(id)
}
