/*
 * Builds the data for the clock-in screen. It fetches the home info through the model, passes the
 * raw data to the view, and then, on an IO thread, turns shifts and punch records into an ordered
 * adapter list that arrives on the main thread. The punch, re-punch and trail requests read
 * location, device and address values from the view when they are called, and report success back
 * to it. Each request goes through the model from createModel and is skipped when that model is
 * null.
 */
package com.yz.checking_in.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.ext.httpResultCode
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.api.CordHomeBean
import com.yz.checking_in.mvp.contract.ClockInContract
import com.yz.checking_in.mvp.model.ClockInModel
import com.yz.checking_in.utils.ClockInUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ClockInPresenter : BasePresenter<ClockInModel, ClockInContract.View>(), ClockInContract.Presenter {
    override fun createModel(): ClockInModel {
        return ClockInModel()
    }

    /**
     * Runs in two steps. The view gets the raw data first, and then neatenDataBean builds the
     * adapter list asynchronously, so onNeatenAdapterBeanSuccess arrives after
     * onGetCardHomeInfoSuccess for the same response.
     */
    override fun httpGetCardHomeInfo() {
        val cardHomeInfo = getMModel()?.getCardHomeInfo()
        if (cardHomeInfo != null) {
            cardHomeInfo.httpResult(
                getMModel(),
                getMView()
            ) {
                this.getMView()?.onGetCardHomeInfoSuccess(it.data)
                //打卡基础数据整理为adapter的数据
                this.neatenDataBean(it.data)
            }
        }
    }

    override fun postHttpClockInCard() {
        val mView = this.getMView()
        // A punch is sent only when the view exists and its wifiCheck returns true. Otherwise
        // nothing is requested and the view gets no callback.
        if (mView != null && mView.wifiCheck()) {
            val postHttpClockInCard = this.getMModel()?.postHttpClockInCard(
                mView.latitude,
                mView.longitude,
                mView.phoneIdentify,
                mView.address
            )
            if (postHttpClockInCard != null) {
                postHttpClockInCard.httpResult(
                    this.getMModel(),
                    mView
                ) {
                    mView.onPostHttpClockInCardSuccess(it.data)
                }
            }
        }
    }

    override fun postHttpAgainCard(cardId: Int) {
        val mView = this.getMView()
        // Uses the same gate as a normal punch. cardId is sent ahead of the same location, device
        // and address values, and the success callback carries no data.
        if (mView != null && mView.wifiCheck()) {
            val postHttpAgainCard = this.getMModel()?.postHttpAgainCard(
                cardId,
                mView.latitude,
                mView.longitude,
                mView.phoneIdentify,
                mView.address
            )
            if (postHttpAgainCard != null) {
                postHttpAgainCard.httpResult(
                    this.getMModel(),
                    mView
                ) {
                    mView.onPostHttpAgainCardSuccess()
                }
            }
        }
    }

    override fun postHttpCardTrail() {
        val mView = this.getMView()
        if (mView != null) {
            val postHttpCardTrail = this.getMModel()?.postHttpCardTrail(
                mView.latitude,
                mView.longitude,
                mView.address
            )
            if (postHttpCardTrail != null) {
                // Unlike the punch calls, this has no wifi check and sends no device identifier.
                // The third argument is false, and the view is notified only when the result code
                // equals 200.
                postHttpCardTrail.httpResultCode(
                    this.getMModel(),
                    mView,
                    false
                ) { t, code ->
                    if (code == 200) {
                        mView.onPostCardTrailSuccess()
                    }
                }
            }
        }
    }

    /**
     * 时间戳->完整时间格式
     */
    private fun timestampTransitionString(time: Long): String {
        // Timestamps here are in seconds, so they are scaled to milliseconds first; for example,
        // 90 becomes 90000.
        return TimeUtils.getDateTimerToString(time * 1000)
    }

    /**
     * 时间戳->时分格式
     */
    private fun timestampTransitionStringHHmm(time: Long): String {
        return TimeUtils.getDateTimerToString(time * 1000, "HH:mm")
    }

    /**
     * 转换适配器数据
     */
    private fun neatenDataBean(homeBean: CordHomeBean) {
        // All list building runs inside create on the IO scheduler. The rows are emitted one by
        // one and gathered again by the observer below.
        Observable.create { emitter: ObservableEmitter<ClockInUtil.AdapterBean> ->
            val currentTimeMillis = System.currentTimeMillis()
            val listData = mutableListOf<ClockInUtil.AdapterBean>()
            //打卡
            for (time in homeBean.workTime) {
                listData.add(
                    ClockInUtil.AdapterBean(
                        time.id,
                        "上班",
                        1,
                        workTimeStr = timestampTransitionString(time.start_work_time),
                        workTime = time.start_work_time,
                        signTimeStr = timestampTransitionString(time.start_sign_time),
                        signTime = time.start_sign_time,
                        start_work_time = time.start_work_time,
                        end_work_time = time.end_work_time,
                        start_sign_time = time.start_sign_time,
                        end_sign_time = time.end_sign_time,
                    )
                )
                listData.add(
                    ClockInUtil.AdapterBean(
                        time.id,
                        "下班",
                        2,
                        workTimeStr = timestampTransitionString(time.end_work_time),
                        workTime = time.end_work_time,
                        signTimeStr = timestampTransitionString(time.end_sign_time),
                        signTime = time.end_sign_time,
                        start_work_time = time.start_work_time,
                        end_work_time = time.end_work_time,
                        start_sign_time = time.start_sign_time,
                        end_sign_time = time.end_sign_time
                    )
                )
            }
            //打卡记录
            for (bean in homeBean.record) {
                for (adapterBean in listData) {
                    // A record fills the row whose shift id and type both match. If several
                    // records match one row, the last one wins, because each overwrites the same
                    // fields.
                    if (bean.time_detail_id == adapterBean.id && bean.type == adapterBean.type) {
                        adapterBean.cardId = bean.id
                        adapterBean.isCard = true
                        adapterBean.cardTime = bean.attendance_time.toLong()
                        adapterBean.cardTimeStr = timestampTransitionString(bean.attendance_time.toLong())
                        adapterBean.cardAddress = bean.address
                        adapterBean.cardState = bean.status
                        // Status codes 1, 2, 3 and 6 get labels and any other code gets an empty
                        // name. Abnormal codes 1 to 3 are labelled the same way below.
                        adapterBean.cardStateName = when (bean.status) {
                            1 -> "正常"
                            2 -> "迟到"
                            3 -> "早退"
                            6 -> "请假"
                            else -> ""
                        }
                        adapterBean.cardStateUnusual = bean.abnormal
                        adapterBean.cardStateUnusualName = when (bean.abnormal) {
                            1 -> "地址异常"
                            2 -> "设备异常"
                            3 -> "设备、地址异常"
                            else -> ""
                        }
                    }
                }
            }
            //设置上下班卡缺失
            for (adapterBean in listData) {
                // An unpunched on-duty row counts as missed once now reaches end_work_time, but an
                // off-duty row only once now reaches end_sign_time. Both compare milliseconds
                // against seconds times 1000, and a missed row gets cardState 0.
                if (!adapterBean.isCard) {
                    if (adapterBean.type == 1) {
                        if (currentTimeMillis >= adapterBean.end_work_time * 1000) {
                            adapterBean.cardStateName = "上班 缺卡"
                            adapterBean.cardState = 0
                        }
                    } else {
                        if (currentTimeMillis >= adapterBean.end_sign_time * 1000) {
                            adapterBean.cardStateName = "下班 缺卡"
                            adapterBean.cardState = 0
                        }
                    }
                }
            }
            //寻找打卡位置
            var timeStr = timestampTransitionStringHHmm(currentTimeMillis / 1000)
            // The button row (item_type 1) shows the current HH:mm. Its placeholder ids and times
            // are overwritten from whichever row the loop below reaches last.
            var adapterCard = ClockInUtil.AdapterBean(
                id = -1,
                typeName = "按钮",
                type = -1,
                workTimeStr = timeStr,
                workTime = currentTimeMillis,
                signTimeStr = "",
                signTime = 0L,
                start_work_time = 0L,
                end_work_time = 0L,
                start_sign_time = 0L,
                end_sign_time = 0L,
                item_type = 1
            )
            var flag = 0
            run breaks@{
                // Walks the rows in order and stops at the first unpunched row whose deadline has
                // not passed. It marks that row isCardTime and inserts the button right after it,
                // at flag. The return right after add ends the iteration before the iterator sees
                // the changed list. Example: with rows [A1, A2, B1, B2], A1 punched and A2 still
                // open, the button goes to index 2.
                listData.forEachIndexed { idx, adapterBean ->
                    val last = idx == listData.size - 1
                    flag = idx + 1

                    adapterCard.id = adapterBean.id
                    adapterCard.type = adapterBean.type
                    adapterCard.typeName = adapterBean.typeName
                    adapterCard.signTimeStr = adapterBean.signTimeStr
                    adapterCard.signTime = adapterBean.signTime
                    adapterCard.start_work_time = adapterBean.start_work_time
                    adapterCard.start_sign_time = adapterBean.start_sign_time
                    adapterCard.end_work_time = adapterBean.end_work_time
                    adapterCard.end_sign_time = adapterBean.end_sign_time
                    // isLastElement is true only for the final row of the list as it stood before
                    // any insert.
                    adapterCard.isLastElement = last
                    adapterBean.isLastElement = last
                    if (adapterBean.type == 1) {
                        if (!adapterBean.isCard
                            && currentTimeMillis < adapterBean.end_work_time * 1000
                        ) {
                            adapterBean.isCardTime = true
                            listData.add(flag, adapterCard)
                            return@breaks
                        }
                    } else {
                        if (!adapterBean.isCard
                            && currentTimeMillis < adapterBean.end_sign_time * 1000
                        ) {
                            adapterBean.isCardTime = true
                            listData.add(flag, adapterCard)
                            return@breaks
                        }
                    }
                    // On the last row flag equals the size, so the loop ends here. If no row was
                    // open, the button is never inserted but still holds the last row's id.
                    if (flag > listData.size - 1) return@breaks
                }
            }
            //去除超过当前时间的卡片
            val deleteList = mutableListOf<ClockInUtil.AdapterBean>()
            for (adapterBean in listData) {
                // Drops rows whose id is greater than the button's copied id. Example: with shifts
                // 5 and 7 and the button placed after a shift-5 row, both shift-7 rows go, while
                // the button and the shift-5 rows stay.
                if (adapterBean.id > adapterCard.id) {
                    deleteList.add(adapterBean)
                }
            }
            listData.removeAll(deleteList)
            for (adapterBean in listData) {
                emitter.onNext(adapterBean)
            }
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ClockInUtil.AdapterBean> {
                override fun onSubscribe(d: Disposable) {
                }

                // Collects the emitted rows on the main thread. Each neatenDataBean call gets a
                // new list, and the view receives it only in onComplete.
                private val listData = mutableListOf<ClockInUtil.AdapterBean>()

                override fun onNext(t: ClockInUtil.AdapterBean) {
                    this.listData.add(t)
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {
                    this@ClockInPresenter.getMView()?.onNeatenAdapterBeanSuccess(this.listData)
                }
            })
    }
}
