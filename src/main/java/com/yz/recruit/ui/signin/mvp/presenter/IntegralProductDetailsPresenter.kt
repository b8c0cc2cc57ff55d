/*
 * Loads a points product's details for the productId held by the view, and rejects -1 before any
 * request is made.
 */
package com.yz.recruit.ui.signin.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.ui.signin.mvp.contract.IntegralProductDetailsContract
import com.yz.recruit.ui.signin.mvp.model.IntegralProductDetailsModel

/**
 * 类描述：积分商品详情
 */
class IntegralProductDetailsPresenter : BasePresenter<IntegralProductDetailsModel, IntegralProductDetailsContract.View>(), IntegralProductDetailsContract.Presenter {

    override fun createModel(): IntegralProductDetailsModel = IntegralProductDetailsModel()

    override fun httpGetIntegralProductDetailsBean() {
        mView?.let { view ->
            if (view.productId == -1) {
                mView?.showError("商品Id错误")
                return
            }
            mModel?.let {
                // The id is read from the view at the time of the call.
                it.getIntegralProductDetailsBean(view.productId)?.httpResult(mModel, mView, onSuccess = {
                    mView?.onGetIntegralProductDetailsBeanSuccess(it.data)
                })
            }
        }
    }
}
