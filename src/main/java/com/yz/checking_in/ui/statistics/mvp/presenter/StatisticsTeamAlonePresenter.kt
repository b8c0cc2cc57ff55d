/*
 * Loads the attendance details of a team's staff for one day and flattens them into adapter rows.
 * httpGetStatisticsTeamAlone passes status, year, month and day from the view to the model. On
 * success the view gets the whole response, and neatenDataBean takes the response's res list. That
 * list is turned into rows on the io scheduler, one block per staff member, and delivered on the
 * main thread. Unlike the single-person version, each block is headed by the staff name, and in
 * the default case every slot is kept.
 */
package com.yz.checking_in.ui.statistics.mvp.presenter

import android.annotation.SuppressLint
import com.yz.baselib.ext.httpResult
import com.yz.baselib.ext.loge
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.StatisticsTeamAloneBean
import com.yz.checking_in.ui.statistics.mvp.contract.StatisticsTeamAloneContract
import com.yz.checking_in.ui.statistics.mvp.model.StatisticsTeamAloneModel
import com.yz.checking_in.utils.StatisticsTeamAloneUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Presenter for a team's per-day details, wired to its model through createModel.
 */
@SuppressLint("CheckResult")
class StatisticsTeamAlonePresenter : BasePresenter<StatisticsTeamAloneModel, StatisticsTeamAloneContract.View>(), StatisticsTeamAloneContract.Presenter {

    override fun createModel(): StatisticsTeamAloneModel {
        return StatisticsTeamAloneModel()
    }

    /**
     * Guards the `!!` reads of status, year, month and day below.
     */
    override fun httpGetStatisticsTeamAlone() {
        if (mView == null || mModel == null) return

        val statisticsTeamAloneObservable: Observable<HttpResult<StatisticsTeamAloneBean>>? =
            mModel?.let {
                it.getStatisticsTeamAlone(mView!!.status, mView!!.year, mView!!.month, mView!!.day)
            }

        // Only the res part of the response is flattened; the full data object goes to the view as
        // it is.
        statisticsTeamAloneObservable?.httpResult(mModel, mView, onSuccess = {
            mView?.onGetStatisticsTeamAloneSuccess(it.data)
            neatenDataBean(it.data.res)
        })
    }


    /**
     * 整理 用于适配器的数据集合
     */
    private fun neatenDataBean(dataList: List<StatisticsTeamAloneBean.ResBean>) {
        Observable.create<StatisticsTeamAloneUtil.Bean> { emitter ->
            val year = mView?.year ?: -1
            val month = mView?.month ?: -1
            val day = mView?.day ?: -1

            val status = mView?.status ?: -1
            val list = arrayListOf<StatisticsTeamAloneUtil.Bean>()
            dataList.forEach {
                // Kind-1 rows carry the staff name here instead of a date.
                list.add(StatisticsTeamAloneUtil.Bean(1, staffName = it.name))
                list.add(StatisticsTeamAloneUtil.Bean(2))
                //把细节集合拆开 显示多条数据
                when (status) {
                    6 -> {    //请假
                        // flag 标识：从第 1 多少次到 上班打卡       type 类型 1:上班打卡，2:下班打卡
                        list.add(StatisticsTeamAloneUtil.Bean(3, status = status, typeName = "请假", timeStr = ""))
                    }
                    8 -> {    //旷工
                        // flag 标识：从第 1 多少次到 上班打卡       type 类型 1:上班打卡，2:下班打卡
                        list.add(StatisticsTeamAloneUtil.Bean(3, status = status, typeName = "旷工", timeStr = "${year}-${month}-${day}"))
                    }
                    9, 10 -> {   //全部详情 正常状态
                        // A null children list adds no rows for this staff member.
                        it.children?.forEach {
                            val typeStr = if (it.type == 2) "下班" else "上班"
                            val timeStr = StatisticsTeamAloneUtil.timestampTransitionStringHHmm(it.attendance_time)
                            list.add(StatisticsTeamAloneUtil.Bean(3, status = it.status, flag = it.flag, abnormal = it.abnormal, type = it.type, typeName = typeStr, timeLong = it.attendance_time, timeStr = timeStr, address = it.address))
                        }
                    }
                    else -> {   //全部详情 异常状态  和  全部详情状态
                        val itemList = arrayListOf<StatisticsTeamAloneUtil.Bean>()
                        var name: Int = 1  //名次
                        // With null children, the slot count equals miss alone, so every slot
                        // stays "缺卡".
                        for (tm in 1..(it.miss + (it.children?.size ?: 0))) {
                            val type: Int //1 上班 2下班
                            if (tm % 2 == 0) {   //符号在 2的倍数时 是下班
                                type = 2
                            } else {
                                type = 1
                            }
                            val typeStr = if (type == 2) "下班" else "上班"
                            itemList.add(StatisticsTeamAloneUtil.Bean(3, flag = name, type = type, typeName = typeStr, timeStr = "缺卡"))

                            // Example: slots 1 to 4 get flags 1, 1, 2, 2, so the second on/off
                            // pair gets flag 2.
                            if (type == 2) name++   //下班状态 第几次+1
                        }
                        // Copies the matching child's fields into each slot; the child's flag and
                        // type must both be equal.
                        itemList.forEach { item ->
                            item.apply {
                                it.children?.forEach {
                                    val timeStr = StatisticsTeamAloneUtil.timestampTransitionStringHHmm(it.attendance_time)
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

                        //全部详情状态
                        list.addAll(itemList)
                    }
                }
                //细节和集合中间 最后 添加一个 header显示 距离的
                list.add(StatisticsTeamAloneUtil.Bean(4))
            }

            // Prints the whole row list to standard output before emitting.
            println(list)

            list.forEach {
                emitter.onNext(it)
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<StatisticsTeamAloneUtil.Bean> {
                // Holds the rows in emission order until onComplete hands them to the view.
                val listData = arrayListOf<StatisticsTeamAloneUtil.Bean>()
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: StatisticsTeamAloneUtil.Bean) {
                    listData.add(t)
                }

                override fun onComplete() {
                    mView?.onNeatenAdapterBeanSuccess(listData)
                }

                override fun onError(e: Throwable) {
                    // Errors thrown while building rows are only logged, and the view receives
                    // nothing.
                    loge(e)
                }
            })
    }
}
