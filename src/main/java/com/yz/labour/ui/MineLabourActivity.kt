/*
 * Shows the current user's own labour entries in a paged list with pull-to-refresh, and lets each
 * row dial a phone, be deleted, open its details or go to evaluation. The presenter reads the
 * page, keyword, mine flag and delete id from this view through the getters, and replies through
 * onGetLabourListSuccess and onDeleteLabourSuccess. isHttpList picks how loading is shown: the
 * swipe spinner for list requests, or the base class's loading for a delete. Page 1 replaces the
 * adapter data, and later pages are appended.
 */
package com.yz.labour.ui

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.PhoneUtils
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setupDefaultColors
import com.yz.labour.R
import com.yz.labour.adapter.MineLabourAdapter
import com.yz.labour.api.LabourListBean
import com.yz.labour.mvp.contract.LabourListContract
import com.yz.labour.mvp.presenter.LabourListPresenter
import com.yz.viewlibrary.view.ToolbarNavigationView

/**
 * 我的承包
 */
class MineLabourActivity: BaseMvpActivity<LabourListContract.View, LabourListPresenter>(), LabourListContract.View {
    private lateinit var mAdapter: MineLabourAdapter
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private var mPage = 1
    /**
     * Stays -1 until the first response arrives, and load-more compares the next page number
     * against it.
     */
    private var mLastPage = -1
    /**
     * Set in onDelete before the request and used on success to know which row to remove.
     */
    private var mDeletePosition = -1
    private var mDeleteLabourId = -1
    /**
     * False only while a delete request is running, so showLoading and hideLoading use the base
     * class's loading instead of the spinner.
     */
    private var isHttpList = true

    override fun createPresenter(): LabourListPresenter = LabourListPresenter()

    override fun getLayoutRes(): Int = R.layout.activity_mine_labour

    override fun createLater() {
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_mine_labour), "我的承包")
        initSwipeRefreshLayout()
        initRecycler()
        // The first load is posted through the refresh listener, so it resets the page to 1 and
        // showLoading shows the spinner once the layout is set up.
        mSwipeRefreshLayout.post { mOnRefreshListener.onRefresh() }
    }

    private val mOnRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        // The page is reset before the request because the presenter reads it through getPage.
        mPage = 1
        mPresenter?.httpGetDiscoverLabourList()
    }

    override fun isGetMineLabour(): Boolean = true

    override fun getKeyWord(): String = ""

    override fun getPage(): Int = mPage

    override fun getDeleteLabourId(): Int = mDeleteLabourId

    override fun onGetLabourListSuccess(data: LabourListBean) {
        mLastPage = data.pages.last_page
        // Which page was requested decides whether the rows replace the list or are appended to
        // it.
        if (getPage() == 1) {
            mAdapter.setNewData(data.data)
        } else {
            mAdapter.addData(data.data)
        }
    }

    override fun onDeleteLabourSuccess() {
        // The row is removed from the adapter's list first, then only that item is notified, so
        // the other rows stay in place.
        mAdapter.data.removeAt(mDeletePosition)
        mAdapter.notifyItemRemoved(mDeletePosition)
        mDeletePosition = -1
    }

    override fun showLoading() {
        if (isHttpList) {
            if (getPage() == 1) {
                // Only page 1 shows the spinner, because later pages use the adapter's load-more
                // footer instead.
                if (!mSwipeRefreshLayout.isRefreshing) mSwipeRefreshLayout.isRefreshing = true
            }
        } else {
            super.showLoading()
        }
    }

    override fun hideLoading() {
        if (isHttpList) {
            if (mSwipeRefreshLayout.isRefreshing) mSwipeRefreshLayout.isRefreshing = false
            // The load-more state is ended after every list request, including a page-1 refresh.
            mAdapter.loadMoreComplete()
        } else {
            super.hideLoading()
            // The flag is set back so the next list request shows the spinner again.
            isHttpList = true
        }
    }

    private fun initSwipeRefreshLayout() {
        mSwipeRefreshLayout = findViewById(R.id.srl_mine_labour)
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener)
        //颜色渐变圈
        mSwipeRefreshLayout.setupDefaultColors()
    }

    private fun initRecycler() {
        mAdapter = MineLabourAdapter()
        val mRecycler = findViewById<RecyclerView>(R.id.rv_mine_labour)
        mRecycler.adapter = mAdapter
        mAdapter.setOnLoadMoreListener({
            // With mLastPage 2, the page goes to 2 and is requested, and the next scroll makes 3,
            // which ends loading with no request; mPage keeps the higher value until a refresh.
            mPage++
            if (mPage > mLastPage) mAdapter.loadMoreEnd() else mPresenter?.httpGetDiscoverLabourList()
        }, mRecycler)
        mAdapter.setEmptyView(R.layout.view_empty_mine_labour, findViewById<FrameLayout>(R.id.fl_mine_labour))
        mAdapter.setOnViewListener(object : MineLabourAdapter.OnClickViewListener {
            override fun onContactLabour(position: Int, item: LabourListBean.Data) {
                // An empty phone gives a message, and any exception from dialing is caught and
                // shown as a failure message.
                if (item.phone.isNotEmpty()) {
                    try {
                        PhoneUtils.dial(item.phone)
                    } catch (e: Exception) {
                        showMsg("拨打电话失败")
                    }
                } else {
                    showMsg("未获取到联系人电话")
                }
            }

            override fun onDelete(position: Int, item: LabourListBean.Data) {
                // The flag and id must be set before the request, because the presenter reads the
                // id and showLoading reads the flag.
                isHttpList = false
                mDeletePosition = position
                mDeleteLabourId = item.id
                mPresenter?.httpDeleteLabour()
            }

            override fun onLookDetails(position: Int, item: LabourListBean.Data) {
                jumpLabourDetails(item.id)
            }

            override fun onEvaluate(position: Int, item: LabourListBean.Data, isGoEvaluate: Boolean) {
                // The adapter's flag chooses between writing a new evaluation and viewing the
                // existing one with the row's fields.
                if (isGoEvaluate) {
                    LabourGoEvaluateActivity.start(this@MineLabourActivity, item.id)
                } else {
                    LookEvaluateActivity.start(this@MineLabourActivity, item.id, item.refresh_time,
                            item.logo, item.company_name, item.des)
                }
            }
        })
    }

    private fun jumpLabourDetails(labourId: Int) {
        // Opens the details screen by route, passing the labour id as an int extra.
        ARouter.getInstance()
                .build("/labour/activity/labourDetails")
                .withInt("parameter_labour_id", labourId)
                .navigation(this)
    }
}
