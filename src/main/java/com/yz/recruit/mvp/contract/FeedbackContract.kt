/*
 * Declares the roles for posting feedback from the view's mobile and content; the model also takes
 * an Int type that neither the view nor the presenter exposes.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

/**
 * 意见反馈约定
 */
interface FeedbackContract {

    interface View : BaseContract.View {
        val mobile: String
        val content: String

        fun onPostFeedbackSuccess()
        fun warn(msg: Int)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun postFeedback()
    }

    interface Model : BaseContract.Model {
        fun postFeedback(type: Int, mobile: String, content: String): Observable<HttpResult<Any>>?
    }
}
