/*
 * Declares the MVP roles for ordering a product with points or by WeChat or Alipay, loading the
 * city list and checking an order. The view exposes each order field through getters, so httpPay
 * takes only isScore. The model offers payGoodsScore without a pay type and pay with one, which
 * returns PayWeChatOrAlipayBean.
 */
package com.yz.recruit.ui.signin.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.IntegralProductPayInquireOrderBean
import com.yz.recruit.bean.PayWeChatOrAlipayBean
import com.yz.recruit.ui.signin.bean.IntegralProductPayProvinceBean
import io.reactivex.Observable

interface IntegralProductPayContract {

    interface Model : BaseContract.Model {
        /**
         * Same order fields as pay except payType, and the response body is untyped.
         */
        fun payGoodsScore(
            goodsId: Int,
            styleId: Int,
            numer: Int,
            address: String,
            name: String,
            cityId: Int,
            phone: String,
            remarks: String
        ): Observable<HttpResult<Any>>?

        fun pay(
            goodsId: Int,
            styleId: Int,
            numer: Int,
            payType: Int,
            address: String,
            name: String,
            cityId: Int,
            phone: String,
            remarks: String
        ): Observable<HttpResult<PayWeChatOrAlipayBean>>?

        fun getCityList(): Observable<HttpResult<List<IntegralProductPayProvinceBean>>>?
        fun inquireOrder(order: String): Observable<HttpResult<IntegralProductPayInquireOrderBean>>?
    }

    /**
     * Order fields are read from these getters instead of being passed to the presenter; one
     * success callback follows for each model call.
     */
    interface View : BaseContract.View {
        fun getGoodsId(): Int
        fun getStyleId(): Int
        fun getNumber(): Int
        fun getPayType(): Int
        fun getAddress(): String
        fun getPeopleName(): String
        fun getCityId(): Int
        fun getPhone(): String
        fun getRemarks(): String

        fun onPayGoodsScoreSuccess()
        fun onPayWeChatOrAlipaySuccess(bean: PayWeChatOrAlipayBean)
        fun onGetPayCityListSuccess(list: List<IntegralProductPayProvinceBean>)
        fun onInquireOrderSuccess(bean: IntegralProductPayInquireOrderBean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun httpPay(isScore: Boolean)
        fun httpGetCityList()
        /**
         * Takes the order string directly, unlike httpPay, which has no order fields in its
         * signature.
         */
        fun httpInquireOrder(order: String)
    }
}
