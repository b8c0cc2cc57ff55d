/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more. Pulling
 * down, or the first load posted from createLater, sets _page back to 1 and asks the presenter for
 * data. The presenter reads the page number through getPage() and passes the result back to
 * onGetWithdrawalRecordListSuccess. That callback either replaces the rows or appends to them, and
 * saves last_page so load-more knows where to stop. The refresh spinner only shows while page 1 is
 * loading.
 */
package com.quabevel.kgbukqk.recommend

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quabevel.kgbukqk.R
import com.quabevel.kgbukqk.recommend.mvp.contract.WithdrawalRecordContract
import com.quabevel.kgbukqk.recommend.mvp.presenter.WithdrawalRecordPresenter
import com.yz.baselib.api.WithdrawalRecordBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.utils.StatusBarUtil

class WithdrawalRecordAct : BaseMvpActivity<WithdrawalRecordContract.View, WithdrawalRecordPresenter>(),
        WithdrawalRecordContract.View {
    /**
     * The presenter reads this through getPage(); refresh sets it back to 1 and load-more adds one
     * to it.
     */
    private var _page = 1 // 默认第一页
    /**
     * Stays -1 until the first successful response, so a load-more before then always ends the
     * list without a request.
     */
    private var lastPage = -1 // 尾页页码，默认-1
    private val mAdapter: RvAdapter by lazy {
        RvAdapter()
    }
    /**
     * This one listener serves both the swipe gesture and the first load, so both take the same
     * reset-to-page-1 path.
     */
    private val mOnRefreshListener: SwipeRefreshLayout.OnRefreshListener by lazy {
        SwipeRefreshLayout.OnRefreshListener {
            _page = 1
            mPresenter?.httpGetWithdrawalRecordList()
        }
    }

    override fun createPresenter(): WithdrawalRecordPresenter = WithdrawalRecordPresenter()

    override fun getLayoutRes(): Int = R.layout.activity_withdrawal_record

    override fun createLater() {
        // 标题栏
        setToolbarNavigationTitle(findViewById(R.id.toolbar_withdrawal_record), "提现记录")
        // 状态栏
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.toolbar_navigation_bg), 0)
        StatusBarUtil.setLightMode(this)
        // 初始化下拉刷新
        initSwipeRefreshLayout()
        // 初始化列表
        initRecycler()
        // 下拉刷新获取数据
        findViewById<SwipeRefreshLayout>(R.id.srl_withdrawal_record).post { mOnRefreshListener.onRefresh() }
    }

    override fun getPage(): Int = _page

    /**
     * On page 1 the old rows are dropped; on a later page they come first. For example, 10 rows on
     * screen plus 10 new rows from page 2 gives a 20-row list.
     */
    override fun onGetWithdrawalRecordListSuccess(bean: WithdrawalRecordBean) {
        // 赋值尾页页码
        lastPage = bean.last_page
        val data = mutableListOf<WithdrawalRecordBean.DataBean>()
        if (getPage() != 1) {
            data.addAll(mAdapter.data) // 添加旧数据
        }
        data.addAll(bean.data) // 添加新数据
        mAdapter.setNewData(data) // 刷新列表
    }

    override fun showLoading() {
        // Only page 1 turns the spinner on, and only if a pull gesture has not already turned it
        // on; later pages use the adapter's load-more view instead.
        if (getPage() == 1 && !findViewById<SwipeRefreshLayout>(R.id.srl_withdrawal_record).isRefreshing) {
            findViewById<SwipeRefreshLayout>(R.id.srl_withdrawal_record).isRefreshing = true
        }
    }

    override fun hideLoading() {
        // Called for every page, so the spinner is turned off however the request was started.
        if (findViewById<SwipeRefreshLayout>(R.id.srl_withdrawal_record).isRefreshing) {
            findViewById<SwipeRefreshLayout>(R.id.srl_withdrawal_record).isRefreshing = false
        }
    }

    /**
     * 初始化下拉刷新
     */
    private fun initSwipeRefreshLayout() {
        with(findViewById<SwipeRefreshLayout>(R.id.srl_withdrawal_record)) {
            setOnRefreshListener(mOnRefreshListener)
            setupDefaultColors()
        }
    }

    /**
     * 初始化列表
     */
    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.rv_withdrawal_record)?.adapter = mAdapter
        // 上拉加载更多
        mAdapter.setOnLoadMoreListener({
            // The page number goes up before the check. With lastPage 3, scrolling on page 3 makes
            // _page 4, which is greater than 3, so the list ends and no request is sent.
            _page++
            if (getPage() > lastPage) {
                mAdapter.loadMoreEnd() // 全部加载完成
            } else {
                mPresenter?.httpGetWithdrawalRecordList() // 请求指定页码数据
            }
        }, findViewById(R.id.rv_withdrawal_record))
    }

    /** 提现记录适配器 */
    private class RvAdapter : BaseQuickAdapter<WithdrawalRecordBean.DataBean, BaseViewHolder>(
            R.layout.list_item_withdrawal_record
    ) {
        /**
         * Rows with a null item are left unbound. Otherwise the label is fixed, the amount gets a
         * minus sign, and the time and status come from the item.
         */
        override fun convert(helper: BaseViewHolder?, item: WithdrawalRecordBean.DataBean?) {
            item?.let {
                helper?.setText(R.id.tv_list_item_withdrawal_record_label, "提现")
                        ?.setText(R.id.tv_list_item_withdrawal_record_money, "-${it.money}")
                        ?.setText(R.id.tv_list_item_withdrawal_record_time, it.update_time)
                        ?.setText(R.id.tv_list_item_withdrawal_record_state, getStateString(it.type))
            }
        }

        /**
         * 获取状态字符串
         */
        private fun getStateString(type: Int): String =
                when (type) {
                    1 -> "待审核"
                    2 -> "待发放"
                    3 -> "审核失败"
                    4 -> "已发放"
                    else -> ""
                }
    }
}
