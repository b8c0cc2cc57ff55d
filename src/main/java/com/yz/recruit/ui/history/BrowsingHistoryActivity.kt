/*
 * Shows a paged list of job browsing records with pull-to-refresh and load-more, and lets the user
 * delete one record after a long-press confirmation or clear them all. As the MVP view, the
 * activity first sets its state fields (page, delete target, refresh flag) and then asks the
 * presenter to make a request. The presenter reads that state back through the page and deleteIds
 * properties. Results come back through the success callbacks, which edit the list backing the
 * adapter. The loading hooks use either the swipe spinner or the base class indicator, depending
 * on whether a refresh is pending.
 */
package com.yz.recruit.ui.history

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setupDefaultColors
import com.yz.recruit.R
import com.yz.recruit.adapter.BrowsingHistoryAdapter
import com.yz.recruit.bean.BrowsingHistoryBean
import com.yz.recruit.bus.JobCollectSuccess
import com.yz.recruit.mvp.contract.BrowsingHistoryContract
import com.yz.recruit.mvp.presenter.BrowsingHistoryPresenter
import org.greenrobot.eventbus.EventBus

/**
 * @describe 浏览历史
 */
class BrowsingHistoryActivity : BaseMvpActivity<BrowsingHistoryContract.View, BrowsingHistoryPresenter>(),
    BrowsingHistoryContract.View {

    private lateinit var mAdapter: BrowsingHistoryAdapter
    /**
     * The same list is handed to the adapter at construction; the success callbacks edit it
     * directly.
     */
    private val mDataList = mutableListOf<BrowsingHistoryBean.Data>()
    /**
     * Set only by the refresh listener; showLoading and hideLoading branch on it, and hideLoading
     * resets it to false.
     */
    private var isRefresh: Boolean = false
    private var mPage = 1
    /**
     * Stays -1 until a list response sets it from last_page.
     */
    private var mLastPage = -1
    override fun useRealm() = true

    override fun createPresenter() = BrowsingHistoryPresenter()

    override fun getLayoutRes() = R.layout.activity_browsing_history

    /**
     * The presenter reads this to know which page to request.
     */
    override val page get() = mPage

    override fun createLater() {
        setToolbarNavigationTitle(
            findViewById(R.id.toolbar_browsing_history),
            "职位浏览记录"
        )

        initSwipeRefreshLayout()
        initRecyclerView()
        initEvent()

        // Queued on the view so the first load runs after this setup method has returned.
        findViewById<SwipeRefreshLayout>(R.id.srl_browsing_history).post {
            mOnRefreshListener.onRefresh()
        }
    }

    private val mOnRefreshListener by lazy {
        SwipeRefreshLayout.OnRefreshListener {
            isRefresh = true
            // A refresh always restarts from the first page, so the success callback replaces the
            // list instead of appending to it.
            mPage = 1
            mPresenter?.httpGetListBrowsingHistory()
        }
    }

    private fun initSwipeRefreshLayout() {
        findViewById<SwipeRefreshLayout>(R.id.srl_browsing_history).apply {
            setOnRefreshListener(mOnRefreshListener)

            setupDefaultColors()
        }
    }

    private fun initRecyclerView() {
        mAdapter = BrowsingHistoryAdapter(realmManager.localInstance, mDataList).apply {
            setOnLoadMoreListener({
                // The page is raised before the check: with last_page 3, after page 3 loads, the
                // next scroll makes it 4, which is greater than 3, so loading ends without a
                // request.
                ++mPage
                if (page > mLastPage) {
                    loadMoreEnd()
                } else {
                    mPresenter?.httpGetListBrowsingHistory()
                }
            }, findViewById(R.id.rv_browsing_history))

            setOnItemClickListener { adapter, _, position ->
                val data = mAdapter.getItem(position)
                if (data != null) {
                    jumpJobDetailsActivity(data.id)
                }
            }

            setOnItemLongClickListener { _, _, position ->
                /**
                 * 单项删除
                 */
                deleteSingleHistory(position)
                true
            }

            // Shown inside the frame layout whenever the adapter has no items.
            setEmptyView(R.layout.view_empty_browsing_history, findViewById(R.id.fl_browsing_history))
        }

        findViewById<RecyclerView>(R.id.rv_browsing_history).adapter = mAdapter
    }

    private fun initEvent() {
        findViewById<AppCompatTextView>(R.id.btn_browsing_history_all_clear).setOnClickListener {
            // 全部清除
            mDeleteHistoryPosition = -1
            isAllDelete = true
            mDeleteHistoryId = ""
            mPresenter?.httpDeleteBrowsingHistory()
        }
    }

    private var mDeleteHistoryId: String = ""
    private var mDeleteHistoryPosition = -1
    private var isAllDelete = true
    private fun deleteSingleHistory(position: Int) {
        val data = mAdapter.getItem(position) ?: return

        // Target state is stored before the dialog opens, but the request is sent only when the
        // user presses the delete button.
        mDeleteHistoryPosition = position
        isAllDelete = false
        mDeleteHistoryId = data.look_id.toString()

        /**
         * 单项删除职位浏览记录按钮
         */
        AlertDialog.Builder(this)
            .setMessage("是否删除 ${data.job_name} 的浏览记录")
            .setNegativeButton("取消") { dialog, which ->
                dialog.dismiss()
            }
            .setPositiveButton("删除") { dialog, which ->
                dialog.dismiss()
                mPresenter?.httpDeleteBrowsingHistory()
            }
            .show().apply {
                getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                    ContextCompat.getColor(
                        this@BrowsingHistoryActivity,
                        R.color.text_color_555555
                    )
                )

                getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                    ContextCompat.getColor(
                        this@BrowsingHistoryActivity,
                        R.color.text_color_D4562B
                    )
                )
            }
    }

    /**
     * Single delete returns the stored look_id; clear-all joins every loaded look_id, e.g. 5, 8, 9
     * become "5,8,9", and an empty list gives "".
     */
    override val deleteIds get() = if (!isAllDelete) {
        mDeleteHistoryId
    } else {
        StringBuilder().run {
            mDataList.forEach { data ->
                if (isNotEmpty()) {
                    append(",")
                }
                append(data.look_id)
            }

            toString()
        }
    }

    override fun onGetListBrowsingHistorySuccess(info: BrowsingHistoryBean) {
        mLastPage = info.last_page
        // Page 1 replaces the whole list; any later page is appended and ends the load-more state.
        if (page == 1) {
            mDataList.clear()
            mDataList.addAll(info.data)
            mAdapter.notifyDataSetChanged()
        } else {
            mAdapter.addData(info.data)
            mAdapter.loadMoreComplete()
        }
    }

    override fun onDeleteBrowsingHistorySuccess() {
        showMsg("删除成功")

        // Clear-all empties the list; otherwise only the remembered position is removed.
        if (isAllDelete && mDeleteHistoryPosition == -1) {
            mAdapter.notifyItemRangeRemoved(0, mAdapter.data.size)
            mDataList.clear()
        } else {
            mAdapter.notifyItemRemoved(mDeleteHistoryPosition)
            mDataList.removeAt(mDeleteHistoryPosition)
        }

        // Posts a JobCollectSuccess event to any subscribers after every successful delete.
        EventBus.getDefault().post(JobCollectSuccess())
    }

    override fun showLoading() {
        if (isRefresh) {
            val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.srl_browsing_history)
            // The spinner is used only for page 1 and is not set again if the user's pull already
            // started it.
            if (page == 1 && !refreshLayout.isRefreshing) {
                refreshLayout.isRefreshing = true
            }
        } else {
            super.showLoading()
        }
    }

    override fun hideLoading() {
        if (isRefresh) {
            val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.srl_browsing_history)
            if (refreshLayout.isRefreshing) {
                refreshLayout.isRefreshing = false
            }
            // Also ends any load-more state after a refresh.
            mAdapter.loadMoreComplete()
        } else {
            super.hideLoading()
        }
        isRefresh = false
    }

    private fun jumpJobDetailsActivity(jobId: Int) {
        // Opens job details by route, passing the job id as parametersId.
        ARouter.getInstance()
            .build("/recruit/activity/jobDetails")
            .withInt("parametersId", jobId)
            .navigation(this)
    }
}
