/*
 * Presenter for the interview evaluation list. It checks that the view has set both type and page,
 * then requests that page of evaluations and returns it to the view. It also reports a skipped
 * interview by id.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.InterviewEvaluateListContract
import com.yz.recruit.mvp.model.InterviewEvaluateListModel

/**
 * 面试评价列表-Presenter
 */
class InterviewEvaluateListPresenter : BasePresenter<InterviewEvaluateListModel, InterviewEvaluateListContract.View>(),
    InterviewEvaluateListContract.Presenter {

    override fun createModel(): InterviewEvaluateListModel = InterviewEvaluateListModel()

    override fun getInterviewEvaluateList() {
        // This local copy shadows the property so smart casts hold after the null check. With no
        // view, the method returns without a request.
        val mView = mView
        if (mView != null) {
            // -1 for type or page means unset and throws a RuntimeException instead of sending a
            // request, so the view must assign both before calling.
            if (mView.type == -1){
                throw RuntimeException("type is -1")
            }
            if (mView.page == -1){
                throw RuntimeException("page is -1")
            }
        }else{
            return
        }
        mModel?.getInterviewEvaluateList(mView.type,mView.page)?.httpResult(mModel,mView){
            // The outer this re-reads the property, so the result goes to whatever view is
            // attached when it arrives.
            this@InterviewEvaluateListPresenter.mView?.onGetInterviewEvaluateListSuccess(it.data)
        }
    }

    override fun notJoinInterview(id: Int) {
        mModel?.notJoinInterview(id)?.httpResult(mModel,mView){
            mView?.onNotJoinInterview()
        }
    }


}
