/*
 * Defines the roles for loading labour details and applying to join. Both model calls need the id
 * that the view exposes through getLabourId, while the presenter methods take none.
 */
package com.yz.labour.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.labour.api.LabourDetailsBean
import io.reactivex.Observable

interface LabourDetailsContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun httpGetLabourDetails()
        fun httpApplyForJoinSuccess()
    }

    interface View : BaseContract.View {
        fun getLabourId(): Int
        fun onGetLabourDetailsSuccess(data: LabourDetailsBean)
        /**
         * A separate failure callback for applying, apart from onApplyForJoinOrderSuccess.
         */
        fun onApplyErrorNotLabourInfo()
        fun onApplyForJoinOrderSuccess()
    }

    interface Model : BaseContract.Model {
        /**
         * Both calls return nullable Observables, and applyForJoinOrder yields an untyped payload.
         */
        fun getLabourDetails(id: Int): Observable<HttpResult<LabourDetailsBean>>?
        fun applyForJoinOrder(id: Int): Observable<HttpResult<Any>>?
    }
}
