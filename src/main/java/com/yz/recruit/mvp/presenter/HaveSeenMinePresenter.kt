/*
 * Presenter for the "have seen me" list. It reads the page number from the view, asks the model
 * for that page and hands the response data back to the view.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.HaveSeenMineContract
import com.yz.recruit.mvp.model.HaveSeenMineModel

/**
 * 看过我的-Presenter
 */
class HaveSeenMinePresenter:BasePresenter<HaveSeenMineModel, HaveSeenMineContract.View>(),HaveSeenMineContract.Presenter{
    override fun createModel(): HaveSeenMineModel  = HaveSeenMineModel()

    override fun getLookMe() {
        // The page comes from the view, so the request is built only while a view is attached;
        // with no view, nothing is requested.
        val observable = mView?.run { mModel?.getLookMe(page) }
        observable?.httpResult(mModel,mView){
            mView?.getLookMeSuccess(it.data)
        }
    }
}
