/*
 * Shows one team's attendance statistics for a single status and day. Callers open it through a
 * router path, passing a title, a status and the date parts as extras, which lazy fields read back
 * and the status, year, month and day overrides expose. On creation it sets the toolbar, wires the
 * list, writes the date with its weekday, then posts the load request to the presenter. Results
 * come back through two callbacks: one fills the summary line and the other replaces the list
 * contents.
 */
package com.yz.checking_in.ui.statistics

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.R
import com.yz.checking_in.api.StatisticsTeamAloneBean
import com.yz.checking_in.ui.statistics.adapter.StatisticsTeamAloneAdapter
import com.yz.checking_in.ui.statistics.mvp.contract.StatisticsTeamAloneContract
import com.yz.checking_in.ui.statistics.mvp.presenter.StatisticsTeamAlonePresenter
import com.yz.checking_in.utils.StatisticsTeamAloneUtil
import com.yz.commonlib.decoration.YzLinearItemDecoration
import kotlinx.android.synthetic.main.activity_statistics_team_alone.*

class StatisticsTeamAloneAct : BaseMvpActivity<StatisticsTeamAloneContract.View, StatisticsTeamAlonePresenter>()
    , StatisticsTeamAloneContract.View {

    companion object {

        /**
         * These extra keys are shared by startActivity and the lazy readers below, so renaming one
         * means changing both sides.
         */
        private const val parameter_title = "parameter_title"
        private const val parameter_status = "parameter_status"
        private const val parameter_year = "parameter_year"
        private const val parameter_month = "parameter_month"
        private const val parameter_day = "parameter_day"

        fun startActivity(context: Context?, title: String
                          , status: Int, year: Int, month: Int, day: Int) {
            ARouter.getInstance().build("/checkingIn/activity/statisticsTeamAlone")
                .withString(parameter_title, title)
                .withInt(parameter_status, status)
                .withInt(parameter_year, year)
                .withInt(parameter_month, month)
                .withInt(parameter_day, day)
                .navigation(context)
        }
    }

    private val _title by lazy { intent.extras?.getString(parameter_title, "") ?: "" }
    // When an extra is missing, the status and date parts fall back to -1, and that value is what
    // the overrides report.
    private val _status by lazy { intent.extras?.getInt(parameter_status, -1) ?: -1 }
    private val _year by lazy { intent.extras?.getInt(parameter_year, -1) ?: -1 }
    private val _month by lazy { intent.extras?.getInt(parameter_month, -1) ?: -1 }
    private val _day by lazy { intent.extras?.getInt(parameter_day, -1) ?: -1 }

    /** 当前子集合类型*/
    override val status: Int get() {
        return _status
    }
    /** 统计日期 年*/
    override val year: Int get() {
        return _year
    }
    /** 统计日期 月*/
    override val month: Int get() {
        return _month
    }
    /** 统计日期 日*/
    override val day: Int get() {
        return _day
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_statistics_team_alone
    }

    override fun createPresenter(): StatisticsTeamAlonePresenter {
        return StatisticsTeamAlonePresenter()
    }

    override fun createLater() {
        setToolbarNavigationTitle(toolbar_statistics_team_alone, _title)
        initRecycler()
        setupDefault()
        // Posting to the list view's queue defers the request until after createLater has finished
        // its synchronous setup.
        rv_statistics_team_alone.post { mPresenter?.httpGetStatisticsTeamAlone() }
    }

    /** 获取统计数据成功*/
    override fun onGetStatisticsTeamAloneSuccess(bean: StatisticsTeamAloneBean) {
        // The summary is the app name followed by staffNumber over staffCount; for example, 8 and
        // 10 give "8/10".
        val tip = "今日${bean.appName}: ${bean.staffNumber}/${bean.staffCount}"
        tv_statistics_team_alone_tip.text = tip
    }

    /** 数组转换成子集合成功*/
    override fun onNeatenAdapterBeanSuccess(list: MutableList<StatisticsTeamAloneUtil.Bean>) {
        // Clearing first keeps repeated callbacks from piling up old rows in the list the adapter
        // was built with.
        mDataList.clear()
        mDataList.addAll(list)
        mAdapter.setNewData(mDataList) // 数据源设置
    }

    private val mDataList = mutableListOf<StatisticsTeamAloneUtil.Bean>()
    // The adapter is created on first access in initRecycler and captures the status read from the
    // extras.
    private val mAdapter by lazy { StatisticsTeamAloneAdapter(mDataList, status) }

    private fun initRecycler() {
        val itemDecoration = YzLinearItemDecoration(0).apply {
            // Only the last item gets extra spacing, and the dimension is truncated to whole
            // pixels.
            setLastSpacing(resources.getDimension(R.dimen.dp_20).toInt())
        }
        rv_statistics_team_alone.addItemDecoration(itemDecoration)
        rv_statistics_team_alone.adapter = mAdapter
    }

    private fun setupDefault(){
        // Month and day are not zero-padded, so 2021, 3 and 5 give "2021-3-5". That string is
        // parsed with the pattern yyyy-MM-dd, and the resulting weekday is appended after a space.
        val date = "$_year-$_month-$_day"
        var dateTime = "$date "
        dateTime += com.blankj.utilcode.util.TimeUtils.getChineseWeek(
            TimeUtils.getStringToDateTimer(date, "yyyy-MM-dd"))
        tv_statistics_team_alone_date.text = dateTime
    }

}
