/*
 * Shows the attendance clock-in screen. It loads today's card home info through the presenter,
 * renders the work-time summary and a list of clock-in rows, and sends clock-in and re-sign
 * requests from row buttons. Each success callback triggers a fresh home-info request so the list
 * is rebuilt by the presenter via onNeatenAdapterBeanSuccess. Location events on the EventBus
 * update the coordinates exposed to the presenter and recompute whether the user is inside the
 * allowed radius. Field uploads of the track are throttled by the report interval in minutes, and
 * the Wi-Fi check is only enforced under specific home-info settings.
 */
package com.yz.checking_in.ui.main.fragment

import android.content.Context
import android.net.wifi.WifiManager
import android.text.TextUtils
import android.util.Log

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import cn.jpush.android.api.JPushInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.CoordinateConverter
import com.amap.api.location.DPoint
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.R
import com.yz.checking_in.adapter.ClockInAdapter
import com.yz.checking_in.api.CardResultBean
import com.yz.checking_in.api.CordHomeBean
import com.yz.checking_in.api.EmployeeInformationHelp
import com.yz.checking_in.bus.ApplyForLeaveSuccess
import com.yz.checking_in.bus.LocationBusSuccess
import com.yz.checking_in.mvp.contract.ClockInContract
import com.yz.checking_in.mvp.presenter.ClockInPresenter
import com.yz.checking_in.ui.alert.CardBeLateDialog
import com.yz.checking_in.ui.alert.CardHintAddressRangeDialog
import com.yz.checking_in.ui.alert.CardHintVacationDialog
import com.yz.checking_in.ui.alert.CardLeaveEarlyCardDialog
import com.yz.checking_in.ui.alert.CardLeaveEarlyNotCardDialog
import com.yz.checking_in.ui.alert.CardUnusualDialog
import com.yz.checking_in.utils.ClockInUtil
import com.yz.commonlib.decoration.YzLinearItemDecoration
import com.yz.resourcelib.YZConfig

import java.util.Calendar
import java.util.Date

import kotlin.math.absoluteValue

import kotlinx.android.synthetic.main.fragment_clock_in.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 打卡
 */
class ClockInFragment : BaseMvpFragment<ClockInContract.View, ClockInPresenter>(), ClockInContract.View {
    /**
     * These three getters expose the latest location event to the presenter. Until the first
     * LocationBusSuccess arrives they return -1.0, -1.0 and an empty address.
     */
    override val latitude: Double get() = _latitude
    override val longitude: Double get() = _longitude
    override val address: String get() = _address

    override fun getLayoutRes() = R.layout.fragment_clock_in
    override fun createPresenter() = ClockInPresenter()

    private val mDataList: MutableList<ClockInUtil.AdapterBean> = mutableListOf()
    /**
     * The adapter is created lazily around mDataList, but later updates go through setNewData,
     * which replaces its data with the presenter's list.
     */
    private val mAdapter: ClockInAdapter by lazy { ClockInAdapter(mDataList) }

    private var _cordHomeBean: CordHomeBean? = null
    private var _latitude: Double = -1.0
    private var _longitude: Double = -1.0
    private var _address: String = ""
    /**
     * Recomputed on every location event. It stays false until home info has loaded, so an early
     * tap asks the user to confirm being out of range.
     */
    private var _isAddressRange = false

    override fun createLater() {
        initRecycler()
        initEvent()
        setupDefault()
        // The request is posted so it runs after recycler, listeners and header are set up, once
        // the current main-thread work finishes.
        rootView?.post { mPresenter?.httpGetCardHomeInfo() }


    }

    /**
     * Falls back to "<name>_phoneId_is_empty" when the push registration ID is empty, so the
     * presenter always gets a non-empty identifier string.
     */
    override val phoneIdentify: String get() {
        val pushIdentify = JPushInterface.getRegistrationID(context)
        return if (pushIdentify.isEmpty()) {
            "${EmployeeInformationHelp.getInfo()?.name}_phoneId_is_empty"
        } else {
            pushIdentify
        }
    }

    override fun onGetCardHomeInfoSuccess(bean: CordHomeBean) {
        _cordHomeBean = bean
        // Only the header text is built here. The row list arrives separately through
        // onNeatenAdapterBeanSuccess.
        updateClockInTimeQuantumTextView(bean)
    }

