/*
 * When a view is attached, reads its phone ID and asks RecommendAwardShareModel for the share
 * data. It then hands the data field of the result back to the view on success.
 */
package com.quabevel.kgbukqk.recommend.mvp.presenter

import com.quabevel.kgbukqk.recommend.mvp.contract.RecommendAwardShareContract
import com.quabevel.kgbukqk.recommend.mvp.model.RecommendAwardShareModel
import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter

class RecommendAwardSharePresenter :
    BasePresenter<RecommendAwardShareModel, RecommendAwardShareContract.View>(),
    RecommendAwardShareContract.Presenter {

    override fun createModel(): RecommendAwardShareModel? {
        return RecommendAwardShareModel()
    }

    /**
     * Nothing is requested if mView is null. The callback uses whatever mView holds when it runs
     * and does nothing if that is null.
     */
    override fun httpGetRecommendAwardShare() {
        mView?.let {
            mModel?.getRecommendAwardShare(it.getPhoneId())?.httpResult(mModel, mView) {
            mView?.onGetRecommendAwardShareSuccess(it.data)
            }
        }
    }
}
