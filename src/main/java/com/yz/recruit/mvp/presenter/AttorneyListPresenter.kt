/*
 * Requests one page of attorneys that match the view's keyword through the model, then hands the
 * returned data to the view's success callback.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.AttorneyListContract
import com.yz.recruit.mvp.model.AttorneyListModel

class AttorneyListPresenter : BasePresenter<AttorneyListModel, AttorneyListContract.View>(),
    AttorneyListContract.Presenter {

    override fun createModel(): AttorneyListModel = AttorneyListModel()

    override fun httpGetAttorneyList() {
        // The request is skipped when no view is attached, because page and keyword come from it.
        mView?.let {
            mModel?.httpGetAttorneyList(it.page, it.keyWord)?.httpResult(
                mModel = mModel,
                mView = mView
            ) { result -> mView?.onGetAttorneyListSuccess(result.data) }
        }
    }
}
