/*
 * Defines the roles for paging and searching labour items and deleting one. Page, mine flag and
 * keyword from the view match getDiscoverLabourList's parameters, and getDeleteLabourId supplies
 * deleteLabour's id.
 */
package com.yz.labour.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.labour.api.LabourListBean
import io.reactivex.Observable

interface LabourListContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun httpGetDiscoverLabourList()

        fun httpDeleteLabour()
    }

    interface View : BaseContract.View {
        fun onGetLabourListSuccess(data: LabourListBean)
        fun onDeleteLabourSuccess()
        fun getDeleteLabourId(): Int
        fun getPage(): Int
        /**
         * True selects the user's own items, and false selects the discover list.
         */
        fun isGetMineLabour(): Boolean
        fun getKeyWord(): String
    }

    interface Model : BaseContract.Model {
        /**
         * Returns an untyped payload, so success carries no data to the view.
         */
        fun deleteLabour(deleteLabourId:Int): Observable<HttpResult<Any>>?
        fun getDiscoverLabourList(
            page: Int,
            isGetMineLabour: Boolean,
            keyWord: String
        ): Observable<HttpResult<LabourListBean>>?
    }
}
