/*
 * Loads the evaluation for a labour id, hands the raw result to the view and builds two list rows
 * from it. One row is for the demand side and one for the contacts side. The rows are emitted by
 * an Observable, collected by an observer, sorted by time in onComplete and passed to
 * onNeatenAdapter.
 */
package com.yz.labour.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.rx.SchedulerUtils
import com.yz.labour.adapter.LookEvaluateAdapter
import com.yz.labour.api.LookEvaluateBean
import com.yz.labour.mvp.contract.LookEvaluateContract
import com.yz.labour.mvp.model.LookEvaluateModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.Collections
import java.util.Comparator

class LookEvaluatePresenter : BasePresenter<LookEvaluateModel, LookEvaluateContract.View>(),
    LookEvaluateContract.Presenter {

    override fun createModel(): LookEvaluateModel {
        return LookEvaluateModel()
    }

    override fun httpGetLookEvaluate() {
        mView?.let { view ->
            mModel?.getLookEvaluate(view.labourId)?.httpResult(mModel, mView) {
                neatenAdapter(it.data)
                mView?.onGetLookEvaluateSuccess(it.data)
            }
        }
    }

    private fun neatenAdapter(data: LookEvaluateBean) {
        Observable.create<LookEvaluateAdapter.Bean> {
            // The demand row uses demand_img when present and logo only when demand_img is null.
            it.onNext(
                LookEvaluateAdapter.Bean(
                    data.demand_img ?: data.logo, data.company_name,
                    data.demand_evaluate, data.demand_time
                )
            )
            it.onNext(
                LookEvaluateAdapter.Bean(
                    data.contacts_img, data.contacts,
                    data.contract_evaluate, data.contract_time
                )
            )
            it.onComplete()
        }.compose(SchedulerUtils.newThreadToMain())
            .subscribe(object : Observer<LookEvaluateAdapter.Bean> {
                // Each call to neatenAdapter makes a new observer, so rows from an earlier load
                // never mix into this list.
                private val listData = mutableListOf<LookEvaluateAdapter.Bean>()

                override fun onComplete() {
                    // Sorting waits for onComplete so both rows are present before the view gets
                    // the list.
                    Collections.sort(listData, LookEvaluateBeanComparator())
                    mView?.onNeatenAdapter(listData)
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: LookEvaluateAdapter.Bean) {
                    listData.add(t)
                }

                // On error onComplete is not called, so onNeatenAdapter is not reached.
                override fun onError(e: Throwable) {

                }
            })
    }

    // Newest first
    private class LookEvaluateBeanComparator : Comparator<LookEvaluateAdapter.Bean> {
        /**
         * Orders by time, largest first: a row with time 10 gets -1 against one with time 3 and
         * comes first. A null row or a null time counts as -1, so a row with time 0 still sorts
         * ahead of one with no time.
         */
        override fun compare(o1: LookEvaluateAdapter.Bean?, o2: LookEvaluateAdapter.Bean?): Int {
            return if (o1?.time ?: -1 > o2?.time ?: -1) {
                -1
            } else {
                1
            }
        }

    }

}
