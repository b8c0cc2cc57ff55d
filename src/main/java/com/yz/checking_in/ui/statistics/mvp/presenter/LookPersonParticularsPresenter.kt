/*
 * Requests one person's monthly attendance, either the user's own or a team member's picked by
 * staffId, and turns each day's punch records into display beans. Each request callback first
 * passes the raw data to the view, then to neatenDataBean. That method builds, on an io thread,
 * either an absence marker or a list of alternating clock-in and clock-out slots for each day, and
 * fills those slots from matching punches. The finished list reaches the view on the main thread
 * in one call. No request is made unless both mView and mModel are present.
 */
package com.yz.checking_in.ui.statistics.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.checking_in.api.LookPersonParticularsBean
import com.yz.checking_in.ui.statistics.mvp.contract.LookPersonParticularsContract
import com.yz.checking_in.ui.statistics.mvp.model.LookPersonParticularsModel
import com.yz.checking_in.utils.LookPersonParticularsUtil
import com.yz.checking_in.utils.LookPersonParticularsUtil.Bean
import com.yz.checking_in.utils.LookPersonParticularsUtil.ChildBean
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LookPersonParticularsPresenter : BasePresenter<LookPersonParticularsModel, LookPersonParticularsContract.View>(),
    LookPersonParticularsContract.Presenter {

    override fun createModel(): LookPersonParticularsModel {
        return LookPersonParticularsModel()
    }

    /**
     * Year and month are read from the view when the call is made. The result's data goes to the
     * view unchanged first, and then to neatenDataBean to build the adapter list.
     */
    override fun httpGetLookPersonParticulars() {
        mView?.let { view ->
            mModel?.let {
                val observable = it.getLookPersonParticulars(view.year, view.month)
                observable?.httpResult(mModel,mView) { result ->
                    mView?.onGetLookPersonParticularsSuccess(result.data)
                    neatenDataBean(result.data)
                }
            }
        }
    }

    /**
     * Follows the same flow as the personal request, but also passes the view's staffId so the
     * month shown belongs to that staff member.
     */
    override fun httpGetLookTeamPersonParticulars() {
        mView?.let { view ->
            mModel?.let {
                val observable = it.getLookTeamPersonParticulars(view.year, view.month, view.staffId)
                observable?.httpResult(mModel,mView) { result ->
                    mView?.onGetLookTeamPersonParticularsSuccess(result.data)
                    neatenDataBean(result.data)
                }
            }
        }
    }


    /**
     * Builds every day inside Observable.create on an io thread and emits the day beans in input
     * order. The observer collects them back into one list and hands it to the view on the main
     * thread.
     */
    private fun neatenDataBean(dataList: List<LookPersonParticularsBean>) {

        Observable.create<Bean> { emitter ->


            val listPersonDay = mutableListOf<Bean>()

            dataList.forEach {

                var personDay = Bean()
                // Year, month and day are joined with hyphens exactly as they are, with no
                // zero-padding.
                personDay.dateStr = "${it.year}-${it.month}-${it.day}"
                personDay.flag = it.flag
                personDay.is_free = it.is_free

                var listDay = mutableListOf<ChildBean>()

                // A day counts as absent only when children is an empty non-null list, miss is 0,
                // flag is 1 and is_free is 0. A null children list falls through to the slot
                // branch, where a miss of 0 produces no slots.
                if (it.children?.isEmpty() == true && it.miss == 0 && it.flag == 1 && it.is_free == 0) {

                    personDay.type = 3
                    personDay.typeName = "旷工"

                    personDay.childList = listDay

                    listPersonDay.add(personDay)

                } else {

                    // Alternating clock-in / clock-out slots; each in/out pair shares one flag
                    var flag = 1
                    // The slot count is miss plus the punch count. For example, miss 1 with 3
                    // punches gives 4 slots: in/flag 1, out/flag 1, in/flag 2, out/flag 2. A total
                    // of 0 leaves the range empty, so the day gets an empty list.
                    for (a in 1..(it.miss + (it.children?.size ?: 0))) {

                        val type = if (a % 2 == 0) 2 else 1

                        val typeName = if (type == 2) "下班" else "上班"

                        val bean = ChildBean(flag = flag, type = type, typeName = typeName, timeStr = "缺卡")

                        listDay.add(bean)

                        if (type == 2) {
                            flag++
                        }

                    }


                    // Fill each slot with the punch record of the same flag and type
                    for (i in listDay.indices) {

                        val bean = listDay[i]

                        it.children?.forEach { child ->

                            val timerStr = LookPersonParticularsUtil.timestampTransitionStringHHmm(child.attendance_time)

                            // A slot takes a punch only when both flag and type match. If several
                            // punches match one slot, the last one in children wins. Unmatched
                            // slots keep the missing-punch label.
                            if (bean.flag == child.flag && bean.type == child.type) {
                                bean.status = child.status
                                bean.abnormal = child.abnormal
                                bean.timeStr = timerStr
                                bean.timeLong = child.attendance_time
                                bean.address = child.address
                            }

                        }

                    }

                    listDay.forEach { bean ->

                        it.children?.forEach { child ->

                            val timerStr = LookPersonParticularsUtil.timestampTransitionStringHHmm(child.attendance_time)

                            if (bean.flag == child.flag && bean.type == child.type) {
                                bean.status = child.status
                                bean.abnormal = child.abnormal
                                bean.timeStr = timerStr
                                bean.timeLong = child.attendance_time
                                bean.address = child.address
                            }

                        }

                    }

                    personDay.childList = listDay

                    listPersonDay.add(personDay)

                }

            }

            // Nothing is emitted until every day has been built, and completion then tells the
            // observer to publish.
            listPersonDay.forEach { emitter.onNext(it) }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Bean> {

                // A new observer is made on each call, so lists from separate calls never mix.
                private val listData = mutableListOf<Bean>()

                override fun onComplete() {
                    mView?.onNeatenAdapterBeanSuccess(listData)
                }

                override fun onNext(t: Bean) {
                    listData.add(t)
                }

                override fun onError(e: Throwable) {
                }

                override fun onSubscribe(d: Disposable) {
                }

            })

    }

}