    override fun onPostHttpClockInCardSuccess(bean: CardResultBean) {

        // The abnormal dialog and the late or early dialog are independent, so both can appear for
        // one result.
        if (bean.abnormal == 2 || bean.abnormal == 3)
            showDialogUnusual(bean.id)

        when (bean.status) {
            // bean.time is in seconds and the dialogs take milliseconds, hence the multiplication
            // by 1000.
            2 -> showDialogBeLate(bean.time * 1000)
            3 -> showDialogCardLeaveEarlyCard(bean.time * 1000)
        }

        // Reloading home info is what refreshes the rows and the header after a successful
        // clock-in.
        rv_clock_in.post { mPresenter?.httpGetCardHomeInfo() }//刷新界面信息
    }

    override fun onPostHttpAgainCardSuccess() {
        rv_clock_in.post { mPresenter?.httpGetCardHomeInfo() }//刷新界面信息
    }

    override fun onNeatenAdapterBeanSuccess(list: MutableList<ClockInUtil.AdapterBean>) {
        mAdapter.setNewData(list)
    }

    /** 初始化recyclerView */
    private fun initRecycler() {

        val itemDec = YzLinearItemDecoration(0)
        itemDec.setFirstSpacing(resources.getDimension(R.dimen.dp_20).toInt())
        itemDec.setLastSpacing(resources.getDimension(R.dimen.dp_20).toInt())

        val defaultItemAnimator = DefaultItemAnimator()
        // Turning off change animations rebinds changed rows in place, without the default
        // cross-fade.
        defaultItemAnimator.supportsChangeAnimations = false

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        rv_clock_in.layoutManager = layoutManager
        rv_clock_in.addItemDecoration(itemDec)
        rv_clock_in.adapter = mAdapter
        rv_clock_in.itemAnimator = defaultItemAnimator
    }

    /** 初始化点击事件 */
    private fun initEvent() {
        btn_clock_in_vacation.setSignClickListener {
            // A stored preference "ignore_apply_for_vacation" skips the hint dialog and opens the
            // vacation record page directly.
            if (SPUtils.getInstance().getBoolean("ignore_apply_for_vacation", false))
                jumpVacationAct() else showDialogVacation()
        }

        tv_clock_in_time_quantum.setSignClickListener {
            jumpClockInExplainActivity()
        }

        mAdapter.setOnButtonListener(object : ClockInAdapter.OnButtonListener {
            override fun onCard(item: ClockInUtil.AdapterBean) {
                // Employees whose info type is 2 skip the range check. Everyone else outside the
                // radius gets a dialog, and confirming it still posts the clock-in.
                if (!_isAddressRange && EmployeeInformationHelp.getInfo()?.type != 2) {
                    showDialogAddressRange()
                    return
                }
                // For rows of type 2, end_work_time is in seconds. Clocking in before it shows a
                // dialog with the remaining milliseconds, for example 30 minutes early gives
                // 1800000, and the dialog's confirm callback posts the clock-in anyway.
                if (item.type == 2) {
                    val currentTime = System.currentTimeMillis()
                    val endWorkTime = item.end_work_time * 1000
                    if (currentTime > endWorkTime)
                        mPresenter?.postHttpClockInCard()
                    else
                        showDialogCardLeaveEarlyNotCard(endWorkTime - currentTime)
                } else
                    rv_clock_in.post { mPresenter?.postHttpClockInCard() }

            }

            override fun onAgainCard(item: ClockInUtil.AdapterBean) {
                // The re-sign request goes out only when ClockInUtil allows it for this row.
                // Otherwise an error message is shown.
                if (ClockInUtil.whetherTautologyCard(item))
                    rv_clock_in.post { mPresenter?.postHttpAgainCard(item.cardId) }//请求重签接口
                else
                    showError("当前不可重签")

            }

        })

    }

