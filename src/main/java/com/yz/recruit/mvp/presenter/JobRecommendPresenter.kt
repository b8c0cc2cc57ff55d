package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.JobRecommendContract
import com.yz.recruit.mvp.model.JobRecommendModel

class JobRecommendPresenter :
    BasePresenter<JobRecommendModel, JobRecommendContract.View>(), JobRecommendContract.Presenter {

    override fun createModel(): JobRecommendModel = JobRecommendModel()

    override fun getJobRecommendList() {
        // Nothing is requested when no view is attached or categoryId is null. isShowLoading = false is
        // passed, unlike the other presenters here.
        mView?.categoryId?.let { categoryId ->
            mModel?.getJobRecommendList(categoryId)?.httpResult(mModel, mView, isShowLoading = false, onSuccess = {
                mView?.onGetJobRecommendListSuccess(it.data)
            })
        }
    }
}
