/*
 * Shows the user's collected labour demands as a paged list with pull-to-refresh and load-more,
 * and lets them cancel a collection from a row. The overridden getters supply the page, labour id
 * and collect flag to the presenter's requests, whose results come back through
 * onGetLabourCollectListSuccess and onLabourCollectSuccess. The isHttpList flag decides how
 * loading is shown: list fetches use the refresh spinner and the load-more footer, while a cancel
 * uses the base loading UI and then resets the flag. onCancel stores the row position before the
 * request so the success callback removes the right row.
 */
package com.yz.labour.ui

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setupDefaultColors
import com.yz.labour.R
import com.yz.labour.adapter.DesiredCollectAdapter
import com.yz.labour.api.LabourCollectBean
import com.yz.labour.mvp.contract.LabourCollectContract
import com.yz.labour.mvp.presenter.LabourCollectPresenter

/**
 * 需求收藏
 */
class DesiredCollectActivity : BaseMvpActivity<LabourCollectContract.View, LabourCollectPresenter>(), LabourCollectContract.View {

    private lateinit var mAdapter: DesiredCollectAdapter
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout

    private var mPage: Int = 1
    /**
     * Stays -1 until the first page arrives, and load-more compares the incremented page against
     * it.
     */
    private var mLastPage: Int = -1
    private var mCollectLabourId: Int = -1
    private var mCollectPosition: Int = -1
    private var isHttpList: Boolean = true

    override fun createPresenter(): LabourCollectPresenter {
        return LabourCollectPresenter()
    }

    override fun getLayoutRes(): Int { return R.layout.activity_desired_collect }

    override fun createLater() {
        setToolbarNavigationTitle(findViewById(R.id.toolbar_desired_collect), "需求收藏")
        initSwipeRefreshLayout()
        initRecycler()

        // Posted to the view's queue so the first fetch runs after layout, through the same
        // listener a pull-down uses.
        mSwipeRefreshLayout.post {
            mOnRefreshListener.onRefresh()
        }
    }

    private val mOnRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        // Going back to page 1 makes the next result replace the list instead of appending to it.
        mPage = 1
        mPresenter?.httpGetLabourCollectList()
    }

    override fun getLabourCollect(): Int = 2
    override fun getLabourId(): Int = mCollectLabourId
    override fun getPage(): Int = mPage

    override fun onLabourCollectSuccess() {
        // The list is not fetched again after a cancel, so the row is removed locally at the
        // position saved in onCancel.
        mAdapter.data.removeAt(mCollectPosition)
        mAdapter.notifyItemRemoved(mCollectPosition)
        mCollectPosition = -1
    }

    override fun onGetLabourCollectListSuccess(data: LabourCollectBean) {
        mLastPage = data.pages.last_page
        // For example, a page 1 result replaces all rows, and a page 3 result appends to them.
        if (getPage() == 1) {
            mAdapter.setNewData(data.data)
        } else {
            mAdapter.addData(data.data)
        }
    }


    override fun showLoading() {
        if (isHttpList) {
            // Only a page 1 fetch shows the pull spinner, and later pages rely on the adapter's
            // load-more footer.
            if (getPage() == 1) {
                if (!mSwipeRefreshLayout.isRefreshing) {
                    mSwipeRefreshLayout.isRefreshing = true
                }
            }
        } else {
            super.showLoading()
        }
    }

    override fun hideLoading() {
        if (isHttpList) {
            if (mSwipeRefreshLayout.isRefreshing) {
                mSwipeRefreshLayout.isRefreshing = false
            }
            // Ends the footer's loading state so the next scroll to the bottom can trigger another
            // load.
            mAdapter.loadMoreComplete()
        } else {
            super.hideLoading()
            // Sets the flag back so the next request, such as a refresh, uses list-style loading
            // again.
            isHttpList = true
        }
    }

    private fun initSwipeRefreshLayout() {
        mSwipeRefreshLayout = findViewById(R.id.srl_desired_collect)
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener)
        mSwipeRefreshLayout.setupDefaultColors()
    }

    private fun initRecycler() {
        mAdapter = DesiredCollectAdapter().apply {
            val recyclerView: RecyclerView = this@DesiredCollectActivity.findViewById(R.id.rv_desired_collect)
            recyclerView.adapter = this
            setOnLoadMoreListener({
                // With last_page 3, scrolling past page 3 makes mPage 4, so loadMoreEnd runs and
                // no request is sent.
                mPage++
                if (getPage() > mLastPage) {
                    loadMoreEnd()
                } else {
                    mPresenter?.httpGetLabourCollectList()
                }
            }, recyclerView)
            setEmptyView(R.layout.view_empty_collect_labour, findViewById<FrameLayout>(R.id.fl_desired_collect))

            setOnClickViewListener(object : DesiredCollectAdapter.OnViewClickListener {
                override fun onCancel(position: Int, item: LabourCollectBean.Data) {
                    this@DesiredCollectActivity.mCollectPosition = position
                    this@DesiredCollectActivity.mCollectLabourId = item.id
                    // Makes showLoading and hideLoading use the base loading UI for this cancel
                    // request.
                    isHttpList = false
                    mPresenter?.httpLabourCollect()
                }
                override fun onChat(position: Int, item: LabourCollectBean.Data) {
                }
            })

            setOnItemClickListener { adapter, view, position ->
                val item = mAdapter.getItem(position)
                if (item != null) {
                    jumpLabourDetails(item.id)
                }
            }

        }
    }

    private fun jumpLabourDetails(labourId: Int) {
        // Opens the details screen by its ARouter path and passes the labour id as an int extra.
        ARouter.getInstance()
                .build("/labour/activity/labourDetails")
                .withInt("parameter_labour_id", labourId)
                .navigation(this)
    }
}
