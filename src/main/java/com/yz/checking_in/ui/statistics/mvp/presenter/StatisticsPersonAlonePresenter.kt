/*
 * Loads one person's attendance records for a month and turns them into a flat list of rows for an
 * adapter. httpGetStatisticsPersonAlone reads status, year and month from the view and asks the
 * model for the data. On success it hands the raw list to the view, then calls neatenDataBean.
 * neatenDataBean builds the row list on the io scheduler and delivers the finished list to the
 * view on the main thread. The view must stay attached for its fields to be read; if it is gone,
 * defaults are used instead.
 */
package com.yz.checking_in.ui.statistics.mvp.presenter

import android.annotation.SuppressLint
import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.StatisticsPersonAloneBean
import com.yz.checking_in.ui.statistics.mvp.contract.StatisticsPersonAloneContract
import com.yz.checking_in.ui.statistics.mvp.model.StatisticsPersonAloneModel
import com.yz.checking_in.utils.StatisticsPersonAloneUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Presenter for a single person's statistics; the model comes from createModel and the view from
 * BasePresenter's mView.
 */
@SuppressLint("CheckResult")
class StatisticsPersonAlonePresenter : BasePresenter<StatisticsPersonAloneModel, StatisticsPersonAloneContract.View>(), StatisticsPersonAloneContract.Presenter {

    override fun createModel(): StatisticsPersonAloneModel {
        return StatisticsPersonAloneModel()
    }

    /**
     * Returns silently when the view or the model is missing, so the `!!` reads of view fields
     * below rely on this check.
     */
    override fun httpGetStatisticsPersonAlone() {
        if (mView == null || mModel == null) return

        val statisticsPersonAloneObservable: Observable<HttpResult<List<StatisticsPersonAloneBean>>>? =
            mModel?.let {
                it.getStatisticsPersonAlone(mView!!.status, mView!!.year, mView!!.month)
            }

        // The view receives the raw list first, and the adapter rows arrive later and
        // asynchronously, through onNeatenAdapterBeanSuccess.
        statisticsPersonAloneObservable?.httpResult(mModel, mView, onSuccess = {
            mView?.onGetStatisticsPersonAloneSuccess(it.data)

            neatenDataBean(it.data)
        })
    }


    /**
     * 整理 用于适配器的数据集合
     */
    private fun neatenDataBean(dataList: List<StatisticsPersonAloneBean>) {
        // The whole row list is built inside this emitter, then emitted one item at a time.
        Observable.create<StatisticsPersonAloneUtil.Bean> { emitter ->
            val year = mView?.year ?: 0
            val month = mView?.month ?: 0
            // Pads a one-digit value with a leading zero, so month 3 becomes "03"; the day from
            // the bean is used without padding.
            val yearStr = if (year.toString().length == 1) "0$year" else year.toString()
            val monthStr = if (month.toString().length == 1) "0$month" else month.toString()

            val status = mView?.status ?: -1
            val list = arrayListOf<StatisticsPersonAloneUtil.Bean>()
            // Each day adds a kind-1 row with the date, a kind-2 row, then its detail rows of kind
            // 3, and finally a kind-4 row.
            dataList.forEach {
                val day = "${yearStr}-${monthStr}-${it.day}"
                list.add(StatisticsPersonAloneUtil.Bean(1, timeStr = day))
                list.add(StatisticsPersonAloneUtil.Bean(2))
                //把细节集合拆开 显示多条数据
                when (status) {
                    6 -> {    //请假
                        // flag 标识：从第 1 多少次到 上班打卡       type 类型 1:上班打卡，2:下班打卡
                        list.add(StatisticsPersonAloneUtil.Bean(3, status, typeName = "请假", timeStr = ""))
                    }
                    8 -> {    //旷工
                        // flag 标识：从第 1 多少次到 上班打卡       type 类型 1:上班打卡，2:下班打卡
                        list.add(StatisticsPersonAloneUtil.Bean(3, status, typeName = "旷工", timeStr = "${it.year}-${it.month}-${it.day}"))
                    }
                    9, 10 -> {   //全部详情 正常状态
                        // The inner `it` shadows the day bean here, so each child record becomes
                        // exactly one detail row.
                        it.children.forEach {
                            val typeStr = if (it.type == 2) "下班" else "上班"
                            val timeStr = StatisticsPersonAloneUtil.timestampTransitionStringHHmm(it.attendance_time)
                            list.add(StatisticsPersonAloneUtil.Bean(3, it.status, it.flag, it.abnormal, it.type, typeStr, it.attendance_time, timeStr, it.address))
                        }
                    }
                    else -> {   //全部详情 异常状态  和  全部详情状态
                        // Builds one placeholder slot per expected punch, missed plus recorded,
                        // each marked "缺卡" until a record fills it.
                        val itemList = arrayListOf<StatisticsPersonAloneUtil.Bean>()
                        var name: Int = 1  //名次
                        // Example: with miss = 1 and 3 children, tm runs from 1 to 4, which gives
                        // type 1, 2, 1, 2 and flags 1, 1, 2, 2.
                        for (tm in 1..(it.miss + it.children.size)) {
                            val type: Int //1 上班 2下班
                            if (tm % 2 == 0) {   //符号在 2的倍数时 是下班
                                type = 2
                            } else {
                                type = 1
                            }
                            val typeStr = if (type == 2) "下班" else "上班"
                            itemList.add(StatisticsPersonAloneUtil.Bean(3, flag = name, type = type, typeName = typeStr, timeStr = "缺卡"))

                            // The counter advances only after an off-duty slot, so each on/off
                            // pair shares one flag.
                            if (type == 2) name++   //下班状态 第几次+1
                        }
                        // Fills each slot from the child with the same flag and type; if several
                        // match, the last one wins, and a slot with no match keeps "缺卡" and its
                        // null fields.
                        itemList.forEach { item ->
                            item.apply {
                                it.children.forEach {
                                    val timeStr = StatisticsPersonAloneUtil.timestampTransitionStringHHmm(it.attendance_time)
                                    if (flag == it.flag && type == it.type) {
                                        this.status = it.status
                                        this.abnormal = it.abnormal
                                        this.timeStr = timeStr
                                        this.timeLong = it.attendance_time
                                        this.address = it.address
                                    }
                                }
                            }
                        }

                        when (status) {
                            9 -> {    //全部详情 异常状态
                                itemList.forEach { item ->
                                    if (item.abnormal == 2 || item.abnormal == 3) {
                                        list.add(item)
                                    }
                                }
                            }
                            10 -> {    //全部详情 异常状态
                                itemList.forEach { item ->
                                    if (item.abnormal == 1 || item.abnormal == 3) {
                                        list.add(item)
                                    }
                                }
                            }
                            else -> {   //全部详情状态
                                list.addAll(itemList)
                            }
                        }
                    }
                }
                //细节和集合中间 最后 添加一个 header显示 距离的
                list.add(StatisticsPersonAloneUtil.Bean(4))
            }
            // Emitting after the whole list is built means the observer sees the rows in build
            // order.
            list.forEach {
                emitter.onNext(it)
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<StatisticsPersonAloneUtil.Bean> {
                // Collects the emitted rows; the list belongs to this single subscription.
                val listData = arrayListOf<StatisticsPersonAloneUtil.Bean>()
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: StatisticsPersonAloneUtil.Bean) {
                    listData.add(t)
                }

                override fun onComplete() {
                    // Runs on the main thread because of observeOn, and does nothing if the view
                    // is gone by then.
                    mView?.onNeatenAdapterBeanSuccess(listData)
                }

                override fun onError(e: Throwable) {
                }
            })
    }
}
