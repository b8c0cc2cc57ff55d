/*
 * Shows a team's attendance statistics for one year and month, taken from the launching intent. It
 * lets the user filter by name, switch to another month, and open one member's details. The
 * presenter pulls `year`, `month` and `searchName` through the view contract and answers through
 * `onGetStatisticsTeamMonthSuccess`. The date label also records which month is loaded, so the
 * picker compares against it to decide whether to reload.
 */
package com.yz.checking_in.ui.statistics

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefault
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.R
import com.yz.checking_in.api.StatisticsTeamMonthBean
import com.yz.checking_in.ui.statistics.adapter.StatisticsTeamMonthAdapter
import com.yz.checking_in.ui.statistics.mvp.contract.StatisticsTeamMonthContract
import com.yz.checking_in.ui.statistics.mvp.presenter.StatisticsTeamMonthPresenter
import kotlinx.android.synthetic.main.activity_statistics_team_month.*
import java.util.Calendar

class StatisticsTeamMonthActivity : BaseMvpActivity<StatisticsTeamMonthContract.View, StatisticsTeamMonthPresenter>(),
    StatisticsTeamMonthContract.View {

    override fun createPresenter(): StatisticsTeamMonthPresenter = StatisticsTeamMonthPresenter()

    companion object {
        const val parameter_year = "parameter_year"
        const val parameter_month = "parameter_month"
    }

    /**
     * A value of -1 means no value was supplied. `createLater` closes the screen if either the
     * year or the month is still -1.
     */
    private var _selectYear = -1
    private var _selectMonth = -1
    override val year: Int get() = _selectYear
    override val month: Int get() = _selectMonth
    /**
     * This is read each time a request is made, so a search uses whatever text is in the field at
     * that moment.
     */
    override val searchName: String get() = et_statistics_team_month_search.text.toString().trim()

    override fun getLayoutRes(): Int = R.layout.activity_statistics_team_month

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        val mView = findViewById<View>(R.id.view_top)
        MyStatusBarUtil.tryImmersion(this, mView)

        // A missing extras bundle and a missing key both give -1.
        _selectYear = intent.extras?.getInt(parameter_year, -1) ?: -1
        _selectMonth = intent.extras?.getInt(parameter_month, -1) ?: -1
        if (_selectYear != -1 && _selectMonth != -1) {
            setToolbarNavigationTitle(toolbar_statistics_team_month, "团队统计")

            initRecycler()
            initEvent()
            setupDefault()

            // `post` delays the first request until after the current UI pass, so it runs only
            // once the recycler, its adapter and the listeners are set up.
            rv_statistics_team_month.post {
                mPresenter?.httpGetStatisticsTeamMonth()
            }
        } else {
            finish()
        }

    }

    override fun onGetStatisticsTeamMonthSuccess(list: List<StatisticsTeamMonthBean>) {
        // `setNewData` replaces the whole list, so the result of a search or a month change is
        // shown on its own.
        mAdapter.setNewData(list)
    }

    private val mAdapter by lazy { StatisticsTeamMonthAdapter() }

    private fun initRecycler() {
        rv_statistics_team_month.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_statistics_team_month.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val itemData = mAdapter.getItem(position)
            itemData?.let {
                // This passes the currently selected year and month, plus the tapped row's id and
                // name.
                LookPersonParticularsAct.startTeamActivity(this, year, month, it.id, it.name)
            }
        }
    }

    private fun initEvent() {
        btn_statistics_team_month_switch_daily.setOnClickListener {
            hideSoftKeyboard()
            onBackPressed()
        }
        ll_statistics_team_month_top_content_date.setSignClickListener {
            hideSoftKeyboard()
            showDatePicker()
        }
        btn_statistics_team_month_search.setSignClickListener {
            hideSoftKeyboard()
            mPresenter?.httpGetStatisticsTeamMonth()
        }
    }

    private fun setupDefault() {
        // This must build the same text as the picker callback, because the picker decides whether
        // to reload by comparing the two strings.
        val dateText = _selectYear.toString() + "年" + _selectMonth + "月"
        tv_statistics_team_month_date.text = dateText
    }

    private fun showDatePicker() {
        val selectedDate = TimeUtils.getTimeCalendar(System.currentTimeMillis())
        val nowYear = selectedDate[Calendar.YEAR]
        val nowMonth = selectedDate[Calendar.MONTH]
        val nowDay = selectedDate[Calendar.DAY_OF_MONTH]
        // Selectable range: first day of the previous month up to today
        val startDate = Calendar.getInstance()
        // Calendar months count from 0, so January needs a special case. In January (0) the range
        // starts on 1 December of the previous year. In March (2) it starts on 1 February.
        startDate.set(if (nowMonth == 0) nowYear - 1 else nowYear, if (nowMonth == 0) 11 else nowMonth - 1, 1)
        val endDate = Calendar.getInstance()
        // This keeps today's date. The time of day is left as it was from `getInstance`.
        endDate[nowYear, nowMonth] = nowDay

        TimeUtils.let {
            // The type array turns on only the year and month columns.
            TimePickerBuilder(this) { date, v ->
                hideSoftKeyboard()
                val calendar = TimeUtils.getTimeCalendar(date.time)
                val dateYear = calendar[Calendar.YEAR]
                val dateMonth = calendar[Calendar.MONTH]

                _selectYear = dateYear
                // The month is converted to count from 1. Picking March gives `dateMonth` 2, so 3
                // is stored and shown.
                _selectMonth = dateMonth + 1

                val currentDate = _selectYear.toString() + "年" + _selectMonth + "月"
                val preDate = tv_statistics_team_month_date.text.toString().trim()
                // Choosing the month already shown skips the request, but the label is still
                // written.
                if (currentDate != preDate) {
                    mPresenter?.httpGetStatisticsTeamMonth()
                }
                tv_statistics_team_month_date.text = currentDate
            }.setupDefault().setRangDate(startDate, endDate).setDate(selectedDate).setType(booleanArrayOf(true, true, false, false, false, false))
                .setDecorView(cl_statistics_team_month_root)//非Activity根布局
                .build()
        }.apply {
            setTitleText("请选择日期")
            show(cl_statistics_team_month_root, true)
        }
    }

    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(this, et_statistics_team_month_search)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Any touch that no child view handles closes the keyboard.
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }


}
