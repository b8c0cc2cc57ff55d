/*
 * Loads the application record list. The view supplies the page and type, the model makes the
 * request, and the result's data goes to the view's success callback.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.ApplicationRecordContract
import com.yz.recruit.mvp.model.ApplicationRecordModel

class ApplicationRecordPresenter : BasePresenter<ApplicationRecordModel,
        ApplicationRecordContract.View>(), ApplicationRecordContract.Presenter {

    override fun createModel(): ApplicationRecordModel = ApplicationRecordModel()

    override fun getApplicationRecordList() {
        // No request is made while no view is attached, because page and type are read from it.
        mView?.let {
            mModel?.getApplicationRecordList(it.page, it.type)?.httpResult(
                mModel = mModel,
                mView = mView
            ) { result -> it.onGetApplicationRecordListSuccess(result.data) }
        }
    }

}
