/*
 * Defines the MVP contract for a paged footprint list: the view exposes the current page and a
 * date as a Long, the presenter passes both to getFootprintList, and the FootprintBean comes back
 * through onHttpFootprintListSuccess.
 */
package com.yz.checking_in.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.FootprintBean
import io.reactivex.Observable

interface FootprintContract {
    interface Model : BaseContract.Model {
        fun getFootprintList(
            page: Int,
            date: Long
        ): Observable<HttpResult<FootprintBean>>?
    }

    interface View : BaseContract.View {
        val page: Int
        val date: Long

        fun onHttpFootprintListSuccess(bean: FootprintBean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getFootprintList()
    }
}
