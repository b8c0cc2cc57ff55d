/*
 * Requests signing for the deal id the view holds and passes the url field of the returned data to
 * the view.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.MineDealDetailsContract
import com.yz.recruit.mvp.model.MineDealDetailsModel

class MineDealDetailsPresenter : BasePresenter<MineDealDetailsModel, MineDealDetailsContract.View>()
    , MineDealDetailsContract.Presenter {

    override fun createModel(): MineDealDetailsModel {
        return MineDealDetailsModel()
    }

    override fun httpSign() {
        mView?.let {
            // Nothing is sent when the view is null, since the id comes from it.
            mModel?.httpSign(it.getDealId())?.httpResult(mModel,mView) {
                mView?.onSignSuccess(it.data.url)
            }
        }
    }
}
