/*
 * Fetches one page of the points product list from the recruit service and hands the Observable
 * back to the presenter.
 */
package com.yz.recruit.ui.signin.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.IntegralProductListBean
import com.yz.recruit.ui.signin.mvp.contract.IntegralProductListContract

import io.reactivex.Observable

/**
 * 类描述：积分商品列表model
 */
class IntegralProductListModel : BaseModel(), IntegralProductListContract.Model {

    override fun getIntegralProductList(page: Int): Observable<HttpResult<IntegralProductListBean>>? {
        // page is passed through unchanged, and a null factory or service gives a null result
        // rather than an error.
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getIntegralProductList(page)
    }
}
