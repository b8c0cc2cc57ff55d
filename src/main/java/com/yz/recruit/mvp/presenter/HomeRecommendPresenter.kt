/*
 * Presenter for the home recommendation tab. It asks the model for the hot-job page the view
 * currently holds and hands the returned data to the view.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.HomeRecommendContract
import com.yz.recruit.mvp.model.HomeRecommendModel

/**
 * 首页推荐-Presenter
 */
class HomeRecommendPresenter : BasePresenter<HomeRecommendModel, HomeRecommendContract.View>(),
    HomeRecommendContract.Presenter {

    override fun createModel(): HomeRecommendModel = HomeRecommendModel()

    override fun getHotJob() {
        // If either the view or the model is missing, the observable is null and nothing is
        // requested.
        val observable = mView?.run { mModel?.getHotJob(page) }
        observable?.httpResult(mModel,mView){
            mView?.onGetHotJobSuccess(it.data)
        }
    }

}
