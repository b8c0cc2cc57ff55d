/*
 * Shows one day of team attendance in a RecyclerView, for the year, month and day passed in the
 * launch extras. createLater sets up the list, stores the extras (each -1 if absent) and schedules
 * the presenter's fetch 50 ms later. The contract's year, month and day properties return the
 * stored values. onTeamStatisticsSunSuccess fills the date label from the response.
 * onNeatenAdapterBean hands the rows to the adapter.
 */
package com.yz.checking_in.ui.checking

import android.annotation.SuppressLint

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.yz.baselib.base.BaseMvpActivity
import com.yz.checking_in.R
import com.yz.checking_in.adapter.TeamStatisticsSunAdapter
import com.yz.checking_in.adapter.TeamStatisticsSunAdapter.Bean
import com.yz.checking_in.api.TeamStatisticsSunBean
import com.yz.checking_in.mvp.contract.TeamStatisticsSunContract
import com.yz.checking_in.mvp.presenter.TeamStatisticsSunPresenter

/** 团队统计（日） */
class TeamStatisticsSunActivity
    :
    BaseMvpActivity<TeamStatisticsSunContract.View,TeamStatisticsSunPresenter>()
    ,
    TeamStatisticsSunContract.View
{
    // Intent extra keys; all three are read with getInt, so callers must store Int values.
    object Config
    {
        /** 传递的参数，选中的 年 */
        const val parameters_year = "parameters_year"
        /** 传递的参数，选中的 月 */
        const val parameters_month = "parameters_month"
        /** 传递的参数，选中的 日 */
        const val parameters_day = "parameters_day"
    }

    // Assigned in initRecycler, which runs before the fetch is posted, so it is set before
    // onNeatenAdapterBean can be called.
    private lateinit var mAdapter: TeamStatisticsSunAdapter
    private var mYear = -1
    private var mMonth = -1
    private var mDay = -1

    // Starts empty and is only the adapter's initial list.
    private val dataList: MutableList<Bean> = mutableListOf()

    override fun createPresenter(): TeamStatisticsSunPresenter = TeamStatisticsSunPresenter()
    override fun getLayoutRes(): Int = R.layout.activity_team_statistics_sun
    override fun createLater()
    {
        setToolbarNavigationTitle(findViewById(R.id.toolbar_team_statistics_sun),"团队统计")

        initRecycler()

        intent.extras?.also {

            mYear = it.getInt(Config.parameters_year,-1)
            mMonth = it.getInt(Config.parameters_month,-1)
            mDay = it.getInt(Config.parameters_day,-1)

        }
        // The fetch runs 50 ms after createLater; the safe call skips it if the presenter is null.
        android.os.Handler().postDelayed({ mPresenter?.getHttpBean() },50)
    }
    override val year: Int get() = mYear
    override val month: Int get() = mMonth
    override val day: Int get() = mDay
    @SuppressLint("SetTextI18n")
    override fun onTeamStatisticsSunSuccess(info: TeamStatisticsSunBean)
    {
        findViewById<AppCompatTextView>(R.id.tv_team_statistics_sun_date).run {

            // The date label shows the response's time and week text, separated by two spaces.
            this.text = info.time+"  "+info.week

        }
    }
    override fun onNeatenAdapterBean(list: MutableList<Bean>)
    {
        // The presenter's list replaces the adapter contents on each call.
        mAdapter.setNewData(list)
    }
    private fun initRecycler()
    {
        mAdapter = TeamStatisticsSunAdapter(dataList)
        findViewById<RecyclerView>(R.id.rv_team_statistics_sun).also {

            it.adapter = mAdapter

        }
    }
}
