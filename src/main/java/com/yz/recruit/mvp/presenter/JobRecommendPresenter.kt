package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.JobRecommendContract
import com.yz.recruit.mvp.model.JobRecommendModel

class JobRecommendPresenter :
    BasePresenter<JobRecommendModel, JobRecommendContract.View>(), JobRecommendContract.Presenter {

    override fun createModel(): JobRecommendModel = JobRecommendModel()

    override fun getJobRecommendList() {
        // Nothing is requested when no view is attached or categoryId is null. isLoad = false is
        // passed, unlike the other presenters here.
        mView?.categoryId?.let { categoryId ->
            mModel?.getJobRecommendList(categoryId)?.httpResult(mModel, mView, isLoad = false, success = {
                mView?.onGetJobRecommendListSuccess(it.data)
            })
        }
    }
}
