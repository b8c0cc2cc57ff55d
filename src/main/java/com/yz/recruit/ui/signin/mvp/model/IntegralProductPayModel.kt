/*
 * Builds order requests for buying points products and queries their results. pay and
 * payGoodsScore fill a linked map with the same order fields and post it through different service
 * calls. inquireOrder looks up an order by its string, and getCityList loads the province data
 * that cityId is chosen from. Every method returns null when the factory or the service is null.
 */
package com.yz.recruit.ui.signin.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.IntegralProductPayInquireOrderBean
import com.yz.recruit.bean.PayWeChatOrAlipayBean
import com.yz.recruit.ui.signin.bean.IntegralProductPayProvinceBean
import com.yz.recruit.ui.signin.mvp.contract.IntegralProductPayContract

import io.reactivex.Observable

/**
 * 类描述：积分商品支付model
 */
class IntegralProductPayModel : BaseModel(), IntegralProductPayContract.Model {

    /**
     * Sends the caller's payType and expects a PayWeChatOrAlipayBean in reply, whereas
     * payGoodsScore expects an untyped body.
     */
    override fun pay(goodsId: Int, styleId: Int, numer: Int, payType: Int, address: String, name: String, cityId: Int, phone: String, remarks: String): Observable<HttpResult<PayWeChatOrAlipayBean>>? {
        // A linked map keeps the fields in the order they are put.
        val data = linkedMapOf<String, Any>()
        data["goods_id"] = goodsId
        data["number"] = numer
        data["pay_type"] = payType
        data["style_id"] = styleId
        data["address"] = address
        data["people_name"] = name
        data["city_id"] = cityId
        data["phone"] = phone
        // remarks is sent only when it is non-empty, so an empty string leaves the key out rather
        // than sending a blank value.
        if (remarks.isNotEmpty())
            data["remarks"] = remarks
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.payWeCharOrAlipay(data)
    }

    override fun payGoodsScore(goodsId: Int, styleId: Int, numer: Int, address: String, name: String, cityId: Int, phone: String, remarks: String): Observable<HttpResult<Any>>? {
        val data = linkedMapOf<String, Any>()
        data["goods_id"] = goodsId
        data["number"] = numer
        // pay_type is fixed at 3 here instead of coming from a parameter, and the other keys match
        // those in pay.
        data["pay_type"] = 3
        data["style_id"] = styleId
        data["address"] = address
        data["people_name"] = name
        data["city_id"] = cityId
        data["phone"] = phone
        if (remarks.isNotEmpty())
            data["remarks"] = remarks
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.payGoodsScore(data)
    }

    override fun inquireOrder(order: String): Observable<HttpResult<IntegralProductPayInquireOrderBean>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.inquireOrderIntegralProductPay(order)
    }

    override fun getCityList(): Observable<HttpResult<List<IntegralProductPayProvinceBean>>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getIntegralProductPayCityList()
    }

}
