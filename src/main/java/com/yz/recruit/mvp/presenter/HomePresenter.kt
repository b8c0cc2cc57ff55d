/*
 * Presenter for the home screen with two independent requests: hot jobs paged by the view's page
 * number, and data fetched by a type code. Each result goes back to the view through its own
 * success callback.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.HomeContract
import com.yz.recruit.mvp.model.HomeModel

/**
 * 首页-Presenter
 */
class HomePresenter : BasePresenter<HomeModel, HomeContract.View>(), HomeContract.Presenter {

    override fun createModel(): HomeModel = HomeModel()

    override fun getHotJob() {
        // Without a view there is no page, so the observable stays null and no request is made.
        val observable = mView?.run { mModel?.getHotJob(page) }
        observable?.httpResult(mModel,mView){
            mView?.onGetHotJobSuccess(it.data)
        }
    }

    override fun getMobileHomeReg(type: Int) {
        // Needs no view state, only the type passed in by the caller.
        mModel?.getMobileHomeReg(type)?.httpResult(mModel,mView){
            mView?.onGetMobileHomeRegSuccess(it.data)
        }
    }

}
