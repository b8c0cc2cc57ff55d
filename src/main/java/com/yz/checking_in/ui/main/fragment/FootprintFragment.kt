/*
 * Shows one day's footprint records for the signed-in employee as a paged list and opens them on a
 * map screen. Setup finds the header views, wires pull-to-refresh and load-more, sets the chosen
 * date to today and then posts a first refresh. Each request goes through the presenter, which
 * reads page and date back from this view. A success either replaces the rows or appends them,
 * depending on the page. The date picker rewrites mYear, mMonth and mDay and refreshes when the
 * shown date text changes.
 */
package com.yz.checking_in.ui.main.fragment

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefault
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.R
import com.yz.checking_in.api.EmployeeInformationHelp
import com.yz.checking_in.api.FootprintBean
import com.yz.checking_in.api.FootprintBean.DataBean
import com.yz.checking_in.mvp.contract.FootprintContract
import com.yz.checking_in.mvp.presenter.FootprintPresenter
import com.yz.checking_in.ui.main.ClockingInMainActivity
import com.yz.commonlib.decoration.YzLinearItemDecoration
import java.util.Calendar

class FootprintFragment : BaseMvpFragment<FootprintContract.View, FootprintPresenter>(), FootprintContract.View {

    private var nameTextView: AppCompatTextView? = null
    private var companyNameTextView: AppCompatTextView? = null
    private var dateTextView: AppCompatTextView? = null

    private lateinit var mAdapter: FootprintAdapter

    /**记录当前选择的日期*/
    private var mYear: Int = -1
    /**
     * mMonth is kept 1-based, as human months, and date subtracts 1 again. All three fields stay
     * -1 until setupDefaultValue runs.
     */
    private var mMonth: Int = -1
    private var mDay: Int = -1

    /**当前请求页码*/
    private var _page = 1

    /**最后一次成功加载的页码*/
    private var loadedPage = 1

    /**当前最后一页页码*/
    private var lastPage = -1

    /**缓存Footprint_Bean,当往跳转页面时,传递数据*/
    private var _footprintBean: FootprintBean? = null

    override fun createPresenter() = FootprintPresenter()

    override fun getLayoutRes() = R.layout.fragment_footprint

