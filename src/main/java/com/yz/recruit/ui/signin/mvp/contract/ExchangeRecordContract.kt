/*
 * Declares the MVP roles for a paged exchange record list: the model fetches one page as an
 * observable, the view exposes page for the argument-free presenter request, and results arrive at
 * onGetExchangeRecordListSuccess.
 */
package com.yz.recruit.ui.signin.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.ExchangeRecordListBean
import io.reactivex.Observable

interface ExchangeRecordContract {

    interface Model : BaseContract.Model {
        fun getExchangeRecordList(page: Int): Observable<HttpResult<ExchangeRecordListBean>>?
    }

    interface View : BaseContract.View {
        fun onGetExchangeRecordListSuccess(bean: ExchangeRecordListBean)
        val page: Int
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun httpGetExchangeRecordList()
    }
}
