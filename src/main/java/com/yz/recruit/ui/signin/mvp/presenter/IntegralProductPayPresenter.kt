package com.yz.recruit.ui.signin.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.ui.signin.mvp.contract.IntegralProductPayContract
import com.yz.recruit.ui.signin.mvp.model.IntegralProductPayModel

class IntegralProductPayPresenter : BasePresenter<IntegralProductPayModel, IntegralProductPayContract.View>(),
    IntegralProductPayContract.Presenter {
    override fun createModel(): IntegralProductPayModel = IntegralProductPayModel()

    override fun httpInquireOrder(order: String) {
        // Passes false as the third httpResult argument, the slot where SignInPresenter forwards
        // isShowLoad.
        mModel?.inquireOrder(order)?.httpResult(mModel, mView, false) {
            mView?.onInquireOrderSuccess(it.data)
        }
    }

    override fun httpGetCityList() {
        mModel?.cityList?.httpResult(mModel, mView) {
            mView?.onGetPayCityListSuccess(it.data)
        }
    }

    override fun httpPay(isScore: Boolean) {
        // Nothing is sent if a field fails validation or the view is detached.
        if (isHttp()) {
            mView?.let {
                // The points path sends no payType. Only the other path returns data for the
                // WeChat or Alipay callback.
                if (isScore) {
                    mModel?.payGoodsScore(it.goodsId, it.styleId, it.number, it.address, it.peopleName, it.cityId, it.phone, it.remarks)?.httpResult(mModel, mView) {
                        mView?.onPayGoodsScoreSuccess()
                    }
                } else {
                    mModel?.pay(it.goodsId, it.styleId, it.number, it.payType, it.address, it.peopleName, it.cityId, it.phone, it.remarks)?.httpResult(mModel, mView) {
                        mView?.onPayWeChatOrAlipaySuccess(it.data)
                    }
                }
            }
        }
    }

    // Checks the order fields before paying and shows the first missing one
    private fun isHttp(): Boolean {
        mView?.let {
            when {
                // -1 marks an id or count that was never set.
                it.goodsId == -1 -> {
                    it.showError("未获取到商品Id")
                    return false
                }
                it.styleId == -1 -> {
                    it.showError("未获取到规格Id")
                    return false
                }
                it.cityId == -1 -> {
                    it.showError("请选择城市")
                    return false
                }
                it.number == -1 -> {
                    it.showError("未获取到商品商品数量")
                    return false
                }
                // A null name, phone or address passes. Only an empty string is rejected.
                it.peopleName?.isEmpty() == true -> {
                    it.showError("请填写收货人")
                    return false
                }
                it.phone?.isEmpty() == true -> {
                    it.showError("请填写联系方式")
                    return false
                }
                it.address?.isEmpty() == true -> {
                    it.showError("请填写详细地址")
                    return false
                }
            }
        }
        // Also reached when the view is null, but httpPay then sends nothing.
        return true
    }
}
