/*
 * Places shop orders, reading every input from the attached view at call time, so neither method
 * does anything while no view is attached.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.ShopPayContract
import com.yz.recruit.mvp.model.ShopPayModel

class ShopPayPresenter : BasePresenter<ShopPayModel,ShopPayContract.View>(),ShopPayContract.Presenter {
    override fun createModel(): ShopPayModel = ShopPayModel()

    override fun addShopOrderChecking() {
        mView?.let {
            // Id and money are read from the view at this moment, and the check result goes back
            // to that same view.
            mModel?.addShopOrderChecking(it.getId(),it.getMoney())?.httpResult(mModel,it){result->
                it.onAddShopOrderCheckingSuccess(result.data)
            }
        }
    }

    override fun addShopOrder() {
        mView?.let {
            mModel?.addShopOrder(it.getShopRequestBean())?.httpResult(mModel,it){result->
                it.onAddShopOrderSuccess(result.data)
            }
        }
    }
}
