/*
 * Defines the MVP contract for fetching a list of AloneCheckingInStatisticsBean records. The
 * presenter's getHttpList takes no arguments, so the query values come from the view's type, role,
 * year, month and day properties, which match the model's parameters one for one.
 */
package com.yz.checking_in.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.AloneCheckingInStatisticsBean
import io.reactivex.Observable

interface AloneCheckingInStatisticsContract {
    interface Model : BaseContract.Model {
        /**
         * The Observable is nullable, so a caller has to handle a missing request as well as the
         * HttpResult wrapper.
         */
        fun getHttpList(
            type: Int,
            role: Int,
            year: Int,
            month: Int,
            day: Int
        ): Observable<HttpResult<MutableList<AloneCheckingInStatisticsBean>>>?
    }

    interface View : BaseContract.View {
        val type: Int
        val role: Int
        val year: Int
        val month: Int
        val day: Int

        fun onGetAloneCheckingInStatisticsSuccess(list: List<AloneCheckingInStatisticsBean>)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getHttpList()
    }
}
