/*
 * Loads the view's page of collected jobs, passes the whole result to the view, then turns the
 * inner list into adapter beans and delivers them in a second callback. Applying for the view's
 * applyIds reports success, or shows a failure dialog for error code 405. useEventBus() returns
 * true, and eventJobCollectSuccess reloads the list whenever a JobCollectSuccess event arrives,
 * such as the one JobDetailsPresenter.followJob posts. Nothing is requested while no view is
 * attached.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.base.yfc.FailedListenerSimple
import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.adapter.JobCollectAdapter
import com.yz.recruit.bean.JobCollectBean
import com.yz.recruit.bus.JobCollectSuccess
import com.yz.recruit.mvp.contract.JobCollectContract
import com.yz.recruit.mvp.model.JobCollectModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JobCollectPresenter : BasePresenter<JobCollectModel, JobCollectContract.View>(), JobCollectContract.Presenter {

    override fun createModel(): JobCollectModel = JobCollectModel()

    override fun getJobCollectList() {
        mView?.apply {
            // page is read from the view on each call. On success the view first gets
            // apiResult.data unchanged, and only then is apiResult.data.data converted for the
            // adapter.
            mModel?.getJobCollect(page)?.httpResult(mModel, this, onSuccess = { apiResult ->
                this.onGetJobCollectListSuccess(apiResult.data)
                neatenJobCollectList(apiResult.data.data)
            })
        }
    }

    override fun applyForJob() {
        mView?.apply {
            // Only error code 405 opens the failure dialog, with a null message passed as an empty
            // string. Every other code falls back to FailedListenerSimple's own handling.
            mModel?.applyForJob(applyIds)?.httpResult(mModel, this, failedListener = object : FailedListenerSimple() {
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

    /**
     * 将列表转换为适配器数据
     */
    fun neatenJobCollectList(list: List<JobCollectBean.DataX>) {
        // One Bean is emitted per list entry on an io thread, and the beans are collected on the
        // main thread. An empty list goes straight to onComplete, so the view receives an empty
        // list.
        Observable.create<JobCollectAdapter.Bean> { emitter ->
            list.forEach {
                emitter.onNext(JobCollectAdapter.Bean(data = it))
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JobCollectAdapter.Bean> {
                // This buffer belongs to one subscription, so each call starts from an empty list
                // and does not add to earlier results.
                val dataList = mutableListOf<JobCollectAdapter.Bean>()
                override fun onComplete() {
                    // This runs on the main thread once all beans are collected. If the view has
                    // detached by then, the list is dropped.
                    mView?.onNeatenJobCollectList(dataList)
                }

                override fun onNext(t: JobCollectAdapter.Bean) {
                    dataList.add(t)
                }

                override fun onError(e: Throwable) {

                }

                override fun onSubscribe(d: Disposable) {

                }
            })
    }


    /**
     * With ThreadMode.MAIN the reload is started from the main thread, and it uses whatever page
     * the view holds at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventJobCollectSuccess(e: JobCollectSuccess) {
        getJobCollectList()
    }

    override fun useEventBus(): Boolean = true

}
