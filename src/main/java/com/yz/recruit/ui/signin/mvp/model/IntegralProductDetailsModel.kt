/*
 * Fetches the details of one points product by its id, and returns the service's Observable for
 * the presenter to subscribe to.
 */
package com.yz.recruit.ui.signin.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.IntegralProductDetailsBean
import com.yz.recruit.ui.signin.mvp.contract.IntegralProductDetailsContract

import io.reactivex.Observable

/**
 * 类描述：积分商品详情model
 */
class IntegralProductDetailsModel : BaseModel(), IntegralProductDetailsContract.Model {

    override fun getIntegralProductDetailsBean(id: Int): Observable<HttpResult<IntegralProductDetailsBean>>? {
        // Both safe calls mean that a null factory or a null service yields null instead of a
        // request.
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getIntegralProductDetails(id)
    }

}
