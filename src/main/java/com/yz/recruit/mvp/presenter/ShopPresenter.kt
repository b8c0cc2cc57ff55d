/*
 * Loads the shop list and shop menu. Every query value comes from the view's getters, so the view
 * must hold its current filters and page before getList is called.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.ShopContract
import com.yz.recruit.mvp.model.ShopModel

/**
 * @description: 门店表现层类
 */
class ShopPresenter: BasePresenter<ShopModel, ShopContract.View>(), ShopContract.Presenter {

    override fun createModel(): ShopModel {
        return ShopModel()
    }

    override fun getList(isShowLoading: Boolean) {
        mView?.let {
            // isShowLoading is passed unchanged as httpResult's third argument, while getShopMenu
            // uses the two-argument form.
            mModel?.getList(it.getKeyWord(), it.getNearBy(), it.getArea(), it.getType()
            , it.getLatitude(), it.getLongitude(), it.getPage())?.httpResult(mModel, it, isShowLoading) { result ->
                it.onGetListSuccess(result.data)
            }
        }

    }

    override fun getShopMenu() {
        mView?.let {
            mModel?.getShopMenu()?.httpResult(mModel, it){result ->
                it.onGetShopMenuSuccess(result.data)
            }
        }
    }
}
