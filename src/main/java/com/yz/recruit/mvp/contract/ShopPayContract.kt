/*
 * Declares the roles for paying at a shop in two calls. A check sends the shop id and an amount as
 * a String and returns a ShopPayPrepareBean. An order sends a full ShopPayRequestBean and returns
 * a PayUrlBean. The View supplies all inputs.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.PayUrlBean
import com.yz.recruit.bean.ShopPayPrepareBean
import com.yz.recruit.bean.ShopPayRequestBean

import io.reactivex.Observable

interface ShopPayContract {

    interface View : BaseContract.View {

        fun getId(): Long

        fun getMoney(): String

        fun getShopRequestBean():ShopPayRequestBean

        fun onAddShopOrderSuccess(payUrlBean: PayUrlBean)

        fun onAddShopOrderCheckingSuccess(prepareBean:ShopPayPrepareBean)

    }

    interface Model : BaseContract.Model {

        fun addShopOrder(
            shopPayRequestBean: ShopPayRequestBean
        ): Observable<HttpResult<PayUrlBean>>?

        fun addShopOrderChecking(
            id:Long,
            money:String
        ):Observable<HttpResult<ShopPayPrepareBean>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        fun addShopOrder()

        fun addShopOrderChecking()

    }

}
