/*
 * Defines the view, presenter and model roles for collecting a labour item and paging the
 * collected list. Presenter requests take no arguments, while the model's labour id, collect value
 * and page match the view's getters.
 */
package com.yz.labour.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.labour.api.LabourCollectBean
import io.reactivex.Observable

interface LabourCollectContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun httpLabourCollect()
        fun httpGetLabourCollectList()
    }

    interface View : BaseContract.View {
        fun getLabourId(): Int
        fun getLabourCollect(): Int
        fun getPage(): Int
        fun onLabourCollectSuccess()
        fun onGetLabourCollectListSuccess(data: LabourCollectBean)
    }

    interface Model : BaseContract.Model {
        /**
         * Returns a nullable Observable, so callers must check for null before subscribing.
         */
        fun labourCollect(labourId:Int,collect:Int): Observable<HttpResult<Any>>?
        fun getLabourCollectList(page: Int): Observable<HttpResult<LabourCollectBean>>?
    }
}