    /** 设置默认参数 */
    private fun setupDefault() {
        val info = EmployeeInformationHelp.getInfo()
        val currentTime = System.currentTimeMillis()
        // The header date is "yyyy-MM-dd" followed by the Chinese weekday name, and the header
        // stays unset when no employee info is stored.
        val currentTimeString = TimeUtils.getDateTimerToString(currentTime, "yyyy-MM-dd")

        val chineseWeek = com.blankj.utilcode.util.TimeUtils.getChineseWeek(currentTime)

        if (info != null) {
            val mine_apply_for = "$currentTimeString $chineseWeek"
            iv_clock_in_info_head.glideCircleCropLoader(fragment = this, url = info.avatars)//头像
            tv_clock_in_info_name.text = info.name//昵称
            tv_clock_in_title.text = info.title//职位
            tv_clock_in_info_company_name.text = info.companyName//公司名称
            tv_clock_in_info_date.text = mine_apply_for//年月日

        }
    }

    private fun showDialogCardLeaveEarlyCard(time: Long) = CardLeaveEarlyCardDialog.show(childFragmentManager, time)

    private fun showDialogCardLeaveEarlyNotCard(time: Long) = CardLeaveEarlyNotCardDialog.show(childFragmentManager, time) {
        rv_clock_in.post { mPresenter?.postHttpClockInCard() }
    }

    private fun showDialogBeLate(time: Long) = CardBeLateDialog.show(childFragmentManager, time)

    private fun showDialogUnusual(timeId: Int) = CardUnusualDialog.show(childFragmentManager, timeId)

    private fun showDialogVacation() = CardHintVacationDialog.show(childFragmentManager) { jumpVacationAct() }

    /**
     * 显示未到打卡范围内的提示
     */
    private fun showDialogAddressRange() = CardHintAddressRangeDialog.show(childFragmentManager) {
        // Confirming this hint still submits the clock-in. The dialog warns but does not block.
        mPresenter?.postHttpClockInCard()
    }

    /**
     * 判断是否在打卡范围内
     */
    private fun whetherClockInRange(): Boolean {
        var isClockInRange = false
        val homeInfo = _cordHomeBean
        if (homeInfo != null) {
            // The current point comes from the stored location fields, so this is only meaningful
            // after a location event.
            val dPoint1 = DPoint(latitude, longitude)

            if (homeInfo.address.isEmpty()) {
                // As a side effect, a missing company address replaces the work-time text with a
                // notice and counts as out of range.
                tv_clock_in_time_quantum.text = "公司未设置打卡地址"
                return false
            }

            val dPoint2 = DPoint(homeInfo.lat, homeInfo.lnt)

            //算两位置之间的距离
            val distance = CoordinateConverter.calculateLineDistance(dPoint1, dPoint2)

            // Inside means the straight-line distance is at most homeInfo.distance. With no home
            // info loaded, the result stays false.
            isClockInRange = homeInfo.distance >= distance
        }

        return isClockInRange
    }

    /** 打卡时间段 设置文本信息 */
    private fun updateClockInTimeQuantumTextView(cordHomeBean: CordHomeBean) {
        val clockInTimeQuantumStringBuilder = StringBuilder()
        if (cordHomeBean.workTime.isEmpty()) return

        val workTimeSize = cordHomeBean.workTime.size

        // With one work period, the header reads like "09:00上班  |  18:00下班". A zero start omits
        // the first part, and its separator with it.
        if (workTimeSize < 2) {
            val startTime = cordHomeBean.workTime.lastOrNull()?.start_work_time ?: 0
            val endTime = cordHomeBean.workTime.lastOrNull()?.end_work_time ?: 0

            if (startTime != 0L) {
                clockInTimeQuantumStringBuilder.append(timestampTransitionStringHHmm(startTime))
                clockInTimeQuantumStringBuilder.append("上班")
            }

            if (clockInTimeQuantumStringBuilder.isNotEmpty()) clockInTimeQuantumStringBuilder.append("  |  ")


            if (endTime != 0L) {
                clockInTimeQuantumStringBuilder.append(timestampTransitionStringHHmm(endTime))
                clockInTimeQuantumStringBuilder.append("下班")
            }
        } else {
            // With two or more periods, the header becomes "start~end" pieces joined by ";", for
            // example "09:00~12:00;13:30~18:00". A zero time leaves its side of "~" blank.
            cordHomeBean.workTime.forEachIndexed { _, bean ->
                if (clockInTimeQuantumStringBuilder.isNotEmpty())
                    clockInTimeQuantumStringBuilder.append(";")

                val startTime = bean.start_work_time
                val endTime = bean.end_work_time

                if (startTime != 0L)
                    clockInTimeQuantumStringBuilder.append(timestampTransitionStringHHmm(startTime))
                clockInTimeQuantumStringBuilder.append("~")
                if (endTime != 0L)
                    clockInTimeQuantumStringBuilder.append(timestampTransitionStringHHmm(endTime))
            }
        }

        tv_clock_in_time_quantum.text = clockInTimeQuantumStringBuilder
    }

