/*
 * Drives the campus recruiting details screen. It loads the detail, the recommended jobs and the
 * evaluations through the model, and posts likes and comments. Recommended jobs and evaluations
 * reach the view twice. First the raw result arrives, then a list of typed adapter rows that is
 * built on an io thread and delivered on the main thread. The view's id and page decide what is
 * fetched.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.api.CampusRecruitingBean
import com.yz.baselib.api.EvaluateBean
import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.adapter.CampusRecruitingDetailsAdapter
import com.yz.recruit.mvp.contract.CampusRecruitingDetailsContract
import com.yz.recruit.mvp.model.CampusRecruitingDetailsModel

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CampusRecruitingDetailsPresenter :
    BasePresenter<CampusRecruitingDetailsModel, CampusRecruitingDetailsContract.View>(),
    CampusRecruitingDetailsContract.Presenter {

    override fun createModel(): CampusRecruitingDetailsModel = CampusRecruitingDetailsModel()

    override fun getDetailsInfo() {
        mView?.let {
            mModel?.getDetailsInfo(it.id)?.httpResult(
                mModel = mModel,
                mView = mView
            ) { result -> mView?.onGetDetailsInfoSuccess(result.data) }
        }
    }

    /**
     * This call has no view check, because it takes no input from the view. mView is null-checked
     * only inside the callback, and the rows are still built either way.
     */
    override fun getJobRecommend() {
        mModel?.getJobRecommend()?.httpResult(
            mModel = mModel,
            mView = mView
        ) { result ->
            mView?.onGetJobRecommendSuccess(result.data)
            // The raw result reaches the view first. The adapter rows follow later,
            // asynchronously, through onNeatenJobRecommendSuccess.
            neatenJobRecommendList(result.data.data.data)
        }
    }

    override fun getEvaluateList() {
        mView?.let {
            mModel?.getEvaluateList(it.id, it.page)?.httpResult(
                mModel = mModel,
                mView = mView
            ) { result ->
                mView?.onGetEvaluateListSuccess(result.data)
                // Each evaluation on this page becomes one row in the evaluation row list.
                neatenEvaluateList(result.data.data)
            }
        }
    }

    /**
     * evaluateId and type go straight to the model, but the request still runs only while a view
     * is attached.
     */
    override fun settingAgree(evaluateId: Int, type: Int) {
        mView?.let {
            mModel?.settingAgree(evaluateId, type)?.httpResult(
                mModel = mModel,
                mView = mView
            ) { result -> mView?.onSettingAgreeSuccess() }
        }
    }

    override fun sendEvaluate(msg: String) {
        mView?.let {
            mModel?.sendEvaluate(it.id, msg)?.httpResult(
                mModel = mModel,
                mView = mView
            ) { result -> mView?.onEvaluateSuccess() }
        }
    }

    /**
     * 整理岗位推荐列表
     */
    private fun neatenJobRecommendList(list: List<CampusRecruitingBean.DataBean.Data>) {
        // Emits a type-1 title row, then one type-2 row per recommended job in list order, then a
        // type-3 row. With 3 jobs this gives 5 rows: 1, 2, 2, 2, 3. An empty list still yields the
        // two title rows.
        Observable.create { emitter: ObservableEmitter<CampusRecruitingDetailsAdapter.Bean> ->
            //添加类型为接口数据列表标题
            emitter.onNext(
                CampusRecruitingDetailsAdapter.Bean(1)
            )
            //添加类型为内容
            for (data in list) {
                emitter.onNext(
                    CampusRecruitingDetailsAdapter.Bean(2, data)
                )
            }
            //添加类型为查看更多标题
            emitter.onNext(
                CampusRecruitingDetailsAdapter.Bean(3)
            )
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CampusRecruitingDetailsAdapter.Bean> {
                // Rows collect here and are handed over only in onComplete, so the view gets the
                // whole list at once. Each call creates a new observer, so rows from an earlier
                // load are never carried over.
                private val dataList = ArrayList<CampusRecruitingDetailsAdapter.Bean>()
                override fun onComplete() {
                    mView?.onNeatenJobRecommendSuccess(dataList)
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: CampusRecruitingDetailsAdapter.Bean) {
                    dataList.add(t)
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    private fun neatenEvaluateList(list: List<EvaluateBean.Data>) {
        // Replays the evaluations in order and maps each one to a type-4 row. The evaluation is
        // the row's third argument and the job data is null.
        Observable.create { emitter: ObservableEmitter<EvaluateBean.Data> ->
            val iterator = list.listIterator()
            while (iterator.hasNext()) {
                emitter.onNext(iterator.next())
            }
            emitter.onComplete()
        }.map { data ->
            return@map CampusRecruitingDetailsAdapter.Bean(
                4, null, data
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CampusRecruitingDetailsAdapter.Bean> {
                // The list is delivered only on completion. An empty page still calls
                // onNeatenEvaluateSuccess, with an empty list.
                private val dataList = ArrayList<CampusRecruitingDetailsAdapter.Bean>()
                override fun onComplete() {
                    mView?.onNeatenEvaluateSuccess(dataList)
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: CampusRecruitingDetailsAdapter.Bean) {
                    dataList.add(t)
                }

                override fun onError(e: Throwable) {
                }
            })
    }
}
