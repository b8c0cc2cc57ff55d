/*
 * Loads the user's deals by the view's page and status. It also deletes the deals whose ids the
 * view reports, telling the view when either request succeeds.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.MineDealContract
import com.yz.recruit.mvp.model.MineDealModel

class MineDealPresenter : BasePresenter<MineDealModel, MineDealContract.View>()
, MineDealContract.Presenter{

    override fun createModel(): MineDealModel {
        return MineDealModel()
    }

    override fun httpGetMineDealList() {
        mView?.let {
            mModel?.httpGetMineDealList(it.getPage(), it.getStatus())?.httpResult(mModel,it) { result ->
                it.onGetMineDealListSuccess(result.data)
            }
        }
    }

    override fun httpDeleteMineDeal() {
        mView?.let {
            // Empty ids only trigger a warning; the model is not called, so no delete request is
            // sent.
            if (it.getDeleteIds().isEmpty()) {
                it.warn(R.string.empty_delete_mine_deal_hint)
            } else {
                mModel?.httpDeleteMineDeal(it.getDeleteIds())?.httpResult(mModel,it) { _ ->
                    it.onDeleteMineDealSuccess()
                }
            }
        }
    }
}
