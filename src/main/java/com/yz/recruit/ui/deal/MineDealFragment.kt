/*
 * Lists the user's filings page by page in a RecyclerView, with pull-to-refresh and load-more. The
 * page number and the status from the arguments are read back by the presenter through getPage and
 * getStatus. Results either replace or extend the adapter data, depending on the page. In edit
 * mode, a tap toggles an item's selection, and the host MineDealActivity shows the number
 * selected. deleteMineDeal sends the selected ids and then refreshes. The isHttpList flag decides
 * whether loading shows on the swipe spinner or through the base loading UI.
 */
package com.yz.recruit.ui.deal

import android.os.Bundle
import android.os.Handler

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.ext.setupDefaultColors
import com.yz.recruit.R
import com.yz.recruit.adapter.MineDealAdapter
import com.yz.recruit.bean.MineDealListBean
import com.yz.recruit.mvp.contract.MineDealContract
import com.yz.recruit.mvp.presenter.MineDealPresenter
import kotlinx.android.synthetic.main.fragment_mine_deal.*

/**
 * desc ：备案
 */
class MineDealFragment : BaseMvpFragment<MineDealContract.View, MineDealPresenter>()
    , MineDealContract.View {

    // mPage starts at 1. mLastPage is -1 until the first list response arrives.
    private var mPage = 1
    private var mStatus = -1
    private var mLastPage = -1

    // This is true for list requests. deleteMineDeal clears it so the delete request uses the base
    // loading UI, and hideLoading sets it back to true.
    private var isHttpList = true

    private var mAdapter: MineDealAdapter? = null

    override fun getLayoutRes(): Int = R.layout.fragment_mine_deal

    override fun getPage(): Int = mPage

    override fun getStatus(): Int = mStatus

    override fun createPresenter(): MineDealPresenter = MineDealPresenter()

    /**
     * 初始化适配器
     */
    fun setupAdapter() {
        // The adapter is created only once, so later calls reuse its data.
        if (mAdapter == null) {
            mAdapter = MineDealAdapter()
        }
        rv_mine_deal?.let {
            (it.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            it.adapter = mAdapter
        }
        mAdapter?.let { adapter ->
            adapter.setOnLoadMoreListener({
                // For example, with lastPage 2, a third load-more makes mPage 3 and ends loading
                // without a request. mPage stays 3 until a refresh resets it to 1.
                mPage++
                if (getPage() > mLastPage) {
                    adapter.loadMoreEnd()
                } else {
                    mPresenter?.httpGetMineDealList()
                }
            }, rv_mine_deal)
            adapter.setEmptyView(R.layout.view_empty_mine_deal, fl_mine_deal)
            adapter.setOnItemClickListener { adapter1, view, position ->
                adapter.getItem(position)?.let {
                    // In edit mode a tap toggles the selection and updates the delete count.
                    // Otherwise it opens the contract details.
                    if (adapter.whetherEdit) {
                        it.select = !it.select
                        adapter.notifyItemChanged(position)
                        setDeleteCount()
                    } else {
                        jumpDetails(it.id, it.pdfUrl)
                    }
                }
            }
        }

    }

    /**
     * 初始化数据
     */
    fun setValue() {
        // Refreshes only when the adapter already exists and is empty. The 50 ms delay posts the
        // refresh instead of running it right away.
        if (mAdapter != null && mAdapter?.data?.isEmpty() == true) {
            Handler().postDelayed({
                mOnRefreshListener.onRefresh()
            }, 50)
        }
    }

    /**
     * 打开编辑模式
     */
    fun openEdit() {
        mAdapter?.openEdit()
    }

    /**
     * 关闭编辑模式
     */
    fun closureEdit() {
        mAdapter?.closureEdit()
    }


    /**
     * 删除备案
     */
    fun deleteMineDeal() {
        isHttpList = false
        mPresenter?.httpDeleteMineDeal()
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        args?.let(fun(it: Bundle) {
            // Keeps the status from the arguments. It is sent with each list request and passed on
            // to the details screen.
            mStatus = it.getInt(Config.parameters_status, -1)
        })
    }

    override fun createLater() {
        initSwipeRefreshLayout()
    }

    override fun getDeleteIds(): String {
        // Joins the selected ids with commas. For example, selected ids 3 and 7 give "3,7", and no
        // selection gives "".
        val ids = StringBuilder()
        mAdapter?.data?.forEach {
            if (it.select) {
                if (ids.isNotEmpty()) {
                    ids.append(",")
                }
                ids.append(it.id)
            }
        }
        return ids.toString()
    }

    override fun warn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    override fun onGetMineDealListSuccess(info: MineDealListBean) {
        mLastPage = info.pages.lastPage
        mAdapter?.let {
            // Page 1 replaces the list, so a refresh drops old rows. Any other page appends its
            // rows.
            if (getPage() == 1) {
                it.setNewData(info.data)
            } else {
                it.addData(info.data)
            }
        }
    }

    override fun onDeleteMineDealSuccess() {
        // The list reloads from page 1 and edit mode closes on the host, which must be a
        // MineDealActivity or the cast fails.
        showMsg("删除成功")
        mOnRefreshListener.onRefresh()
        (this.activity as MineDealActivity).closureEdit()
    }

    override fun showLoading() {
        if (isHttpList) {
            // Only the first page shows the swipe spinner. Later pages rely on the adapter's
            // load-more footer, which hideLoading completes.
            if (getPage() == 1) {
                if (!srl_mine_deal_root.isRefreshing) {
                    srl_mine_deal_root.isRefreshing = true
                }
            }
        } else {
            super.showLoading()
        }
    }

    override fun hideLoading() {
        if (isHttpList) {
            if (srl_mine_deal_root.isRefreshing) {
                srl_mine_deal_root.isRefreshing = false
            }
            mAdapter?.loadMoreComplete()
        } else {
            super.hideLoading()
        }
        isHttpList = true
    }

    private fun initSwipeRefreshLayout() {
        srl_mine_deal_root.setOnRefreshListener(mOnRefreshListener)
        srl_mine_deal_root.setupDefaultColors()
    }

    /**
     * 刷新事件
     */
    private val mOnRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        // Resets to page 1 before requesting, so onGetMineDealListSuccess replaces the data
        // instead of appending it.
        mPage = 1
        mPresenter?.httpGetMineDealList()
    }

    /**
     * 清空编辑数量
     */
    private fun setDeleteCount() {
        (this.activity as MineDealActivity).setBtnDeleteText(getSelectDeleteCount())
    }

    /**
     * 获取编辑数量
     */
    private fun getSelectDeleteCount(): Int {
        // Counts the selected rows in the current adapter data. It is called after each toggle so
        // the delete button text stays current.
        var count = 0
        mAdapter?.data?.forEach {
            count += if (it.select) 1 else 0
        }
        return count
    }

    /**
     * 跳转详情
     */
    private fun jumpDetails(id: Int, url: String) {
        // Passes this fragment's status along, so the details screen can decide whether to offer
        // signing.
        ARouter.getInstance()
            .build("/recruit/activity/mineDealDetails")
            .withInt(MineDealDetailsActivity.Config.parameters_mine_deal_id, id)
            .withInt(MineDealDetailsActivity.Config.parameters_status, mStatus)
            .withString(MineDealDetailsActivity.Config.parameters_url, url)
            .navigation(this.activity)
    }

    /**
     * 配置
     */
    object Config {
        /**
         * parameters_status is read in setArguments.
         */
        const val parameters_status = "parameters_status"
        const val parameters_label = "parameters_label"
        const val parameters_position = "parameters_position"
    }

}
