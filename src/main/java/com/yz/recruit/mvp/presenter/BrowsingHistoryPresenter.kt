/*
 * Lists and deletes browsing history for the bound view. Each call reads its input from the view
 * (the page, or the ids to delete), sends it through the model and reports back through the view's
 * callbacks.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.BrowsingHistoryContract
import com.yz.recruit.mvp.model.BrowsingHistoryModel

class BrowsingHistoryPresenter :
    BasePresenter<BrowsingHistoryModel, BrowsingHistoryContract.View>(),
    BrowsingHistoryContract.Presenter {

    override fun createModel(): BrowsingHistoryModel = BrowsingHistoryModel()

    override fun httpGetListBrowsingHistory() {
        mView?.let {
            mModel?.getListBrowsingHistory(it.page)?.httpResult(
                mModel = mModel,
                mView = mView
            ) { result -> mView?.onGetListBrowsingHistorySuccess(result.data) }
        }
    }

    override fun httpDeleteBrowsingHistory() {
        mView?.let {
            // An empty deleteIds list returns early, so no delete request is sent and
            // onDeleteBrowsingHistorySuccess is not called.
            if (it.deleteIds.isEmpty()) return@let
            mModel?.deleteBrowsingHistory(it.deleteIds)?.httpResult(
                mModel = mModel,
                mView = mView
            ) { result -> mView?.onDeleteBrowsingHistorySuccess() }
        }
    }
}
