/*
 * Validates the feedback form from the view, submits it through the model and tells the view on
 * success.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.FeedbackContract
import com.yz.recruit.mvp.model.FeedbackModel
import com.yz.resourcelib.R

/**
 * 反馈
 */
class FeedbackPresenter : BasePresenter<FeedbackModel, FeedbackContract.View>(),
        FeedbackContract.Presenter {

    /**
     * 创建Model
     */
    override fun createModel(): FeedbackModel {
        return FeedbackModel()
    }

    /**
     * 提交反馈
     */
    override fun postFeedback() {
        mView?.apply {
            when {
                // Content is checked before the phone number, so only the first empty field is
                // warned about.
                content.isEmpty() -> warn(R.string.edit_feedback_empty_content_hint)
                mobile.isEmpty() -> warn(R.string.edit_feedback_tel_hint)
                else -> mModel?.postFeedback(1, mobile, content)?.httpResult(mModel, mView) {
                    mView?.onPostFeedbackSuccess()
                }
            }
        }
    }
}
