/*
 * Defines the MVP contract for fetching clock-in explanation content: getHttpExplain asks the
 * model for a ClockInExplainBean, which the view receives in onGetExplainSuccess; no parameters
 * are involved.
 */
package com.yz.checking_in.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.ClockInExplainBean
import io.reactivex.Observable

interface ClockInExplainContract {

    interface Model : BaseContract.Model {
        fun getHttpExplain(): Observable<HttpResult<ClockInExplainBean>>?
    }

    interface View : BaseContract.View {
        fun onGetExplainSuccess(info: ClockInExplainBean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getHttpExplain()
    }
}
