/*
 * Declares the roles for an expenses screen that loads a totals summary and, separately, a paged
 * list of records selected by the view's page.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpPageResult
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.ExpensesRecordBean
import com.yz.recruit.bean.ExpensesRecordTotalBean
import io.reactivex.Observable

interface ExpensesRecordContract {

    interface View : BaseContract.View {

        val page: Int

        fun onGetMoneyDetailsSuccess(bean: ExpensesRecordTotalBean)

        /**
         * The model's result nests HttpPageResult inside HttpResult, and this callback receives
         * the inner HttpPageResult.
         */
        fun onGetMoneyListSuccess(httpPageResult: HttpPageResult<ExpensesRecordBean>)
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun getMoneyDetails()

        fun getMoneyList()
    }

    interface Model : BaseContract.Model {

        fun getMoneyDetails(): Observable<HttpResult<ExpensesRecordTotalBean>>?

        fun getMoneyList(page: Int): Observable<HttpResult<HttpPageResult<ExpensesRecordBean>>>?
    }

}
