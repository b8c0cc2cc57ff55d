/*
 * Lists one person's attendance records for a given status within a year and month, opened through
 * startActivity with a title, status, year and month as ARouter extras. The status, year and month
 * reach the presenter through the contract's properties, and the status is also passed to the
 * adapter. After setup, the presenter's request is posted. Arranged rows come back through
 * onNeatenAdapterBeanSuccess into a list that the adapter shares with the activity. Each time
 * loading is hidden, the last-update label is refreshed with the current time.
 */
package com.yz.checking_in.ui.statistics

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.R
import com.yz.checking_in.api.StatisticsPersonAloneBean
import com.yz.checking_in.ui.statistics.adapter.StatisticsPersonAloneAdapter
import com.yz.checking_in.ui.statistics.mvp.contract.StatisticsPersonAloneContract
import com.yz.checking_in.ui.statistics.mvp.presenter.StatisticsPersonAlonePresenter
import com.yz.checking_in.utils.StatisticsPersonAloneUtil
import com.yz.commonlib.decoration.YzLinearItemDecoration
import kotlinx.android.synthetic.main.activity_statistics_person_alone.*

/**
 * 统计_个人单次
 */
class StatisticsPersonAloneAct : BaseMvpActivity<StatisticsPersonAloneContract.View, StatisticsPersonAlonePresenter>(),
    StatisticsPersonAloneContract.View {

    companion object {
        /**
         * start
         */
        fun startActivity(context: Context?, title :String , status:Int ,year:Int,month:Int) {
            ARouter.getInstance()
                .build("/checkingIn/activity/statisticsPersonAlone")
                .withString(parameter_title,title)
                .withInt(parameter_status,status)
                .withInt(parameter_year,year)
                .withInt(parameter_month,month)
                .navigation(context)
        }

        private const val parameter_title:String = "parameter_title"
        private const val parameter_status:String = "parameter_status"
        private const val parameter_year:String = "parameter_year"
        private const val parameter_month:String = "parameter_month"
    }

    /**
     * title
     */
    private val _title: String by lazy { intent.extras?.getString(parameter_title,"") ?: "" }

    /**
     * 状态
     */
    private val _status: Int by lazy { intent.extras?.getInt(parameter_status,-1) ?: -1 }


    /**
     * 年
     */
    private val _year: Int by lazy { intent.extras?.getInt(parameter_year,-1) ?: -1 }

    /**
     * 月
     */
    private val _month: Int by lazy { intent.extras?.getInt(parameter_month,-1) ?: -1 }

    /**
     * 适配器
     */
    private val mAdapter: StatisticsPersonAloneAdapter by lazy { StatisticsPersonAloneAdapter(mDataList,status) }
    // Declared after mAdapter, but read only inside its lazy block, so it is already initialised
    // when the adapter is first built.
    private val mDataList:MutableList<StatisticsPersonAloneUtil.Bean> = mutableListOf()

    override fun createPresenter(): StatisticsPersonAlonePresenter {
        return StatisticsPersonAlonePresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_statistics_person_alone
    }

    // Read by the presenter and also passed once into the adapter. A missing extra gives -1 here,
    // and a missing title gives an empty toolbar title.
    override val status: Int
        get() = _status

    override val year: Int
        get() = _year

    override val month: Int
        get() = _month

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this,true)
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this,findViewById(R.id.view_top))

        setToolbarNavigationTitle(toolbar_statistics_person_alone,_title)

        // 初始化RecyclerView
        initRecycler()

        // Queued so the request starts only once createLater has returned. A null mPresenter skips
        // it.
        rv_statistics_person_alone.post {
            mPresenter?.httpGetStatisticsPersonAlone()
        }

    }

    override fun onGetStatisticsPersonAloneSuccess(bean: List<StatisticsPersonAloneBean>) {

    }

    override fun onNeatenAdapterBeanSuccess(list: List<StatisticsPersonAloneUtil.Bean>) {
        // The same list instance is cleared and refilled, so the adapter built from mDataList and
        // the list given to setNewData are one object. An empty result leaves the list empty.
        mDataList.clear()
        mDataList.addAll(list)
        mAdapter.setNewData(mDataList)
    }

    override fun hideLoading() {
        super.hideLoading()
        // Stamps the label whenever the base class hides loading, so the time shown is when
        // loading ended on this device, not a time taken from the response.
        updateTimeValue()
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecycler() {
        // 线性分割线
        val linearItemDecoration = YzLinearItemDecoration(0)
        // getDimension returns pixels as a float and toInt truncates it, so 52.5 becomes 52.
        linearItemDecoration.setLastSpacing(resources.getDimension(R.dimen.dp_20).toInt())
        rv_statistics_person_alone.addItemDecoration(linearItemDecoration)

        rv_statistics_person_alone.adapter = mAdapter
    }

    /**
     * 更新时间值
     *
     */
    private fun updateTimeValue(){

        val d = "数据更新截止" + TimeUtils.getDateTimerToString(System.currentTimeMillis())

        tv_statistics_person_alone_last_update_time.text = d
    }
}
