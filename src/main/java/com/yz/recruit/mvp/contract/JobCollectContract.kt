/*
 * Declares the roles for the saved-jobs list and for applying to jobs from it; the list comes to
 * the view both as the raw bean and as adapter rows.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.adapter.JobCollectAdapter
import com.yz.recruit.bean.JobCollectBean
import io.reactivex.Observable

interface JobCollectContract {

    interface View : BaseContract.View {
        val page:Int
        val applyIds: String// 职位id集合

        fun onGetJobCollectListSuccess(info: JobCollectBean)
        fun onNeatenJobCollectList(list: List<JobCollectAdapter.Bean>)
        /**
         * Applying has two outcomes for the view: a dialog with a String message on failure, or
         * onApplyForJobSuccess.
         */
        fun onApplyForJobFailedDialog(msg: String)
        fun onApplyForJobSuccess()
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun getJobCollectList()

        fun applyForJob()
    }

    interface Model : BaseContract.Model {
        fun getJobCollect(page: Int): Observable<HttpResult<JobCollectBean>>?

        fun applyForJob(applyIds: String): Observable<HttpResult<Any>>?
    }

}
