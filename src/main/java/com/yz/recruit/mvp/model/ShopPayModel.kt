/*
 * Creates shop payment orders with two requests: addShopOrderChecking sends a shop id and an
 * amount and gets a prepare result, and addShopOrder sends the id, amount and pay type and gets a
 * payment URL.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.PayUrlBean
import com.yz.recruit.bean.ShopPayPrepareBean
import com.yz.recruit.bean.ShopPayRequestBean
import com.yz.recruit.mvp.contract.ShopPayContract
import io.reactivex.Observable

class ShopPayModel : BaseModel(), ShopPayContract.Model {
    override fun addShopOrderChecking(id: Long, money: String): Observable<HttpResult<ShopPayPrepareBean>>? {
        // The money value arrives as an already formatted string, while the id is converted from a
        // Long.
        var map: MutableMap<String, String??> = HashMap()
        map["shop_id"] = id.toString()
        map["money"] = money
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.addShopOrderChecking(map)
    }

    override fun addShopOrder(shopPayRequestBean: ShopPayRequestBean): Observable<HttpResult<PayUrlBean>>? {
        var map: MutableMap<String, String??> = HashMap()
        // The request bean is flattened into the same shop_id and money keys as the checking call,
        // plus pay_type.
        map["shop_id"] = shopPayRequestBean.shop_id.toString()
        map["money"] = shopPayRequestBean.money.toString()
        map["pay_type"] = shopPayRequestBean.pay_type.toString()
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.addShopOrder(map)
    }
}
