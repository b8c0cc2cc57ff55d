/*
 * Declares the MVP contract for one person's monthly statistics, filtered by a status code. The
 * View holds status, year and month. It receives the raw StatisticsPersonAloneBean list and an
 * adapter list of StatisticsPersonAloneUtil.Bean. The Presenter request takes no arguments, and
 * the Model forwards all three values.
 */
package com.yz.checking_in.ui.statistics.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.StatisticsPersonAloneBean
import com.yz.checking_in.utils.StatisticsPersonAloneUtil

import io.reactivex.Observable

interface StatisticsPersonAloneContract {

    interface View : BaseContract.View {

        val status: Int

        val year: Int

        val month: Int

        fun onGetStatisticsPersonAloneSuccess(bean: List<StatisticsPersonAloneBean>)

        fun onNeatenAdapterBeanSuccess(list: List<StatisticsPersonAloneUtil.Bean>)

    }

    interface Presenter : BaseContract.Presenter<View> {

        fun httpGetStatisticsPersonAlone()

    }

    interface Model : BaseContract.Model {

        /**
         * Null when no service is available.
         */
        fun getStatisticsPersonAlone(status:Int,year: Int, month: Int): Observable<HttpResult<List<StatisticsPersonAloneBean>>>?

    }

}
