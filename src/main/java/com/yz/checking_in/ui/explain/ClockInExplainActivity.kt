/*
 * Displays the clock-in rules fetched by the presenter: working weekdays, the sign-in window, the
 * work periods and, for indoor staff, the allowed address, radius and Wi-Fi. createLater prepares
 * the layout with the Wi-Fi rows hidden, then issues the request. The presenter's success callback
 * hands the response to updateHttpUi, which formats the data and fills the views. isIndoorWork
 * decides both whether the range section is visible and whether it is filled.
 */
package com.yz.checking_in.ui.explain

import android.view.View
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.checking_in.R
import com.yz.checking_in.api.ClockInExplainBean
import com.yz.checking_in.api.EmployeeInformationHelp
import com.yz.checking_in.mvp.contract.ClockInExplainContract
import com.yz.checking_in.mvp.presenter.ClockInExplainPresenter
import kotlinx.android.synthetic.main.activity_clock_in_explain.*

class ClockInExplainActivity : BaseMvpActivity<ClockInExplainContract.View,
        ClockInExplainPresenter>(), ClockInExplainContract.View {
    // True only when employee info exists and its type is 1; missing info counts as not indoor.
    private val isIndoorWork: Boolean by lazy { EmployeeInformationHelp.getInfo()?.type == 1 }
    override fun getLayoutRes(): Int = R.layout.activity_clock_in_explain

    override fun createPresenter(): ClockInExplainPresenter = ClockInExplainPresenter()

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, view_top)
        setToolbarNavigationTitle(toolbar_clock_in_explain, "打卡说明")
        // 是否显示考勤范围
        ll_clock_in_explain_indoor_work.visibility = if (isIndoorWork) View.VISIBLE else View.GONE
        actv_wifi_hint.visibility = View.GONE
        actv_wifi.visibility = View.GONE
        // 加载数据
        toolbar_clock_in_explain.post {
            mPresenter?.getHttpExplain()
        }
    }

    override fun onGetExplainSuccess(info: ClockInExplainBean) {
        updateHttpUi(info)
    }

    private fun updateHttpUi(info: ClockInExplainBean) {
        val weekArray = resources.getStringArray(R.array.http_weeks)
        val weekBuilder = StringBuilder()
        info.week.forEach {
            if (weekBuilder.isNotEmpty()) weekBuilder.append("、")
            // Each week value is used as an index into http_weeks, so it must lie within that
            // array; for example, [1, 3] joins entries 1 and 3 with 、 between them.
            weekBuilder.append(weekArray[it])
        }
        // 开放时间
        val startSignTime = info.start_sign_time
        val endSignTime = info.end_sign_time
        // Dropping the last three characters trims a seconds part, so "08:30:00" becomes "08:30";
        // a string shorter than three characters would throw here.
        var startTime = startSignTime.substring(0, startSignTime.length - 3)
        var endTime = endSignTime.substring(0, endSignTime.length - 3)
        val openTime = "$startTime - $endTime"
        // 工作时间
        val workTimeBuilder = StringBuilder()
        info.start_time.forEach {
            if (workTimeBuilder.isNotEmpty()) workTimeBuilder.append("; ")
            val startWorkTime = it.start_work_time
            val endWorkTime = it.end_work_time
            startTime = startWorkTime.substring(0, startWorkTime.length - 3)
            endTime = endWorkTime.substring(0, endWorkTime.length - 3)
            workTimeBuilder.append("$startTime - $endTime")
        }
        // 打卡板块
        val clockInWeek = if (weekBuilder.isEmpty())
            "系统默认国家法定节假日休息" else weekBuilder
        tv_clock_in_explain_work_week.text = clockInWeek
        tv_clock_in_explain_open_time.text = openTime
        tv_clock_in_explain_work_time.text = workTimeBuilder
        // 考勤范围板块
        if (isIndoorWork) {
            val builder = "${info.distance}米"
            tv_clock_in_explain_indoor_work_address.text = info.address
            tv_clock_in_explain_indoor_work_address_range.text = builder
            // The Wi-Fi rows are shown only when iswifi is 2; otherwise they stay hidden as set in
            // createLater.
            if (info.iswifi == 2) {
                actv_wifi_hint.visibility = View.VISIBLE
                actv_wifi.visibility = View.VISIBLE
                actv_wifi.text = info.wifi
            }
        }
    }
}
