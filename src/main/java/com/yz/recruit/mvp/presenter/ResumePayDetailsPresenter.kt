/*
 * Loads payment details for a paid service and asks for a payment URL. Config holds the numeric
 * service type codes. httpGetPayDetails sends the type from the view's getType. httpGetPayUrl
 * sends an id and payType given by the caller. Each method forwards it.data to its own view
 * callback.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.ResumePayDetailsContract
import com.yz.recruit.mvp.model.ResumePayDetailsModel

class ResumePayDetailsPresenter :
    BasePresenter<ResumePayDetailsModel, ResumePayDetailsContract.View>(),
    ResumePayDetailsContract.Presenter {

    /**
     * Codes 1 to 3 cover the resume services and 4 covers the shop.
     */
    object Config {
        const val type_shop = 4 //商城
        const val type_resume_sticky = 1     //简历置顶
        const val type_resume_optimization = 2 //简历优化
        const val type_interview_guidance = 3  //面试指导
    }


    override fun createModel(): ResumePayDetailsModel {
        return ResumePayDetailsModel()
    }

    override fun httpGetPayDetails() {
        val mView = mView ?: return

        mModel?.httpGetPayDetails(
            mView.getType()
        )
            ?.httpResult(mModel, mView) {
                this.mView?.onGetResumePayDetailsSuccess(it.data)
            }
    }

    override fun httpGetPayUrl(id: Int, payType: Int) {
        // Only the presence of a view is checked here. The callback rereads the mView property,
        // which may be null by the time it runs, so it keeps the safe call.
        mView ?: return
        mModel?.httpGetPayUrl(
            id, payType
        )
            ?.httpResult(mModel, mView) {
                mView?.onGetPayUrlSuccess(it.data)
            }
    }


}
