/*
 * Declares the roles for listing browsing history page by page and deleting entries; each
 * presenter action has a matching model call and its own view success callback.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.BrowsingHistoryBean
import io.reactivex.Observable

interface BrowsingHistoryContract {

    interface View : BaseContract.View {
        val page: Int
        /**
         * Passed to the model's deleteBrowsingHistory as its single ids String.
         */
        val deleteIds: String

        fun onGetListBrowsingHistorySuccess(info: BrowsingHistoryBean)

        fun onDeleteBrowsingHistorySuccess()
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun httpGetListBrowsingHistory()

        fun httpDeleteBrowsingHistory()
    }

    interface Model : BaseContract.Model {
        fun getListBrowsingHistory(page: Int): Observable<HttpResult<BrowsingHistoryBean>>?

        fun deleteBrowsingHistory(ids: String): Observable<HttpResult<Any>>?
    }
}
