/*
 * Serves a workplace message details screen, which the view identifies by id. The presenter
 * fetches the message details, recommended jobs and a paged list of evaluations, and it sends
 * likes and new evaluations. Recommended jobs and evaluations go to the view twice: first as the
 * raw response, then as a list of WorkplaceMessageDetailsAdapter.Bean items built off the main
 * thread. Each built list reaches the view only when its stream completes.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.api.EvaluateBean
import com.yz.baselib.api.WorkplaceMessageDetailsBean
import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.adapter.WorkplaceMessageDetailsAdapter
import com.yz.recruit.mvp.contract.WorkplaceMessageDetailsContract
import com.yz.recruit.mvp.model.WorkplaceMessageDetailsModel

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class WorkplaceMessageDetailsPresenter  : BasePresenter<WorkplaceMessageDetailsModel, WorkplaceMessageDetailsContract.View>(), WorkplaceMessageDetailsContract.Presenter {
    override fun createModel(): WorkplaceMessageDetailsModel = WorkplaceMessageDetailsModel()

    override fun getDetailsInfo() {
        // Nothing is requested while no view is attached, because the message id comes from the
        // view.
        mView?.let {
            mModel?.getDetailsInfo(it.getId())
                    ?.httpResult(mModel,mView){ d->
                          mView?.onGetDetailsInfoSuccess(d.data)
                    }
        }
    }

    override fun getJobRecommend() {
        mModel?.getJobRecommend()
                ?.httpResult(mModel,mView){ d->
                    mView?.onGetJobRecommendSuccess(d.data)
                    // This runs after the raw callback. Only the innermost job list,
                    // d.data.data.data, is turned into adapter items.
                    neatenJobRecommendList(d.data.data.data)
                }
    }

    override fun getEvaluateList() {
        mView?.let {
            // The page number is read from the view on each call, so the view must update it
            // before asking for the next page.
            mModel?.getEvaluateList(it.getId(),it.getPage())
                    ?.httpResult(mModel,mView){ d->
                        mView?.onGetEvaluateListSuccess(d.data)
                        neatenEvaluateList(d.data.data)
                    }
        }
    }

    override fun settingAgree(evaluateId: Int, type: Int) {
        mView?.let {
            // The presenter passes evaluateId and type to the model unchanged and interprets
            // neither value.
            mModel?.settingAgree(evaluateId,type)
                    ?.httpResult(mModel,mView){d->
                        mView?.onSettingAgreeSuccess()
                    }
        }
    }

    override fun sendEvaluate(msg: String) {
        mView?.let {
            mModel?.sendEvaluate(it.getId(),msg)
                    ?.httpResult(mModel,mView){ d->
                        mView?.onEvaluateSuccess()
                    }
        }
    }

    // Wraps the recommended jobs between a header item (type 1) and a footer item (type 3)
    private fun neatenJobRecommendList(list: List<WorkplaceMessageDetailsBean>) {
        // The list is built on the io scheduler and delivered on the main thread. For two jobs the
        // view gets four items with types 1, 2, 2, 3. For an empty list it gets only the header
        // and footer, types 1 and 3.
        Observable
                .create<WorkplaceMessageDetailsAdapter.Bean> {
                    it.onNext(WorkplaceMessageDetailsAdapter.Bean(1))
                    list.forEach { data ->
                        it.onNext(WorkplaceMessageDetailsAdapter.Bean(2,data))
                    }
                    it.onNext(WorkplaceMessageDetailsAdapter.Bean(3))
                    it.onComplete()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<WorkplaceMessageDetailsAdapter.Bean> {
                    // Each call subscribes a new observer, so each call gets its own list, and two
                    // overlapping calls never mix their items.
                    val dataList = mutableListOf<WorkplaceMessageDetailsAdapter.Bean>()
                    override fun onComplete() {
                        mView?.onNeatenJobRecommendSuccess(dataList)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: WorkplaceMessageDetailsAdapter.Bean) {
                        dataList.add(t)
                    }

                    override fun onError(e: Throwable) {
                    }
                })

    }

    private fun neatenEvaluateList(list: List<EvaluateBean.Data>) {
        // No header or footer is added here, so an empty evaluation page still completes and hands
        // the view an empty list.
        Observable
                .create<EvaluateBean.Data> {
                    for (data in list){
                        it.onNext(data)
                    }
                    it.onComplete()
                }
                .map {
                    // Each evaluation becomes a type 4 item. It carries the evaluation in the
                    // third slot and leaves the job slot null.
                    WorkplaceMessageDetailsAdapter.Bean(4,null,it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<WorkplaceMessageDetailsAdapter.Bean> {
                    val dataList = mutableListOf<WorkplaceMessageDetailsAdapter.Bean>()
                    override fun onComplete() {
                        mView?.onNeatenEvaluateSuccess(dataList)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: WorkplaceMessageDetailsAdapter.Bean) {
                        dataList.add(t)
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }
}
