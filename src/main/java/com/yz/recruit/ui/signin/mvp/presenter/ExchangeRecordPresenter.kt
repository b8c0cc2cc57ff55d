/*
 * Loads the exchange record list for the page the view reports and passes the result's data back
 * to that view.
 */
package com.yz.recruit.ui.signin.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.ui.signin.mvp.contract.ExchangeRecordContract
import com.yz.recruit.ui.signin.mvp.model.ExchangeRecordModel

class ExchangeRecordPresenter : BasePresenter<ExchangeRecordModel, ExchangeRecordContract.View>(), ExchangeRecordContract.Presenter {

    override fun createModel(): ExchangeRecordModel = ExchangeRecordModel()

    override fun httpGetExchangeRecordList() {
        mView?.let { view ->
            mModel?.let {
                // mView is read again when the response arrives, so if it has become null by then,
                // the success callback does nothing.
                it.getExchangeRecordList(view.page)?.httpResult(mModel, mView, onSuccess = {
                    mView?.onGetExchangeRecordListSuccess(it.data)
                })
            }
        }
    }
}
