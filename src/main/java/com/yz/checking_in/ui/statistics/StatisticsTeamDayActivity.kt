/*
 * Shows a team's attendance figures for one selected day and lets the user change the date, open
 * per-category detail lists, or switch to the monthly view. createLater wires the views, sets the
 * date to today and zero placeholders, then posts a refresh that calls the presenter. A success
 * callback fills seven category tiles and a "present / expected" ratio with a ring progress bar.
 * The selected date lives in three mutable fields, exposed through the year, month and day
 * properties. Every date-based navigation passes those properties, and the date picker rewrites
 * them before it triggers a reload.
 */
package com.yz.checking_in.ui.statistics

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefault
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.R
import com.yz.checking_in.api.StatisticsBean
import com.yz.checking_in.ui.statistics.mvp.contract.StatisticsTeamDayContract
import com.yz.checking_in.ui.statistics.mvp.presenter.StatisticsTeamDayPresenter
import com.yz.commonlib.decoration.GridSpacingItemDecoration
import com.yz.commonlib.view.RoundProgressBar
import com.yz.viewlibrary.view.ToolbarNavigationView
import java.util.ArrayList
import java.util.Calendar

/**
 * 团队统计(日)
 */
class StatisticsTeamDayActivity : BaseMvpActivity<StatisticsTeamDayContract.View, StatisticsTeamDayPresenter>(),
    StatisticsTeamDayContract.View {

    /*********************[变量]****************************************************************************************/
    private val mAdapter: RvAdapter by lazy {
        // Created on first access; initRecycler attaches it and setAdapterDataList replaces its
        // whole list on each update.
        RvAdapter()
    }
    /*********************[成员变量]************************************************************************************/
    private var _selectYear: Int = -1
    /**
     * Month is kept 1-based (January is 1), unlike java.util.Calendar; all three fields stay -1
     * until setupDefaultSelectYMD runs.
     */
    private var _selectMonth: Int = -1
    private var _selectDay: Int = -1
    /*********************[方法]****************************************************************************************/
    override fun createPresenter(): StatisticsTeamDayPresenter = StatisticsTeamDayPresenter()

    override fun getLayoutRes(): Int =
        R.layout.activity_statistics_team_day

    /**
     * These properties only read the selected-date fields, so their values change whenever the
     * picker stores a new date.
     */
    override val year: Int get() =
        _selectYear

    override val month: Int get() =
        _selectMonth

    override val day: Int get() =
        _selectDay
    
    /**
     * Runs on every resume, so dark status-bar text is restored after returning from another
     * screen.
     */
    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    /**
     * setupDefault must run before the posted refresh so the date fields are no longer -1 when the
     * request is made; posting defers the refresh until the swipe layout has been laid out.
     */
    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)         // 透明状态栏
        val view_top = findViewById<View>(R.id.view_top)
        MyStatusBarUtil.tryImmersion(this, view_top)

        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_statistics_team_day),
            "团队统计"
        )
        initSwipeRefresh()
        initRecycler()
        initEvent()
        setupDefault()

        // 自动刷新
        findViewById<SwipeRefreshLayout>(R.id.srl_statistics_team_day).post {
            mOnRefreshListener.onRefresh()
        }
    }

    /**
     * Maps response fields to tiles by argument position, so changing this order changes which
     * count appears under which label.
     */
    override fun onGetStatisticsTeamDaySuccess(bean: StatisticsBean) {
        setAdapterDataList(
            bean.late, bean.early, bean.work, bean.miss, bean.miner, bean.facilityAbnormal, bean.adressAbnormal
        )
        setStatisticsNumberText(
            bean.full, bean.shouldFull
        )
    }

    /**
     * The isRefreshing checks skip setting a value the layout already has.
     */
    override fun showLoading() {
        if (!findViewById<SwipeRefreshLayout>(R.id.srl_statistics_team_day).isRefreshing)
            findViewById<SwipeRefreshLayout>(R.id.srl_statistics_team_day).isRefreshing = true
    }

    override fun hideLoading() {
        if (findViewById<SwipeRefreshLayout>(R.id.srl_statistics_team_day).isRefreshing)
            findViewById<SwipeRefreshLayout>(R.id.srl_statistics_team_day).isRefreshing = false
    }

    private fun initSwipeRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.srl_statistics_team_day).setupDefaultColors()
        findViewById<SwipeRefreshLayout>(R.id.srl_statistics_team_day).setOnRefreshListener(mOnRefreshListener)
    }

    // 刷新
    private val mOnRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        // Set by hand because calling onRefresh directly, as createLater and the picker do, does
        // not start the spinner by itself.
        findViewById<SwipeRefreshLayout>(R.id.srl_statistics_team_day).isRefreshing = true

        mPresenter?.httpGetStatisticsTeamDay()
    }

    private fun initRecycler() {
        // Four columns, no horizontal spacing, no outer edge spacing; vertical gaps come from the
        // dp_20 dimension on the next line.
        val decoration = GridSpacingItemDecoration(4, 0, false)
        decoration.setVerticalSpacing(resources.getDimension(R.dimen.dp_20).toInt())
        findViewById<RecyclerView>(R.id.rv_statistics).addItemDecoration(decoration)
        findViewById<RecyclerView>(R.id.rv_statistics).adapter = mAdapter
        // Nested scrolling is turned off, so the list scrolls with its parent and not on its own.
        findViewById<RecyclerView>(R.id.rv_statistics).isNestedScrollingEnabled = false

        // A null item ends the handler quietly; otherwise the tile's label and type code go to the
        // detail screen with the current date.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val itemData = mAdapter.getItem(position) ?: return@setOnItemClickListener

            StatisticsTeamAloneAct.startActivity(this, itemData.label, itemData.type, year, month, day)
        }
    }

    private fun initEvent() {
        findViewById<LinearLayout>(R.id.ll_statistics_team_day_date).setSignClickListener {
            showDatePicker()
        }

        findViewById<AppCompatTextView>(R.id.btn_statistics_team_day_switch_month).setSignClickListener {
            jumpTeamMonth()
        }

        findViewById<ConstraintLayout>(R.id.btn_statistics_team_day_details).setSignClickListener {
            LookTeamDayParticularsAct.start(this, year, month, day)
        }
    }

    private fun setupDefault() {
        setupDefaultSelectYMD()
        findViewById<AppCompatTextView>(R.id.tv_statistics_team_day_number_month).text = "今日出勤"

        // Shows "0 / 0" until the first response arrives.
        setStatisticsNumberText(0, 0)

        // Default zero counts make all seven tiles appear before any data is loaded.
        setAdapterDataList()
    }

    private fun setupDefaultSelectYMD() {
        val calender = TimeUtils.getTimeCalendar(System.currentTimeMillis())
        _selectYear = calender[Calendar.YEAR]
        // Calendar.MONTH counts from 0, so January comes back as 0 and is stored as 1.
        _selectMonth = calender[Calendar.MONTH] + 1
        _selectDay = calender[Calendar.DAY_OF_MONTH]

        val chineseWeek = com.blankj.utilcode.util.TimeUtils.getChineseWeek(calender.timeInMillis)
        // Numbers are not zero-padded; showDatePicker compares against this exact text format to
        // decide whether to reload.
        findViewById<AppCompatTextView>(R.id.tv_statistics_team_day_date).text = "${_selectYear}-${_selectMonth}-${_selectDay} $chineseWeek"
    }

    private fun setAdapterDataList(
        late: Int = 0, leaveEarly: Int = 0, askForLeave: Int = 0,
        lackOfCard: Int = 0, absenteeism: Int = 0, deviceAbnormal: Int = 0, addressAbnormal: Int = 0
    ) {
        // The third Bean value is the category code later handed to the detail screen; the codes
        // are not contiguous (2, 3, 6–10).
        val list = ArrayList<Bean>()
        list.add(Bean("迟到", late, 2))
        list.add(Bean("早退", leaveEarly, 3))
        list.add(Bean("请假", askForLeave, 6))
        list.add(Bean("缺卡", lackOfCard, 7))
        list.add(Bean("旷工", absenteeism, 8))
        list.add(Bean("设备异常", deviceAbnormal, 9))
        list.add(Bean("地点异常", addressAbnormal, 10))

        mAdapter.setNewData(list)
    }

    private fun setStatisticsNumberText(number: Int = 0, count: Int = 0) {
        // For number 12 and count 20 the text is "12 / 20", and both spans cover only characters
        // 0–2, enlarging and colouring "12".
        val spannableString = SpannableString("${number} / $count")
        spannableString.setSpan(RelativeSizeSpan(1.5f), 0, number.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_color_D5462B)), 0, number.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<AppCompatTextView>(R.id.tv_statistics_team_day_number).text = spannableString

        // Max is set before progress, so the ring shows number out of count.
        findViewById<RoundProgressBar>(R.id.rpb_statistics_team_day).setMax(count.toFloat())
        findViewById<RoundProgressBar>(R.id.rpb_statistics_team_day).setProgress(number.toFloat())
    }

    /**
     * 日历选择弹窗(选择年月日)
     */
    private fun showDatePicker() {
        // 当前日历
        val calendar = TimeUtils.getTimeCalendar(System.currentTimeMillis())
        val year = calendar[Calendar.YEAR]
        // Kept 0-based here because it feeds Calendar setters directly.
        val month = calendar[Calendar.MONTH]
        // 日历探测器
        val startDate: Calendar = Calendar.getInstance()
        // 设置有效日期起点
        startDate[if (month == 0) year - 1 else year, if (month == 0) 11 else month - 1] = 1
        // 设置有效日期终点
        val endDate: Calendar = Calendar.getInstance()
        // Range ends today, so future days cannot be picked.
        endDate[year, month] = calendar[Calendar.DATE]

        // 弹窗
        val pvCustomTime = TimePickerBuilder(this) { date, _ ->
            val calendar = TimeUtils.getTimeCalendar(date.time)
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]

            this._selectYear = year
            // Converted back to 1-based to match the stored fields.
            this._selectMonth = month + 1
            this._selectDay = day

            val chineseWeek = com.blankj.utilcode.util.TimeUtils.getChineseWeek(date)
            val dateText = "${_selectYear}-${_selectMonth}-${_selectDay} $chineseWeek"

            // The fields are already updated, but a reload is posted only when the formatted date
            // differs from the one on screen, so picking the same day does not refetch.
            if (dateText != findViewById<AppCompatTextView>(R.id.tv_statistics_team_day_date).text.toString().trim()) {
                // 自动刷新
                findViewById<SwipeRefreshLayout>(R.id.srl_statistics_team_day).post {
                    mOnRefreshListener.onRefresh()
                }
            }

            // Written after the comparison so the check above sees the old text.
            findViewById<AppCompatTextView>(R.id.tv_statistics_team_day_date).text = dateText
        }.setupDefault()
        .setRangDate(startDate, endDate)                           // 设置有效日期
        .setDate(calendar)                                          // 默认显示的时间
        .setType(booleanArrayOf(true, true, true, false, false, false))
        .setDecorView(findViewById(R.id.rl_statistics_team_day_root))
        .build().apply {
            this.setTitleText("请选择日期")
        }

        pvCustomTime.show(findViewById(R.id.rl_statistics_team_day_root), true)
    }

    // 跳转到团队月统计页面
    private fun jumpTeamMonth() {
        // Only year and the 1-based month are passed; the selected day is dropped for the monthly
        // screen.
        ARouter.getInstance().build("/checkingIn/activity/statisticsTeamMonth")
            .withInt("parameter_year", year)
            .withInt("parameter_month", month)
            .navigation(this)
    }
    /*********************[内部类]***************************************************************************************/
    private class RvAdapter : BaseQuickAdapter<Bean, BaseViewHolder>(R.layout.list_item_statistics) {
        /**
         * A null item leaves the recycled row's previous text unchanged.
         */
        override fun convert(helper: BaseViewHolder?, item: Bean?) {
            if (item == null)
                return

            // The count is shown as plain text with no formatting.
            helper?.setText(R.id.tv_list_item_statistics_number, item.count.toString())?.setText(R.id.tv_list_item_statistics_label, item.label)
        }
    }

    /**
     * One tile: display label, count, and the category code; type defaults to -1 when not given.
     */
    private data class Bean(
        val label: String, val count: Int = 0, val type: Int = -1
    )
}
