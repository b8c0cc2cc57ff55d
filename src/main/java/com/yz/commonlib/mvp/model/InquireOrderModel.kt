/*
 * Model that queries order status for a given order string through PublicService.
 */
package com.yz.commonlib.mvp.model

import com.yz.baselib.api.InquireOrderBean
import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.commonlib.mvp.contract.InquireOrderContract

import io.reactivex.Observable

class InquireOrderModel : BaseModel(), InquireOrderContract.Model {

    override fun httpInquireOrder(order: String): Observable<HttpResult<InquireOrderBean>>? {
        // The order is forwarded unchanged; a null factory or service gives a null result.
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.let {
            return it.getInquireOrderStatus(order)
        }
    }
}
