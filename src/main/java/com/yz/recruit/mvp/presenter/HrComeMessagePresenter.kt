/*
 * Presenter for messages from employers. Loading passes the raw response to the view, then wraps
 * every message in an adapter item marked unselected and delivers that list to the view on the
 * main thread. The wrapping runs on an io thread through a one-shot Observable whose observer
 * collects items and makes a single callback on completion. Deleting sends the view's current
 * deleteId to the model, or warns when it is empty.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.R
import com.yz.recruit.adapter.HrComeMessageAdapter
import com.yz.recruit.bean.HrComeMessageChildBean
import com.yz.recruit.mvp.contract.HrComeMessageContract
import com.yz.recruit.mvp.model.HrComeMessageModel

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 企业来信-Presenter
 */
class HrComeMessagePresenter:BasePresenter<HrComeMessageModel, HrComeMessageContract.View>(),HrComeMessageContract.Presenter {

    override fun createModel(): HrComeMessageModel = HrComeMessageModel()

    override fun getMessageList() {
        mModel?.getMessageList()?.httpResult(mModel,mView){
            mView?.getMessageListSuccess(it.data)
            // Runs after the raw data reaches the view, so each load gives the view two callbacks:
            // the raw response first, then the wrapped list later on the main thread.
            onNeatenMessageList(it.data.data)
        }
    }

    override fun deleteMessage() {
        val view = mView ?: return
        // An empty deleteId means nothing was chosen, so only a warning is shown and no request is
        // sent.
        if(view.deleteId.isEmpty()){
            mView?.warn(R.string.hr_come_message_delete_empty_hint)
        }else{
            // Uses the captured view, so the id sent is the one from the same view that passed the
            // empty check.
            val observable = mModel?.run { deleteMessage(view.deleteId) }
            observable?.httpResult(mModel,mView){
                mView?.deleteMessageSuccess()
            }
        }
    }

    /**
     * Each bean becomes HrComeMessageAdapter.Bean(false, bean) in input order. For example, three
     * messages yield three items, all with false. An empty list still completes and gives the view
     * an empty list.
     */
    private fun onNeatenMessageList(list: List<HrComeMessageChildBean>) {
       Observable.create<HrComeMessageAdapter.Bean> {
           list.forEach { bean ->
               it.onNext(HrComeMessageAdapter.Bean(false,bean))
           }
           it.onComplete()
       }
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(object : Observer<HrComeMessageAdapter.Bean>{
               // Held by this observer instance, so each call to onNeatenMessageList collects into
               // a fresh list.
               val dataList = mutableListOf<HrComeMessageAdapter.Bean>()
               override fun onComplete() {
                   // mView is read when completion arrives, so the list goes to whichever view is
                   // attached at that moment.
                   mView?.onNeatenMessageListSuccess(dataList)
               }

               override fun onNext(t: HrComeMessageAdapter.Bean) {
                   dataList.add(t)
               }

               override fun onError(e: Throwable) {}

               override fun onSubscribe(d: Disposable) {}

           })
    }



}