    /** 跳转到假期记录界面 */
    private fun jumpVacationAct() {
        ARouter.getInstance().build("/checkingIn/activity/vacationRecord").navigation(context)
    }

    /** 跳转到打卡说明界面 */
    private fun jumpClockInExplainActivity() {
        ARouter.getInstance().build("/checkingIn/activity/clockInExplainActivity").navigation(context)
    }

    /** 时间戳转字符串 "HH:mm" */
    private fun timestampTransitionStringHHmm(timeStamp: Long): String {
        // Timestamps here are in seconds and are converted to milliseconds before formatting.
        return TimeUtils.getDateTimerToString(timeStamp * 1000, "HH:mm")
    }

    override fun useEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(bus: LocationBusSuccess) {
        _latitude = bus.latLng.latitude
        _longitude = bus.latLng.longitude
        _address = bus.address
        // Range is recomputed before the adapter update below, so row buttons reflect the new
        // position.
        _isAddressRange = whetherClockInRange()

        // checkedReport comes last so it is only evaluated, and nowTimeLast only advanced, when
        // all the other conditions already hold.
        if (EmployeeInformationHelp.getInfo()?.type == 2
            && _latitude >= 0
            && _longitude >= 0
            && !TextUtils.isEmpty(_address)
            && checkedReport()
        )//外勤人员
            mPresenter?.postHttpCardTrail()//这个事件请求 转不需要刷主页 只请求后台处理

        // Rows are refreshed only once the presenter has filled the adapter. The current time is
        // passed both as an "HH:mm" string and in milliseconds, along with the range flag.
        if (mAdapter.data.isNotEmpty()) {
            ThreadUtils.runOnUiThread {
                val currentTime = System.currentTimeMillis()
                mAdapter.updateButtonTimeOrRanger(
                    timestampTransitionStringHHmm(currentTime / 1000),
                    currentTime,
                    _isAddressRange
                )
            }
        } else {
            LogUtils.eTag("ClockInFragment", "cordHomeBean is null")
        }
    }

    /*** 检测上报频率 */
    private fun checkedReport(): Boolean {
        var needReport = false

        val cordHomeBean = _cordHomeBean

        // A null report or one below 1 never reports. Values above 1440 minutes are capped at
        // 1440.
        if (cordHomeBean != null && cordHomeBean.report != null
            && cordHomeBean.report!! >= 1
        ) {
            val report = cordHomeBean.report!! //这是分钟
            val reportMax = if (report > 1440) 1440 else report //最大 24小时内

            var startTimeStamp: Long
            var endTimeStamp: Long
            val startCalendar: Calendar
            val endCalendar: Calendar

            // Only the first work period defines the window. A missing start or end falls back to
            // 00:00:00 or 23:59:59.
            if (cordHomeBean.workTime.isNullOrEmpty()) {
                startTimeStamp = 0
                endTimeStamp = 0
            } else {
                startTimeStamp = cordHomeBean.workTime[0].start_work_time//上班时间戳
                endTimeStamp = cordHomeBean.workTime[0].end_work_time
            }

            if (startTimeStamp == 0L) {
                startCalendar = getDefaultCalendar()
                startCalendar[Calendar.HOUR_OF_DAY] = 0
                startCalendar[Calendar.MINUTE] = 0
                startCalendar[Calendar.SECOND] = 0
            } else {
                startCalendar = Calendar.getInstance()
                startCalendar.time = Date(startTimeStamp * 1000) //必须乘1000 否则会是 1970 1.1
                // Every calendar is forced to 2000-01-01 so that only time of day is compared,
                // whatever day the server timestamps carry.
                setDefaultYMD(startCalendar)
            }

            val startTime = startCalendar.time.time / 1000

            if (endTimeStamp == 0L) {
                endCalendar = getDefaultCalendar()
                endCalendar[Calendar.HOUR_OF_DAY] = 23
                endCalendar[Calendar.MINUTE] = 59
                endCalendar[Calendar.SECOND] = 59
            } else {
                endCalendar = Calendar.getInstance()
                endCalendar.time = Date(endTimeStamp * 1000) //必须乘1000 否则会是 1970 1.1
                setDefaultYMD(endCalendar)
            }

            val endTime = endCalendar.time.time / 1000

            //***** 算法核心
            val currentCalendar = getDefaultCalendar()
            currentCalendar[Calendar.SECOND] = 0
            // Seconds are zeroed so all events within one minute map to the same value, which
            // nowTimeLast uses to report at most once per minute.
            val currentTime = currentCalendar.time.time / 1000//精确到分

            if (currentTime != nowTimeLast && startTime <= currentTime && currentTime <= endTime) { //在上班时间内 且是同一分钟内不记录
                //与上班时间的分钟差 对上报频率取余 等于0时上报
                val timeMinuteDifference = ((currentTime - startTime).absoluteValue / 60) % reportMax//这是分钟差

                needReport = timeMinuteDifference == 0L
                Log.e("test", "time % report=$timeMinuteDifference")
                if (needReport)
                    nowTimeLast = currentTime
            }
        }

        return needReport
    }

