/*
 * Declares the roles for a job detail screen that loads, applies to and follows a job; each model
 * call is keyed by the view's id.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.api.JobDetailsBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface JobDetailsContract {

    interface View : BaseContract.View {
        val id: Int

        fun onGetJobDetails(info: JobDetailsBean)
        fun onApplyForJobFailedDialog(msg: String)
        /**
         * Carries a String message, unlike onApplyForJobSuccess, which takes nothing.
         */
        fun onFollowJobSuccess(msg: String)
        fun onApplyForJobSuccess()
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun getJobDetails()

        fun applyForJob()

        fun followJob()
    }

    interface Model : BaseContract.Model {
        fun getJobDetails(id: Int): Observable<HttpResult<JobDetailsBean>>?

        fun applyForJob(id: Int): Observable<HttpResult<Any>>?

        fun followJob(id: Int): Observable<HttpResult<Any>>?
    }

}
