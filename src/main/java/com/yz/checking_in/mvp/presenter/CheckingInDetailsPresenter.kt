/*
 * Loads one month of attendance details and turns them into two view models: calendar day markers
 * and a list of punch rows. httpGetDetails reads year and month from the view, returns the raw
 * data, then calls neatenCalendar. neatenCalendar and neatenAdapterBean each build their items on
 * an io thread and deliver one finished collection on the main thread. getType and getTypeString
 * map each day's status and type to a marker code and its label.
 */
package com.yz.checking_in.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.api.CheckingInDetailsBean
import com.yz.checking_in.mvp.contract.CheckingInDetailsContract
import com.yz.checking_in.mvp.model.CheckingInDetailsModel
import com.yz.checking_in.ui.checking.CheckingInDetailsActivity

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

class CheckingInDetailsPresenter : BasePresenter<CheckingInDetailsModel, CheckingInDetailsContract.View>()
    , CheckingInDetailsContract.Presenter {
    override fun createModel() = CheckingInDetailsModel()

    override fun httpGetDetails() {
        val view = mView ?: return
        mModel?.getDetails(view.year, view.month)
            ?.httpResult(
                mModel,
                mView
            ){
                mView?.onGetDetailsSuccess(it.data)
                // Runs after the view has the raw data, so the calendar markers arrive as a
                // second, later callback.
                neatenCalendar(it.data)
            }
    }

    /**
     * 整理日历
     */
    private fun neatenCalendar(data: CheckingInDetailsBean) {
        // data.time is parsed as "yyyy-MM", so only its year and month are used; every marker
        // shares them and takes its day from the list entry.
        val date = TimeUtils.getStringToDateTimer(data.time, "yyyy-MM")
        val calendar = TimeUtils.getTimeCalendar(date)
        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH counts from 0, so adding 1 gives the month number the calendar view
        // expects; for example, March is read as 2 and stored as 3.
        val month = calendar[Calendar.MONTH] + 1
        Observable.create(ObservableOnSubscribe<com.haibin.calendarview.Calendar> {
            for (position in 0..(data.list.size - 1)) {
                val bean = data.list[position]
                val type = getType(bean.status, bean.type)
                val scheme = getTypeString(type)
                // This local shadows the java.util Calendar above. The scheme obj is the entry's
                // index in data.list, so a marker can be traced back to its source entry.
                val  calendar = getSchemeCalendar(year, month, bean.day, scheme, type, position)
                it.onNext(calendar)
            }
            it.onComplete()
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<com.haibin.calendarview.Calendar> {

                // Keyed by the marker's toString(). If two entries produce the same key, the later
                // one replaces the earlier one, and the view receives only the last marker for
                // that key.
                private val map = HashMap<String, com.haibin.calendarview.Calendar>()

                override fun onComplete() {
                    mView?.onNeatenCalendar(map)
                }

                override fun onNext(t: com.haibin.calendarview.Calendar) {
                    map[t.toString()] = t
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }

            })
    }


    /**
     * Turns attendance records into list rows on an io thread and hands the whole list to the view
     * on the main thread once all rows are built. Times from the server are multiplied by 1000;
     * for example, 1600000000 becomes 1600000000000.
     */
    fun neatenAdapterBean(list: List<CheckingInDetailsBean.CheckingInDetailsChildBean.Attendance>) {
        Observable.create(ObservableOnSubscribe<CheckingInDetailsActivity.RvAdapter.Bean> {
            for (bean in list) {
                var time = 0L
                var msg = ""
                var address = ""
                // With isLeave 1, the row is a normal punch: type 1 is labelled as clock-in, and
                // any other type is labelled as clock-out. Only these rows carry an address.
                if (bean.isLeave == 1) {
                    time = bean.attendanceTime.toLong() * 1000
                    msg = if (bean.type == 1){
                        "上班打卡"
                    }else {
                        "下班打卡"
                    }
                    address = bean.address
                }else{
                    // Otherwise, the status selects which temporary-absence time to show: 1 uses
                    // the actual leave time, 2 uses the expected leave time (no punch), and 3 uses
                    // the return time.
                    when(bean.status){
                        1 -> {
                            time = bean.relLeaveTime.toLong() * 1000
                            msg = "临时离岗：离岗"
                        }
                        2 -> {
                            time = bean.expLeaveTime.toLong() * 1000
                            msg = "临时离岗：未打卡"
                        }
                        3 -> {
                            time = bean.relReturnTime.toLong() * 1000
                            msg = "临时离岗：复岗"
                        }
                    }
                }

                // A status outside 1–3 still produces a row, with time 0 and an empty message and
                // address.
                it.onNext(CheckingInDetailsActivity.RvAdapter.Bean(time, msg , address))
            }
            it.onComplete()
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CheckingInDetailsActivity.RvAdapter.Bean> {

                private val dataList = ArrayList<CheckingInDetailsActivity.RvAdapter.Bean>()

                override fun onComplete() {
                    mView?.onNeatenAdapterBean(dataList)
                }

                override fun onNext(t: CheckingInDetailsActivity.RvAdapter.Bean) {
                    dataList.add(t)
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }

            })
    }


    /**
     * Builds a marker for one day that carries a single scheme holding the label text, the type
     * code and an attached object.
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int, text: String, type: Int, obj: Any) : com.haibin.calendarview.Calendar{
        val calendar = com.haibin.calendarview.Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        val scheme = com.haibin.calendarview.Calendar.Scheme()
        scheme.type = type
        scheme.scheme = text
        scheme.obj = obj
        calendar.addScheme(scheme)
        return calendar
    }

    /**
     * Maps a record to a marker code. Type 0 becomes 4 (missed punch) when status is 0 and 0
     * (rest) otherwise. Types 1 and 2 pass through unchanged. Type 3 becomes 6 (leave) when status
     * is 0 and 3 (left early) otherwise. Any other type becomes 5 (abnormal).
     */
    private fun getType(status: Int, type: Int) : Int {
        return when(type){
            0 -> {
                if (whetherBeOnDuty(status)) {
                    4
                } else {
                    0
                }
            }
            1 -> {
                1
            }
            2 -> {
                2
            }
            3   -> {
                if (whetherLeave(status)) {
                    6
                } else {
                    3
                }
            }
            else -> 5
        }
    }

    /**
     * Gives the label for each code from getType. An unknown code yields an empty string.
     */
    private fun getTypeString(type: Int) : String{
        return when(type){
            0 -> "休息"
            1 -> "正常"
            2 -> "迟到"
            3 -> "早退"
            4 -> "缺卡"
            5 -> "异常"
            6 -> "请假"
            else -> ""
        }
    }

    /**
     * 是否上班打卡
     */
    private fun whetherBeOnDuty(status: Int) = status == 0

    /**
     * Performs the same status == 0 test as whetherBeOnDuty, but is used only for type 3.
     */
    private fun whetherLeave(status: Int) = status == 0
}
