/*
 * Defines the roles for submitting an evaluation text for a labour id. Both values come from view
 * getters and feed the model's evaluate.
 */
package com.yz.labour.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface LabourGoEvaluateContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun httpEvaluate()
    }

    interface View : BaseContract.View {
        fun getLabourId(): Int
        fun getEvaluate(): String

        /**
         * Called after evaluate succeeds, with no data passed back.
         */
        fun onEvaluateSuccess()
    }

    interface Model : BaseContract.Model {
        fun evaluate(labourId: Int, evaluate: String): Observable<HttpResult<Any>>?
    }
}
