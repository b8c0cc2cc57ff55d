/*
 * Requests a whole team's attendance for one day and reshapes each member's punches into display
 * beans. The HTTP callback first gives the raw data to the view, then to neatenDataBean. On an io
 * thread, that method turns each member into one of three forms: an absence entry, leave entries
 * for a free day, or alternating clock-in and clock-out slots matched to punches by flag and type.
 * The beans are collected in order and delivered to the view on the main thread as one list, or an
 * error message is shown if building fails.
 */
package com.yz.checking_in.ui.statistics.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.ext.loge
import com.yz.baselib.mvp.BasePresenter
import com.yz.checking_in.api.LookTeamDayParticularsBean
import com.yz.checking_in.ui.statistics.mvp.contract.LookTeamDayParticularsContract
import com.yz.checking_in.ui.statistics.mvp.model.LookTeamDayParticularsModel
import com.yz.checking_in.utils.LookTeamDayParticularsUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LookTeamDayParticularsPresenter : BasePresenter<LookTeamDayParticularsModel, LookTeamDayParticularsContract.View>(),
    LookTeamDayParticularsContract.Presenter {

    override fun createModel(): LookTeamDayParticularsModel {
        return LookTeamDayParticularsModel()
    }

    /**
     * Year, month and day are read from the view when the call is made, and nothing is requested
     * if the view or the model is absent.
     */
    override fun httpGetLookTeamDayParticulars() {
        mView?.let { view ->
            mModel?.let {
                val observable = it.getLookTeamDayParticulars(view.year, view.month, view.day)
                observable?.httpResult(mModel, mView) { result ->
                    mView?.onGetLookTeamDayParticularsSuccess(result.data)
                    neatenDataBean(result.data)
                }
            }
        }
    }

    private fun neatenDataBean(dataList: List<LookTeamDayParticularsBean>) {

        Observable.create<LookTeamDayParticularsUtil.Bean> { emitter ->

            val year = mView?.year ?: -1
            val month = mView?.month ?: -1
            val day = mView?.day ?: -1

            val listPersonDay = mutableListOf<LookTeamDayParticularsUtil.Bean>()

            dataList.forEach {

                // The member bean is added to the list before its entries exist. The later addAll
                // calls fill that same object, so the list still sees them.
                val teamDay = LookTeamDayParticularsUtil.Bean(it.name, it.is_free)
                listPersonDay.add(teamDay)

                val listPerson: MutableList<LookTeamDayParticularsUtil.ChildBean> = mutableListOf()

                // The cases are checked in order. No punches, no misses and not free gives one
                // entry built with 3 and the absence label, dated year-month-day. An is_free of 1
                // gives entries built with 4. Anything else gets the slot layout.
                if (it.miss == 0 && it.children.isEmpty() && it.is_free == 0) {
                    val bean = LookTeamDayParticularsUtil.ChildBean(3, typeName = "旷工", timeStr = "$year-$month-$day")
                    listPerson.add(bean)
                    teamDay.childList.addAll(listPerson)
                } else if (it.is_free == 1) {
                    // A free day with no punches shows a single leave entry. Otherwise each punch
                    // becomes its own entry, with no slot matching.
                    if (it.children.isEmpty()) {
                        val bean = LookTeamDayParticularsUtil.ChildBean(4, typeName = "请假", timeStr = "$year-$month-$day")
                        listPerson.add(bean)
                    } else {
                        it.children.forEach { child ->
                            val timeStr = LookTeamDayParticularsUtil.timestampTransitionStringHHmm(child.attendance_time)
                            // Any punch type other than 2 is shown as a clock-in.
                            val type = if (child.type == 2) 2 else 1
                            val typeName = if (type == 2) "下班" else "上班"
                            val bean = LookTeamDayParticularsUtil.ChildBean(4, abnormal = child.abnormal, type = type, typeName = typeName, timeLong = child.attendance_time, timeStr = timeStr, address = child.address ?: "")
                            listPerson.add(bean)
                        }
                    }
                    teamDay.childList.addAll(listPerson)
                } else {

                    // Alternating clock-in / clock-out slots; each in/out pair shares one flag
                    val listDaka = mutableListOf<LookTeamDayParticularsUtil.ChildBean>()
                    var flag = 1
                    // Uses the same layout as the personal view: miss 2 with 2 punches gives in 1,
                    // out 1, in 2, out 2. A total of 0 leaves the member with no entries.
                    for (a in 1..(it.miss + it.children.size)) {
                        val type = if (a % 2 == 0) 2 else 1
                        val typeName = if (type == 2) "下班" else "上班"
                        val bean = LookTeamDayParticularsUtil.ChildBean(flag = flag, type = type, typeName = typeName, timeStr = "缺卡")
                        listDaka.add(bean)
                        if (type == 2) {
                            flag++
                        }
                    }

                    // Fill each slot with the punch record of the same flag and type
                    listDaka.forEach { daka ->
                        it.children.forEach { child ->

                            val timerStr = LookTeamDayParticularsUtil.timestampTransitionStringHHmm(child.attendance_time)

                            // A slot needs both flag and type to match. A later matching punch
                            // overwrites an earlier one, and a null address is stored as an empty
                            // string.
                            if (daka.flag == child.flag && daka.type == child.type) {
                                daka.status = child.status
                                daka.abnormal = child.abnormal
                                daka.timeStr = timerStr
                                daka.timeLong = child.attendance_time
                                daka.address = child.address ?: ""
                            }
                        }
                    }
                    listPerson.addAll(listDaka)
                    teamDay.childList.addAll(listPerson)
                }

            }

            listPersonDay.forEach { emitter.onNext(it) }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LookTeamDayParticularsUtil.Bean> {

                private val listData = mutableListOf<LookTeamDayParticularsUtil.Bean>()

                override fun onComplete() {
                    println(listData)
                    mView?.onNeatenAdapterBeanSuccess(listData)
                }

                override fun onNext(t: LookTeamDayParticularsUtil.Bean) {
                    listData.add(t)
                }

                // A failure while building reports a parse error to the view and logs it. Under
                // the Rx contract, onComplete then never runs, so no list is delivered.
                override fun onError(e: Throwable) {
                    mView?.showError("数据解析错误")
                    e.loge()
                }

                override fun onSubscribe(d: Disposable) {
                }

            })

    }


}
