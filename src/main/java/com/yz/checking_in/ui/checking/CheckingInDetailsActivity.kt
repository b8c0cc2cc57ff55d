/*
 * Shows one month of attendance records for a user on a calendar, with a per-day punch list below
 * it. On start the views are set up, the summary text is filled from intent extras, and details
 * are requested after a short delay. The presenter reads the shown month through the year and
 * month properties and answers through onGetDetailsSuccess, onNeatenCalendar and
 * onNeatenAdapterBean. Picking a day or receiving marked dates runs
 * calendarSchemesNeatenAdapterBean, which uses the loaded bean to fill the list.
 */
package com.yz.checking_in.ui.checking

import android.os.Handler
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.nex3z.flowlayout.FlowLayout
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.R
import com.yz.checking_in.api.CheckingInDetailsBean
import com.yz.checking_in.mvp.contract.CheckingInDetailsContract
import com.yz.checking_in.mvp.presenter.CheckingInDetailsPresenter
import com.yz.commonlib.calendar.CalendarUtil
import java.util.Collections
import java.util.NoSuchElementException

class CheckingInDetailsActivity :
    BaseMvpActivity<CheckingInDetailsContract.View, CheckingInDetailsPresenter>(), CheckingInDetailsContract.View {

    /**
     * Intent extra keys read in setUpDefault: the first is read as a String, the second as an Int.
     */
    object ParametersConfig {
        const val parameters_he_count = "parameters_he_count"
        const val parameters_count = "parameters_count"
    }

    override fun getLayoutRes(): Int = R.layout.activity_checking_in_details

    override fun createPresenter(): CheckingInDetailsPresenter = CheckingInDetailsPresenter()

    private lateinit var mCalendarView: CalendarView
    private lateinit var mAdapter: RvAdapter
    /**
     * The year and month shown, both -1 until setUpDefault copies them from the calendar; month
     * runs 1 to 12.
     */
    private var mYear = -1
    private var mMonth = -1
    /**
     * Stays null until the first successful load, and day selection is ignored until then.
     */
    private var mCheckingInDetailsBean: CheckingInDetailsBean? = null
    /**
     * Lazily inflated without a parent; it becomes the adapter's empty view, and its text changes
     * with the selected day's scheme type.
     */
    private val adapterEmptyTextView by lazy {
        layoutInflater.inflate(
            R.layout.view_empty_checking_in_details,
            null
        ) as AppCompatTextView
    }

    private val mOnCalendarSelectListener = object : CalendarView.OnCalendarSelectListener {

        override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
            if (mCheckingInDetailsBean == null) return
            // Future dates are ignored
            if (calendar == null || calendar.timeInMillis > System.currentTimeMillis()) {
                return
            }
            calendarSchemesNeatenAdapterBean(calendar)
        }

        override fun onCalendarOutOfRange(calendar: Calendar?) = Unit
    }

    /**
     * Each swipe to another month stores that month and requests its details again, so year and
     * month must be set before the request.
     */
    private val mOnMonthChangeListener = CalendarView.OnMonthChangeListener { year, month ->
        findViewById<AppCompatTextView>(R.id.tv_checking_in_details_month).text = "$year" + "年" + month + "月"
        mYear = year
        mMonth = month
        mPresenter?.httpGetDetails()
    }

    override fun createLater() {
        setToolbarNavigationTitle(
            findViewById(R.id.toolbar_checking_in_details),
            "考勤明细"
        )
        initCalendarView()
        initFlowLayout()
        initRecycler()
        setUpDefault()
        // The request waits 50 ms after setup, so it runs only once mYear and mMonth have been set
        // by setUpDefault.
        Handler().postDelayed({
            mPresenter?.httpGetDetails()
        }, 50)
    }

    /**
     * Read by the presenter to decide which month to load.
     */
    override val year: Int get() = mYear

    override val month: Int get() = mMonth

    override fun onGetDetailsSuccess(info: CheckingInDetailsBean) {
        val sb = StringBuilder("应出勤").append(info.heCount).append("天，共出勤").append(info.isHeCount).append("天")
        findViewById<AppCompatTextView>(R.id.tv_checking_in_details_info).text = sb.toString()
        // Stored after the summary is set, and later indexed by the scheme obj of a calendar day.
        mCheckingInDetailsBean = info
    }

    override fun onNeatenCalendar(calendarMap: HashMap<String, Calendar>) {
        mCalendarView.setSchemeDate(calendarMap)
        // Only the month number is compared with the calendar's current month; when they match,
        // today's entry is shown, otherwise the first day of the month.
        if (mCalendarView.curMonth == month) {
            if (!calendarMap.isNullOrEmpty()) {
                // A missing "yyyyMMdd" key for today passes null, which clears the list and texts.
                calendarSchemesNeatenAdapterBean(
                    calendarMap.get(TimeUtils.getDateTimerToString(
                        System.currentTimeMillis(),
                        "yyyyMMdd"
                    ))
                )
            }
        } else {
            try {
                if (!calendarMap.isNullOrEmpty()) {
                    // The key joins year, the two-digit month and "01".
                    val dateFormat = "" + year + month.toString().padStart(2, '0') + "01"
                    calendarSchemesNeatenAdapterBean(calendarMap.getValue(dateFormat))
                }
            } catch (e: NoSuchElementException) {
                // getValue throws when that day has no entry, which clears the list and texts.
                calendarSchemesNeatenAdapterBean(null)
            }
        }
    }

    override fun onNeatenAdapterBean(list: MutableList<RvAdapter.Bean>) {
        Collections.sort(list, timeComparator)
        mAdapter.setNewData(list)
    }

    /**
     * Orders punches from earliest to latest time.
     */
    private val timeComparator = Comparator<RvAdapter.Bean> { bean1, bean2 ->
        if (bean1.time < bean2.time) -1 else 1
    }

    private fun initCalendarView() {
        mCalendarView = findViewById(R.id.calendarView_checking_in_details)
        mCalendarView.setOnCalendarSelectListener(mOnCalendarSelectListener)
        mCalendarView.setOnMonthChangeListener(mOnMonthChangeListener)
        // Selectable range: first day of the previous month up to the last day of the current month
        val min = CalendarUtil.getPerMonth(mCalendarView.curYear, mCalendarView.curMonth)
        val minYear = min[java.util.Calendar.YEAR]
        // Adds 1 because java.util.Calendar months start at zero, while CalendarView months start
        // at one.
        val minMonth = min[java.util.Calendar.MONTH] + 1
        // Holds the number of days in the current month, used as the last selectable day.
        val maxMonth = CalendarUtil.getDaysByYearMonth(mCalendarView.curYear, mCalendarView.curMonth)
        mCalendarView.setRange(minYear, minMonth, 1, mCalendarView.curYear, mCalendarView.curMonth, maxMonth)
    }

    private fun initFlowLayout() {
        // Pairs each dot with the label at the same index, so labelList must be at least as long
        // as dotList.
        Config.FlowStatusConfig.dotList.forEachIndexed { index, dot ->
            findViewById<FlowLayout>(R.id.flow_checking_in_details).addView(
                getFlowStatusView(
                    dot,
                    Config.FlowStatusConfig.labelList[index]
                )
            )
        }
    }

    private fun initRecycler() {
        mAdapter = RvAdapter()
        findViewById<RecyclerView>(R.id.rv_checking_in_details).adapter = mAdapter
        mAdapter.setEmptyView(adapterEmptyTextView)
    }

    private fun setUpDefault() {
        intent.extras?.let { bundle ->
            val heCount = bundle.getString(ParametersConfig.parameters_he_count, "0")
            val count = bundle.getInt(ParametersConfig.parameters_count)
            val infoString = "应出勤${heCount}天，共出勤${count}天"
            findViewById<AppCompatTextView>(R.id.tv_checking_in_details_info).text = infoString
        }
        // Sets the month that the first delayed request will read.
        mYear = mCalendarView.curYear
        mMonth = mCalendarView.curMonth
        findViewById<AppCompatTextView>(R.id.tv_checking_in_details_month).text = "$mYear" + "年" + mMonth + "月"
    }

    private fun calendarSchemesNeatenAdapterBean(calendar: Calendar?) {
        // A null calendar writes "null-null-null" here, which the block below then clears.
        findViewById<AppCompatTextView>(R.id.tv_checking_in_details_date).text =
            "${calendar?.year}-${calendar?.month}-${calendar?.day}"
        val scheme = calendar?.schemes?.firstOrNull()
        if (scheme != null) {
            // The scheme obj holds an Int index into the bean's list; a non-Int obj or an
            // out-of-range index throws.
            val attendanceList = mCheckingInDetailsBean!!.list[scheme.obj as Int].attendanceList
            mPresenter?.neatenAdapterBean(attendanceList)
            val textColor = findViewById<AppCompatTextView>(R.id.tv_checking_in_details_date)
            textColor.setTextColor(getDateTextColor(scheme))

            setAdapterEmptyText(scheme)
        }
        // The also block runs only when calendar is null. A day without a scheme leaves the list
        // unchanged.
        calendar ?: mAdapter.setNewData(null).also {
            findViewById<AppCompatTextView>(R.id.tv_checking_in_details_date).text = ""
            adapterEmptyTextView.text = ""
        }
    }

    @ColorInt
    private fun getDateTextColor(schemes: Calendar.Scheme) =
        when (schemes.type) {
            // Types 0, 1 and 6 share the dark text color, and every other type gets the second
            // color.
            0 -> ContextCompat.getColor(this, R.color.text_color_333333)
            1 -> ContextCompat.getColor(this, R.color.text_color_333333)
            6 -> ContextCompat.getColor(this, R.color.text_color_333333)
            else -> ContextCompat.getColor(this, R.color.text_color_D5462B)
        }

    private fun setAdapterEmptyText(schemes: Calendar.Scheme) {
        // Only types 0 and 6 give the empty view a text; any other type blanks it.
        adapterEmptyTextView.text = when (schemes.type) {
            0 -> "休假"
            6 -> "请假"
            else -> ""
        }
    }

    private fun getFlowStatusView(bgDot: Int, label: String): View {
        // Inflated without a parent, so FlowLayout supplies the layout params when the view is
        // added.
        val flowStatusView = layoutInflater.inflate(R.layout.view_flow_checking_in_status, null)
        flowStatusView.findViewById<View>(R.id.v_flow_checking_in_dot).setBackgroundResource(bgDot)
        flowStatusView.findViewById<AppCompatTextView>(R.id.tv_flow_checking_in_label).text = label
        return flowStatusView
    }

    private object Config {

        object FlowStatusConfig {
            /**
             * The dots and labels are matched by index, giving four legend entries.
             */
            var dotList: List<Int> = listOf(
                R.drawable.bg_dot_f0f0f0_7dp,
                R.drawable.bg_dot_b3b3b3_7dp,
                R.drawable.bg_dot_7fc5f6_7dp,
                R.drawable.bg_dot_ea6755_bf7fc7_7dp
            )
            var labelList: List<String> = listOf("休息", "请假", "正常打卡", "迟到、早退、缺卡、异常")
        }
    }

    class RvAdapter :
        BaseQuickAdapter<RvAdapter.Bean, BaseViewHolder>(R.layout.list_item_checking_in_details) {

        /**
         * The address defaults to empty, which hides its row in convert.
         */
        data class Bean(val time: Long, val label: String, val address: String = "")

        override fun convert(helper: BaseViewHolder?, item: Bean) {
            helper?.apply {
                setText(R.id.tv_list_item_checking_in_details_time, TimeUtils.getDateTimerToString(item.time, "HH:mm"))
                setText(R.id.tv_list_item_checking_in_details_label, item.label)
                getView<AppCompatTextView>(R.id.tv_list_item_checking_in_details_address).apply {
                    // An empty address hides the view and leaves its old text, so a recycled row
                    // never shows a stale address.
                    visibility = if (item.address.isNotEmpty()) View.VISIBLE else View.GONE
                    if (item.address.isNotEmpty()) text = item.address
                }
            }
        }
    }
}