    private fun getDefaultCalendar() = setDefaultYMD(Calendar.getInstance())

    /** 初始化 年月日 */
    private fun setDefaultYMD(calendar: Calendar): Calendar {
        // The fixed date makes the values built in checkedReport comparable as pure times of day.
        // Milliseconds are cleared so the divisions by 1000 are exact.
        calendar[Calendar.YEAR] = 2000
        calendar[Calendar.MONTH] = Calendar.JANUARY
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.MILLISECOND] = 0
        return calendar
    }


    override fun wifiCheck(): Boolean {
        // The check passes unless the config flag is off, the employee type is 1, home info has
        // loaded with iswifi equal to 2, and a Wi-Fi name is set. Only then is the connected SSID
        // compared.
        if (YZConfig.Clocking.NO_CHECK) return true

        val employeeType = EmployeeInformationHelp.getInfo()?.type

        if (employeeType != 1) return true

        val cordHomeBean = _cordHomeBean

        if (cordHomeBean == null || cordHomeBean.iswifi != 2 || cordHomeBean.wifi.isNullOrEmpty()) return true

        val doWifiCheck = doWifiCheck(cordHomeBean.wifi!!)
        if (!doWifiCheck) showMsg("请连接指定Wi-Fi进行打卡")

        return doWifiCheck
    }

    private fun doWifiCheck(wifi: String): Boolean {
        // The configured name is wrapped in double quotes because WifiManager reports UTF-8 SSIDs
        // surrounded by quotes. The comparison also ignores case.
        val s = "\"" + wifi.trim() + "\""
        val ssid = SSID
        return s.equals(ssid?.trim(), ignoreCase = true)
    }

    private val SSID: String?
        get() {
            var connectWifiSsid: String? = null
            try {
                // Any failure while reading the connection, such as the fragment being detached so
                // requireActivity throws, yields null, which never matches.
                val wifiManager = requireActivity().applicationContext.getSystemService(
                    Context.WIFI_SERVICE) as? WifiManager
                if (wifiManager != null) connectWifiSsid = wifiManager.connectionInfo?.ssid
            } catch (e: Exception) {
                connectWifiSsid = null
            }
            return connectWifiSsid
        }

    companion object {
        /**
         * This lives in the companion object, so the last-reported minute is shared by all
         * instances and survives the fragment being recreated within the process.
         */
        var nowTimeLast: Long = 0//最后一次运行定时任务时间,防止同一分钟内多次 运行
    }

    @Subscribe
    fun eventApplyForLeaveSuccess(e: ApplyForLeaveSuccess) {
    }

    override fun onPostCardTrailSuccess() {
        //不需要刷新记录信息
    }

}
