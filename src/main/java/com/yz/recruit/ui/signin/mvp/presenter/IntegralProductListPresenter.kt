/*
 * Loads the points product list for the view's current page and passes the returned data to
 * onGetIntegralProductListSuccess.
 */
package com.yz.recruit.ui.signin.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.ui.signin.mvp.contract.IntegralProductListContract
import com.yz.recruit.ui.signin.mvp.model.IntegralProductListModel

/**
 * 类描述：积分商品列表
 */
class IntegralProductListPresenter : BasePresenter<IntegralProductListModel, IntegralProductListContract.View>(), IntegralProductListContract.Presenter {

    override fun createModel(): IntegralProductListModel = IntegralProductListModel()

    override fun httpGetIntegralProductList() {
        // Nothing is requested unless both the view and the model are non-null, and the page
        // number is read from the view at the time of the call.
        mView?.let { view ->
            mModel?.let {
                it.getIntegralProductList(view.page)?.httpResult(mModel, mView, onSuccess = {
                    mView?.onGetIntegralProductListSuccess(it.data)
                })
            }
        }
    }
}
