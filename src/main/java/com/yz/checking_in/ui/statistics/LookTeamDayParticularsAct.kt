/*
 * Shows one team's attendance detail for a single day. The year, month and day arrive as ARouter
 * extras and are handed to the presenter through the contract's properties. The presenter's
 * request starts once the list view is set up, and the arranged rows come back through
 * onNeatenAdapterBeanSuccess to replace the adapter's data. Callers are expected to open it
 * through start, so that the three extras carry the same keys read below.
 */
package com.yz.checking_in.ui.statistics

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.checking_in.R
import com.yz.checking_in.api.LookTeamDayParticularsBean
import com.yz.checking_in.ui.statistics.adapter.LookTeamDayParticularsAdapter
import com.yz.checking_in.ui.statistics.mvp.contract.LookTeamDayParticularsContract
import com.yz.checking_in.ui.statistics.mvp.presenter.LookTeamDayParticularsPresenter
import com.yz.checking_in.utils.LookTeamDayParticularsUtil
import kotlinx.android.synthetic.main.activity_look_team_day_particulars.*

/**
 * 查看团队_日_详情
 */
class LookTeamDayParticularsAct : BaseMvpActivity<LookTeamDayParticularsContract.View, LookTeamDayParticularsPresenter>(),
    LookTeamDayParticularsContract.View {

    companion object {
        /**
         * start
         */
        fun start(context: Context, year :Int ,month :Int,day:Int) {
            // Builds the route with the three date parts as int extras under the private keys. The
            // route string must match the one this activity is registered under, or navigation
            // will not land here.
            ARouter.getInstance()
                .build("/checkingIn/activity/lookTeamDayParticulars")
                .withInt(parameter_year,year)
                .withInt(parameter_month,month)
                .withInt(parameter_day,day)
                .navigation(context)
        }

        private const val parameter_year:String = "parameter_year"
        private const val parameter_month:String = "parameter_month"
        private const val parameter_day:String = "parameter_day"
    }

    /**
     * 年
     */
    private val _year: Int by lazy { intent.extras?.getInt(parameter_year,-1) ?: -1 }

    /**
     * 月
     */
    private val _month: Int by lazy { intent.extras?.getInt(parameter_month,-1) ?: -1 }

    /**
     * 日
     */
    private val _day: Int by lazy { intent.extras?.getInt(parameter_day,-1) ?: -1 }

    /**
     * 适配器
     */
    private val mAdapter: LookTeamDayParticularsAdapter by lazy { LookTeamDayParticularsAdapter() }

    override fun createPresenter(): LookTeamDayParticularsPresenter {
        return LookTeamDayParticularsPresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_look_team_day_particulars
    }

    // The presenter reads the date through these properties. Each one yields -1 if the activity
    // was opened without that extra, for example when it was not started through start.
    override val year: Int
        get() = _year

    override val month: Int
        get() = _month

    override val day: Int
        get() = _day

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation, so dark status bar text is applied again
        // each time the screen comes back to the foreground.
        MyStatusBarUtil.setStatusBarTextDark(this,true)
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this,findViewById(R.id.view_top))

        setToolbarNavigationTitle(toolbar_look_team_day_particulars,"团队考勤")

        // 初始化RecyclerView
        initRecycler()

        // Posting puts the request on the view's message queue, so it runs only after createLater
        // and the RecyclerView setup have returned. If mPresenter is null, nothing is requested.
        rv_look_team_day_particulars.post {
            mPresenter?.httpGetLookTeamDayParticulars()
        }
    }

    override fun onGetLookTeamDayParticularsSuccess(list: List<LookTeamDayParticularsBean>) {

    }

    override fun onNeatenAdapterBeanSuccess(list: List<LookTeamDayParticularsUtil.Bean>) {
        mAdapter.setNewData(list)
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecycler() {
        // 初始化RecyclerView线性
        rv_look_team_day_particulars.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_look_team_day_particulars.adapter = mAdapter
    }
}
