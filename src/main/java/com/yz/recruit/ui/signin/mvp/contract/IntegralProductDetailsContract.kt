/*
 * Declares the MVP roles for one product's details: the view supplies productId for the
 * argument-free presenter request, the model fetches by that id, and the result arrives at
 * onGetIntegralProductDetailsBeanSuccess.
 */
package com.yz.recruit.ui.signin.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.IntegralProductDetailsBean
import io.reactivex.Observable

interface IntegralProductDetailsContract {

    interface Model : BaseContract.Model {
        fun getIntegralProductDetailsBean(id: Int): Observable<HttpResult<IntegralProductDetailsBean>>?
    }

    interface View : BaseContract.View {
        fun onGetIntegralProductDetailsBeanSuccess(bean: IntegralProductDetailsBean)
        val productId: Int
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun httpGetIntegralProductDetailsBean()
    }
}
