/*
 * Checks the six intention values the view holds, warns about the first one still at -1, and
 * submits all six only when none is missing. The expected duty time is not required when
 * workStatus is 4.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.JobIntentionContract
import com.yz.recruit.mvp.model.JobIntentionModel

class JobIntentionPresenter :
    BasePresenter<JobIntentionModel, JobIntentionContract.View>(), JobIntentionContract.Presenter {

    override fun createModel(): JobIntentionModel = JobIntentionModel()

    override fun updateJobIntention() {
        mView?.apply {
            // The branches are tested in order, so a call shows at most one warning. For example,
            // with job and salary both -1, only the job warning appears. With workStatus 4 and
            // time -1, the form is still sent, with time passed as -1.
            when {
                -1 == job -> mView?.warn(R.string.choose_job_intention_hint)
                -1 == industry -> mView?.warn(R.string.choose_expect_engaged_in_intention_hint)
                -1 == salary -> mView?.warn(R.string.choose_expect_salary_hint)
                -1 == wordAddress -> mView?.warn(R.string.choose_expect_work_address_hint)
                -1 == workStatus -> mView?.warn(R.string.choose_work_status_hint)
                -1 == time && workStatus != 4-> mView?.warn(R.string.choose_expected_time_for_duty_hint)
                else -> {
                    mModel?.updateJobIntention(
                        job,
                        industry,
                        salary,
                        wordAddress,
                        workStatus,
                        time
                    )?.httpResult(mModel, mView, onSuccess = {
                        mView?.onUpdateSuccess()
                    })
                }
            }
        }
    }
}