    override fun createLater() {
        nameTextView = rootView?.findViewById(R.id.tv_footprint_head_name)
        companyNameTextView = rootView?.findViewById(R.id.tv_footprint_head_company_name)
        dateTextView = rootView?.findViewById(R.id.tv_footprint_head_date)
        initSwipeRefresh()
        initRecycler()
        initEvent()
        setupDefaultValue()
        // Posted, so the first request runs after this setup, including the default date, has
        // finished.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_fragment_footprint).post {
            mOnRefreshListener.onRefresh()
        }
    }

    override val page get() = _page

    /**
     * Calendar.set only replaces year, month and day, so the current hour, minute and second stay
     * in the value. With mMonth 3 the Calendar month is 2, and the millis are divided by 1000 to
     * give Unix seconds.
     */
    override val date: Long get() {
        val calendar = Calendar.getInstance()
        calendar.set(mYear, mMonth - 1, mDay)
        return (calendar.timeInMillis / 1000)
    }

    override fun onHttpFootprintListSuccess(bean: FootprintBean) {
        //缓存数据
        _footprintBean = bean
        // Records which page actually succeeded, so load-more counts on from here and not from a
        // failed attempt.
        loadedPage = page
        // A missing list gives 0, so the next load-more asks for page 2, finds 2 > 0 and ends
        // paging at once.
        lastPage = bean.list?.last_page ?: 0
        val list: MutableList<DataBean> = ArrayList()
        // When is_full is false the fl_footprint_full overlay is shown and the empty list below
        // clears the adapter. When it is true, page 1 replaces the rows and any later page is
        // appended: 10 shown rows plus 10 new ones give 20.
        if (bean.is_full) {
            requireView().findViewById<FrameLayout>(R.id.fl_footprint_full).visibility = View.GONE
            if (page != 1) {
                list.addAll(mAdapter.data)
            }
            list.addAll(bean.list?.data ?: ArrayList())
        } else {
            requireView().findViewById<FrameLayout>(R.id.fl_footprint_full).visibility = View.VISIBLE
        }
        mAdapter.setNewData(list)
    }

    /**
     * 显示加载 加载动画
     */
    override fun showLoading() {
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.srl_fragment_footprint)
        if (!swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = true
        }
    }

    /**
     * 隐藏加载 加载动画
     */
    override fun hideLoading() {
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.srl_fragment_footprint)
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        // Resets the adapter's load-more footer so it can fire again. This runs after every
        // request, refreshes included.
        mAdapter.loadMoreComplete()
    }

    /**
     * Shared by the swipe gesture, the first load and a date change. Setting _page to 1 makes the
     * next success replace the rows instead of appending.
     */
    private val mOnRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_fragment_footprint).isRefreshing = true
        _page = 1
        mPresenter?.getFootprintList()
    }

    private fun initSwipeRefresh() {
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.srl_fragment_footprint)
        swipeRefreshLayout.setupDefaultColors()
        swipeRefreshLayout.setOnRefreshListener(mOnRefreshListener)
    }

    private fun initRecycler() {
        val linearItemDecoration = YzLinearItemDecoration(0)
        // Only the first and last items get the 10dp gap; the 0 passed above applies between rows.
        linearItemDecoration.setFirstSpacing(resources.getDimension(R.dimen.dp_10).toInt())
        linearItemDecoration.setLastSpacing(resources.getDimension(R.dimen.dp_10).toInt())
        mAdapter = FootprintAdapter()
        val recycler = requireView().findViewById<RecyclerView>(R.id.rv_footprint)
        recycler.addItemDecoration(linearItemDecoration)
        recycler.adapter = mAdapter
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // _page is set to the page after the last loaded one before the check and stays there
            // even when paging ends; only a refresh sets it back to 1.
            _page = loadedPage + 1
            // With loadedPage 3 and lastPage 3, _page becomes 4, which is above 3, so the footer
            // shows the end and no request is sent.
            if (page > lastPage) {
                mAdapter.loadMoreEnd()
            } else {
                mPresenter?.getFootprintList()
            }
        }, recycler)
        // Shown inside fl_footprint_recycler whenever the adapter holds no rows, including after a
        // failed-full response clears it.
        mAdapter.setEmptyView(R.layout.view_empty_footprint, requireView().findViewById<ViewGroup>(R.id.fl_footprint_recycler))
    }

    private fun initEvent() {
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_footprint_head_btn).setOnClickListener {
            // The map needs rows, so an empty list only shows a message.
            if (mAdapter.data.isNotEmpty()) {
                jumpFootprintMap()
            } else {
                showError("当前无打卡数据")
            }
        }
        dateTextView?.setSignClickListener { showDatePicker() }
    }

    private fun setupDefaultValue() {
        // The header text is filled only when employee info exists. The chosen date is set to
        // today either way.
        val info = EmployeeInformationHelp.getInfo()
        val systemTime = System.currentTimeMillis()
        val systemDate = TimeUtils.getDateTimerToString(systemTime, "yyyy-MM-dd")
        val systemWeek = com.blankj.utilcode.util.TimeUtils.getChineseWeek(systemTime)
        if (info != null) {
            val dateText = "$systemDate $systemWeek"
            nameTextView?.text = info.name
            companyNameTextView?.text = info.companyName
            dateTextView?.text = dateText
        }
        val timeCalender = TimeUtils.getTimeCalendar(systemTime)
        mYear = timeCalender.get(Calendar.YEAR)
        // Calendar.MONTH is 0-based, so 1 is added to keep mMonth 1-based.
        mMonth = timeCalender.get(Calendar.MONTH) + 1
        mDay = timeCalender.get(Calendar.DAY_OF_MONTH)
    }

    @SuppressLint("SetTextI18n")
    private fun showDatePicker() {
        val currentTime = System.currentTimeMillis()
        val timeCalender = TimeUtils.getTimeCalendar(currentTime)
        val currentYear = timeCalender.get(Calendar.YEAR)
        val currentMonth = timeCalender.get(Calendar.MONTH)
        val currentDay = timeCalender.get(Calendar.DAY_OF_MONTH)
        val startCalendar = Calendar.getInstance()
        // The picker range starts on the first day of the previous month; in January (month 0) it
        // wraps to December (11) of the previous year. The range ends today.
        startCalendar.set(if (currentMonth == 0) currentYear - 1 else currentYear, if (currentMonth == 0) 11 else currentMonth - 1, 1)
        val endCalendar = Calendar.getInstance()
        endCalendar.set(currentYear, currentMonth, currentDay)
        //设置 rootview
        val decorView = (activity as ClockingInMainActivity).getRootView()
        val timePickerView = TimePickerBuilder(context, OnTimeSelectListener { date, _ ->
            val itemTime = date.time
            val itemTimeCalendar = TimeUtils.getTimeCalendar(itemTime)
            val itemYear = itemTimeCalendar.get(Calendar.YEAR)
            val itemMonth = itemTimeCalendar.get(Calendar.MONTH)
            val itemDay = itemTimeCalendar.get(Calendar.DAY_OF_MONTH)
            mYear = itemYear
            // Stored 1-based to match setupDefaultValue and the date getter.
            mMonth = itemMonth + 1
            mDay = itemDay
            val itemWeek = com.blankj.utilcode.util.TimeUtils.getChineseWeek(date)
            val resultText = "$mYear-$mMonth-$mDay $itemWeek"
            val nowText = dateTextView?.text?.toString()?.trim() ?: ""
            // A refresh is queued only when the new text differs from the shown text, so picking
            // the same date again does not reload. The comparison must run before the text is
            // overwritten below.
            if (resultText != nowText) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_fragment_footprint).post {
                    mOnRefreshListener.onRefresh()
                }
            }
            dateTextView?.text = resultText
        })
                .setupDefault()
                .setRangDate(startCalendar, endCalendar)
                .setDate(timeCalender)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setDecorView(decorView)
                .build()
        timePickerView.setTitleText("请选择日期")
        timePickerView.show(decorView, true)
    }

    private fun jumpFootprintMap() {
        // Guards against opening the map before any response has been cached.
        if (_footprintBean == null) {
            showError("还没有获取到足迹数据,请稍后")
            return
        }
        ARouter.getInstance()
                .build("/checkingIn/activity/footprintMapActivity")
                .withParcelable("parameters_footprint_list_bean", _footprintBean?.list?.copy(data = ArrayList(mAdapter.data)))
                .navigation()
    }

    private class FootprintAdapter : BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.list_item_footprint) {

        private object Config {
            const val DATE_FORMAT = "yyyy-MM-dd HH:mm"
        }

        override fun convert(helper: BaseViewHolder?, item: FootprintBean.DataBean) {
            // create_times is in seconds and is multiplied by 1000 to get the milliseconds the
            // formatter expects.
            helper?.setText(R.id.tv_list_item_footprint_date, TimeUtils.getDateTimerToString(item.create_times * 1000, Config.DATE_FORMAT))
            helper?.setText(R.id.tv_list_item_footprint_address, item.address)
        }
    }
}
