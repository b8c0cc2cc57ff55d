/*
 * Defines the roles for fetching evaluations of one labour id. The view exposes labourId as a
 * property, and it receives both the raw bean and a list shaped for LookEvaluateAdapter.
 */
package com.yz.labour.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.labour.adapter.LookEvaluateAdapter
import com.yz.labour.api.LookEvaluateBean
import io.reactivex.Observable

interface LookEvaluateContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun httpGetLookEvaluate()
    }

    interface View : BaseContract.View {
        val labourId:Int
        fun onGetLookEvaluateSuccess(bean: LookEvaluateBean)
        /**
         * Takes rows already converted to the adapter's Bean type, separate from the raw response.
         */
        fun onNeatenAdapter(list: List<LookEvaluateAdapter.Bean>)
    }

    interface Model : BaseContract.Model {
        /**
         * Nullable return, so callers must handle null before subscribing.
         */
        fun getLookEvaluate(labour:Int): Observable<HttpResult<LookEvaluateBean>>?
    }
}
