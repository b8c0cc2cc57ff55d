/*
 * Declares the MVP roles for a paged product list: the view exposes page for the argument-free
 * presenter request, the model fetches that page, and each result arrives at
 * onGetIntegralProductListSuccess.
 */
package com.yz.recruit.ui.signin.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.IntegralProductListBean
import io.reactivex.Observable

interface IntegralProductListContract {

    interface Model : BaseContract.Model {
        fun getIntegralProductList(page: Int): Observable<HttpResult<IntegralProductListBean>>?
    }

    interface View : BaseContract.View {
        val page: Int
        fun onGetIntegralProductListSuccess(bean: IntegralProductListBean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun httpGetIntegralProductList()
    }
}
