/*
 * Fetches, follows and applies for the single job whose id the view holds. A successful follow
 * shows the server message, with null turned into an empty string, and posts JobCollectSuccess so
 * that subscribers such as JobCollectPresenter reload their list. Applying treats error code 405
 * the same way JobCollectPresenter does.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.base.yfc.FailedListenerSimple
import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.bus.JobCollectSuccess
import com.yz.recruit.mvp.contract.JobDetailsContract
import com.yz.recruit.mvp.model.JobDetailsModel
import org.greenrobot.eventbus.EventBus

class JobDetailsPresenter : BasePresenter<JobDetailsModel, JobDetailsContract.View>(), JobDetailsContract.Presenter {

    override fun createModel(): JobDetailsModel = JobDetailsModel()

    override fun getJobDetails() {
        mView?.apply {
            mModel?.getJobDetails(id)?.httpResult(mModel, this, onSuccess = { apiResult ->
                this.onGetJobDetails(apiResult.data)
            })
        }
    }

    override fun followJob() {
        mView?.apply {
            // The event is posted only after the follow succeeds, so a failed request triggers no
            // reload elsewhere.
            mModel?.followJob(id)?.httpResult(mModel, this, onSuccess = { apiResult ->
                this.onFollowJobSuccess(apiResult.msg ?: "")
                EventBus.getDefault()?.post(JobCollectSuccess())
            })
        }
    }

    override fun applyForJob() {
        mView?.apply {
            // Code 405 opens the failure dialog, and any other code goes to the default handling.
            mModel?.applyForJob(id)?.httpResult(mModel, this, failedListener = object : FailedListenerSimple() {
                override fun onError(errorCode: Int, errorMsg: String?, error: Throwable?) {
                    // 405 时弹出申请失败对话框
                    if (errorCode == 405) {
                        this@apply.onApplyForJobFailedDialog(errorMsg.orEmpty())
                    } else {
                        super.onError(errorCode, errorMsg, error)
                    }
                }
            }) { apiResult ->
                this.onApplyForJobSuccess()
            }
        }
    }
}
