/*
 * MVP contract for an order query: the presenter's httpInquireOrder takes no argument, so the
 * order string is read from the view through getOrder and handed to the model's httpInquireOrder,
 * whose result goes to onInquireOrderSuccess.
 */
package com.yz.commonlib.mvp.contract

import com.yz.baselib.api.InquireOrderBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface InquireOrderContract {
    /**
     * view
     */
    interface View : BaseContract.View {
        /**
         * 走网络查询订单返回
         */
        fun onInquireOrderSuccess(info: InquireOrderBean)

        /**
         * 获取订单
         */
        fun getOrder(): String
    }

    /**
     * Presenter
     */
    interface Presenter : BaseContract.Presenter<View> {
        /**
         * 走网络查询订单
         */
        fun httpInquireOrder()
    }

    /**
     * Model
     */
    interface Model : BaseContract.Model {
        /**
         * 走网络查询订单
         */
        fun httpInquireOrder(order: String): Observable<HttpResult<InquireOrderBean>>?
    }
}
