/*
 * Posts user feedback through the public service.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.mvp.contract.FeedbackContract

import io.reactivex.Observable

class FeedbackModel : BaseModel(), FeedbackContract.Model {

    /**
     * Type, mobile and content are sent as they are, with no validation at this layer.
     */
    override fun postFeedback(type: Int, mobile: String, content: String): Observable<HttpResult<Any>>? {
        return getRetrofitFactory()?.obtainRetrofitPublicService(PublicService::class.java)
            ?.postFeedback(type, mobile, content)
    }
}
