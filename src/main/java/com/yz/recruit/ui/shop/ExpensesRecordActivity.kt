/*
 * Shows the rebate record screen: a header with totals and a paged list below it. PageUtil drives
 * the loading. A refresh calls onLoadData, which requests the totals on page 1 and the list on
 * every page. The presenter reads the page index from page, and the list results come back through
 * onGetMoneyListSuccess into pageUtil.handleData. initBottom must run before any refresh or page
 * access, because pageUtil and adapter are lateinit.
 */
package com.yz.recruit.ui.shop

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.yz.baselib.base.yfc.MyMvpActivity
import com.yz.baselib.mvp.HttpPageResult
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.commonlib.listener.RequestLoadMoreListener
import com.yz.commonlib.utils.PageUtil
import com.yz.recruit.R
import com.yz.recruit.bean.ExpensesRecordBean
import com.yz.recruit.bean.ExpensesRecordTotalBean
import com.yz.recruit.mvp.contract.ExpensesRecordContract
import com.yz.recruit.mvp.presenter.ExpensesRecordPresenter
import com.yz.resourcelib.util.EmptyViewUtil
import com.yz.viewlibrary.view.ToolbarNavigationView

class ExpensesRecordActivity : MyMvpActivity<ExpensesRecordContract.View, ExpensesRecordPresenter>(), ExpensesRecordContract.View {
    /**
     * Assigned in initBottom; reading either field earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ExpensesRecordAdapter
    private lateinit var pageUtil: PageUtil<ExpensesRecordBean>

    override fun createPresenter(): ExpensesRecordPresenter {
        return ExpensesRecordPresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_expenses_record
    }


    override fun onResume() {
        super.onResume()
        // false gives light status bar text, unlike the dark text set by the setting screens.
        MyStatusBarUtil.setStatusBarTextDark(this, false)
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, findViewById<View>(R.id.view_top))

        setToolbarNavigationTitle(
                findViewById<ToolbarNavigationView>(R.id.toolbar),
                title = "累计返利",
                titleColor = ContextCompat.getColor(this, R.color.color_white),
                navigationIconRes = R.mipmap.ic_arrow_left_white,
                scrollPattern = true
        )
        // This order is required: refresh uses pageUtil, which initBottom creates.
        initBottom()
        refresh()
    }

    /**
     * Not stored; it asks pageUtil each time, so it follows whatever page PageUtil is loading.
     */
    override val page: Int get() {
        return pageUtil.getPageIndex()
    }

    private fun initBottom() {
        adapter = ExpensesRecordAdapter()
        findViewById<RecyclerView>(R.id.rv)
                .apply {
                    layoutManager = LinearLayoutManager(this@ExpensesRecordActivity)
                    adapter = this@ExpensesRecordActivity.adapter
                }
        // Ties the swipe refresh, the recycler, the adapter and an empty view into one pager; this
        // adapter instance must be the same one that was set on the RecyclerView just above.
        pageUtil = PageUtil<ExpensesRecordBean>(this, 20, findViewById<SwipeRefreshLayout>(R.id.srl), null,
                findViewById<RecyclerView>(R.id.rv),
                adapter,
                true,
                EmptyViewUtil.getBaseEmptyView(this)).apply {
            setListener(object : RequestLoadMoreListener<ExpensesRecordBean>() {
                override fun onLoadData(page: Int, pageCount: Int) {
                    // Page 1 means a first load or a refresh, so the totals are fetched only then,
                    // and later pages fetch only the list.
                    if (page == 1) {
                        mPresenter?.getMoneyDetails()
                    }
                    mPresenter?.getMoneyList()
                }
            })
        }

    }

    private fun refresh() {
        pageUtil.doRefresh()
    }

    override fun onGetMoneyDetailsSuccess(bean: ExpensesRecordTotalBean) {
        bean?.let {
            // sum_number goes through a string template so that a value of any type becomes text;
            // the other two fields are set as they are.
            findViewById<AppCompatTextView>(R.id.actv_count)
                    .text = "${it.sum_number}"
            findViewById<AppCompatTextView>(R.id.actv_rebate_all)
                    .text = it.sum_prize_money
            findViewById<AppCompatTextView>(R.id.actv_withdraw)
                    .text = it.withdrawal_money
        }
    }

    override fun onGetMoneyListSuccess(httpPageResult: HttpPageResult<ExpensesRecordBean>) {
        // Hands PageUtil both the whole result and its data list; PageUtil decides whether to
        // append or replace.
        pageUtil.handleData(httpPageResult, httpPageResult.data)
    }

    override fun onNeedRefresh() {
        // Reloads from page 1, which also refetches the totals.
        super.onNeedRefresh()
        refresh()
    }

}
