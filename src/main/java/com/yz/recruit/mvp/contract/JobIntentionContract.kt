/*
 * Declares the roles for saving job intention settings, all six of which are held as Int values on
 * the view.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface JobIntentionContract {

    interface View : BaseContract.View {
        val job: Int
        val industry: Int
        val salary: Int
        val wordAddress: Int
        val workStatus: Int
        val time: Int

        fun onUpdateSuccess()

        fun warn(msg: Int)
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun updateJobIntention()
    }

    interface Model : BaseContract.Model {

        /**
         * In declaration order the view's six properties line up with these six parameters, for
         * example wordAddress with jobCity and time with workOnState.
         */
        fun updateJobIntention(jobWant: Int,
                               industryId: Int,
                               salary: Int,
                               jobCity: Int,
                               workFindState: Int,
                               workOnState: Int): Observable<HttpResult<Any>>?
    }

}
