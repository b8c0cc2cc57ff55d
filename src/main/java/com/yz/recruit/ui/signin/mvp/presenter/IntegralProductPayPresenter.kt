/*
 * Drives the goods checkout screen. It reads the order fields from the view, checks them, and then
 * sends either a points order or a paid order through the model. Each request goes through
 * httpResult, whose success block passes the response to a view callback. The order lookup and the
 * city list calls need no validation.
 */
package com.yz.recruit.ui.signin.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.ui.signin.mvp.contract.IntegralProductPayContract
import com.yz.recruit.ui.signin.mvp.model.IntegralProductPayModel

class IntegralProductPayPresenter : BasePresenter<IntegralProductPayModel, IntegralProductPayContract.View>(),
    IntegralProductPayContract.Presenter {
    override fun createModel(): IntegralProductPayModel = IntegralProductPayModel()

    /**
     * Passes false as the third httpResult argument, which the other calls here leave at its
     * default.
     */
    override fun httpInquireOrder(order: String) {
        mModel?.inquireOrder(order)?.httpResult(mModel, mView, false) {
            mView?.onInquireOrderSuccess(it.data)
        }
    }

    override fun httpGetCityList() {
        mModel?.getCityList()?.httpResult(mModel, mView) {
            mView?.onGetPayCityListSuccess(it.data)
        }
    }

    /**
     * Validation runs first and stops the request on any failure. When isScore is true,
     * payGoodsScore is called with no pay type, and its success carries no data. Otherwise pay is
     * called, and its result data goes to onPayWeChatOrAlipaySuccess.
     */
    override fun httpPay(isScore: Boolean) {
        if (isHttp()) {
            mView?.let {
                if (isScore) {
                    mModel?.payGoodsScore(it.getGoodsId(), it.getStyleId(), it.getNumber(), it.getAddress(), it.getPeopleName(), it.getCityId(), it.getPhone(), it.getRemarks())?.httpResult(mModel, mView) {
                        mView?.onPayGoodsScoreSuccess()
                    }
                } else {
                    mModel?.pay(it.getGoodsId(), it.getStyleId(), it.getNumber(), it.getPayType(), it.getAddress(), it.getPeopleName(), it.getCityId(), it.getPhone(), it.getRemarks())?.httpResult(mModel, mView) {
                        mView?.onPayWeChatOrAlipaySuccess(it.data)
                    }
                }
            }
        }
    }

    // Checks the order fields before paying and shows the first missing one
    private fun isHttp(): Boolean {
        // A value of -1 marks an unset id or count. If mView is null, every check is skipped and
        // the method returns true.
        mView?.let {
            when {
                it.getGoodsId() == -1 -> {
                    it.showError("未获取到商品Id")
                    return false
                }
                it.getStyleId() == -1 -> {
                    it.showError("未获取到规格Id")
                    return false
                }
                it.getCityId() == -1 -> {
                    it.showError("请选择城市")
                    return false
                }
                it.getNumber() == -1 -> {
                    it.showError("未获取到商品商品数量")
                    return false
                }
                // A null name, phone or address passes, because null?.isEmpty() == true is false.
                // Only an empty string is rejected.
                it.getPeopleName()?.isEmpty() == true -> {
                    it.showError("请填写收货人")
                    return false
                }
                it.getPhone()?.isEmpty() == true -> {
                    it.showError("请填写联系方式")
                    return false
                }
                it.getAddress()?.isEmpty() == true -> {
                    it.showError("请填写详细地址")
                    return false
                }
                else -> {}
            }
        }
        return true
    }
}
