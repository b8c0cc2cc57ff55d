/*
 * Loads one day's team attendance and flattens it into typed rows for an adapter. getHttpBean
 * shows loading, requests the day's data and passes it to the view. neatenAdapterBean then emits
 * rows on a new thread and collects them on the main thread, handing the whole list to the view
 * and hiding loading on completion. Each member's rows come in a fixed order: name (1), header
 * (2), punch rows (3), leave rows (4), footer (5).
 */
package com.yz.checking_in.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.adapter.TeamStatisticsSunAdapter
import com.yz.checking_in.api.TeamStatisticsSunBean
import com.yz.checking_in.mvp.contract.TeamStatisticsSunContract
import com.yz.checking_in.mvp.model.TeamStatisticsSunModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * @Title :  团队统计界面 - 日统计
 *
 */
class TeamStatisticsSunPresenter : BasePresenter<TeamStatisticsSunModel, TeamStatisticsSunContract.View>(), TeamStatisticsSunContract.Presenter {

    override fun createModel() = TeamStatisticsSunModel()

    override fun getHttpBean() {
        mView?.run {
            mView?.showLoading()
            mModel?.getHttpBean(year, month, day)?.httpResult(mModel, mView, isShowLoading = false) {
                mView?.onTeamStatisticsSunSuccess(it.data)
                neatenAdapterBean(it.data)
            }
        }
    }

    private fun neatenAdapterBean(data: TeamStatisticsSunBean) {

        Observable.create<TeamStatisticsSunAdapter.Bean> {
            // beanList is made fresh for each member, so punch pairing never carries over between
            // members.
            data.list.forEach { listBean ->
                val beanList = mutableListOf<TeamStatisticsSunAdapter.Bean>()
                // 添加名字字段
                it.onNext(TeamStatisticsSunAdapter.Bean(1, listBean.name))
                // 添加表头字段
                it.onNext(TeamStatisticsSunAdapter.Bean(2))

                // 表格数据处理
                for (index in listBean.list.indices) {
                    // Each punch adds at most one row, so past index 0 the list holds no more than
                    // index rows and the last row built so far is taken; index 0 always adds a
                    // row, so last() has an element.
                    val previousTeamStatisticsSunAdapterBean = if (index == 0) null else {
                        // 大于时返回最后一个数据，否则返回上一个数据
                        if (beanList.size <= index) beanList.last() else beanList[index - 1]
                    }
                    // A punch starts a new row when it is the first, when the previous row has
                    // status 11, or when that row's number is 1; otherwise it fills the previous
                    // row's hint. Example: 09:00 in, then 18:00 out, first row's number 2, gives
                    // one row with both times.
                    val nextChildBean = listBean.list[index]

                    // true ：上班， false ： 下班
                    val whetherWork = nextChildBean.type == 1

                    // 上班数据处理
                    if (previousTeamStatisticsSunAdapterBean == null) {
                        // 第一次并且为上班时，其他时段的第一个字段
                        beanList.add(getTeamStatisticsSunAdapterBean(whetherWork, nextChildBean))
                    } else if (previousTeamStatisticsSunAdapterBean.status == 11) {
                        // 如果上一个数据是下班时，则直接添加新的数据
                        beanList.add(getTeamStatisticsSunAdapterBean(whetherWork, nextChildBean))
                    } else {
                        // 不是第一次上班卡
                        if (previousTeamStatisticsSunAdapterBean.number != 1) previousTeamStatisticsSunAdapterBean.apply {
                            // 第一次卡为下班卡的处理
                            hint = "下班  ${TimeUtils.getDateTimerToString(nextChildBean.attendanceTime * 1000, Config.DATE_FORMAT)}"
                            // Status 11 closes the row, so the next punch starts a new one.
                            status = 11
                        } else {
                            // 仅占一个位置的处理
                            beanList.add(getTeamStatisticsSunAdapterBean(whetherWork, nextChildBean))
                        }
                    }
                }

                // Rows are emitted only after all punches are paired, because pairing edits rows
                // already built.
                beanList.forEach { bean ->
                    it.onNext(bean)
                }

                // Each leave record becomes one type 4 row, with its leave and return times scaled
                // by 1000 and formatted as HH:mm.
                listBean.leave.forEach { oneLeaveBean ->
                    it.onNext(TeamStatisticsSunAdapter.Bean(4, TimeUtils.getDateTimerToString(oneLeaveBean.leaveTime * 1000, Config.DATE_FORMAT), TimeUtils.getDateTimerToString(oneLeaveBean.returnTime * 1000, Config.DATE_FORMAT)))
                }

                // 底部数据
                it.onNext(TeamStatisticsSunAdapter.Bean(5))
            }

            it.onComplete()
        }.subscribeOn(Schedulers.newThread())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(object : Observer<TeamStatisticsSunAdapter.Bean> {

                    // The observer gathers every row and passes them to the view as one list on
                    // completion.
                    val dataList = mutableListOf<TeamStatisticsSunAdapter.Bean>()

                    override fun onComplete() {
                        mView?.onNeatenAdapterBean(dataList)
                        mView?.hideLoading()
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: TeamStatisticsSunAdapter.Bean) {
                        dataList.add(t)
                    }

                    override fun onError(e: Throwable) {
                        println(e.localizedMessage)
                    }
                })

    }

    // 适配器Bean
    private fun getTeamStatisticsSunAdapterBean(whetherWork: Boolean, bean: TeamStatisticsSunBean.ListBean.ListChildBean): TeamStatisticsSunAdapter.Bean {
        // A clock-in fills the first text and passes 10, a clock-out fills the second text and
        // passes 11; both carry the punch's num.
        return if (whetherWork)
            TeamStatisticsSunAdapter.Bean(3, "上班  ${TimeUtils.getDateTimerToString(bean.attendanceTime * 1000, Config.DATE_FORMAT)}", "", 10, bean.num)
        else TeamStatisticsSunAdapter.Bean(3, "", "下班  ${TimeUtils.getDateTimerToString(bean.attendanceTime * 1000, Config.DATE_FORMAT)}", 11, bean.num)
    }

    // 常量
    private object Config {
        // 时间格式
        const val DATE_FORMAT: String = "HH:mm"
    }
}
