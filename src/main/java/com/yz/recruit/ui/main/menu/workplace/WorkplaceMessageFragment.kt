/*
 * Shows a paged, pull-to-refresh list of workplace messages of one type and opens a details screen
 * when a row is tapped. The type and label come from the arguments Bundle, and the presenter is
 * given the page and type through the view contract. Refresh resets to page 1, and load-more
 * raises the page until it passes the last page from the latest response. On a successful load,
 * page 1 replaces the adapter data and later pages are appended. showLoading and hideLoading drive
 * the refresh spinner and end the adapter's load-more state.
 */
package com.yz.recruit.ui.main.menu.workplace

import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.api.WorkplaceMessageBean
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.ext.setupDefaultColors
import com.yz.recruit.R
import com.yz.recruit.adapter.WorkplaceMessageAdapter
import com.yz.recruit.mvp.contract.WorkplaceMessageContrcat
import com.yz.recruit.mvp.presenter.WorkplaceMessagePresenter

class WorkplaceMessageFragment : BaseMvpFragment<WorkplaceMessageContrcat.View, WorkplaceMessagePresenter>()
    , WorkplaceMessageContrcat.View {

    /**
     * Keys for the arguments Bundle read in setArguments; parameters_position is not read in this
     * class.
     */
    object Config {
        const val parameters_position = "parameters_position"
        const val parameters_type = "parameters_type"
        const val parameters_label = "parameters_label"
    }

    private var mAdapter: WorkplaceMessageAdapter? = null
    /**
     * Stays -1 until setArguments runs with a non-null Bundle; after that, a missing type key
     * gives 1.
     */
    private var mType = -1
    private var mTitle = ""
    private var mPage = 1
    /**
     * Last page number from the latest response; the load-more listener compares the next page
     * with it.
     */
    private var mLastPage = -1

    /**
     * 列表为空时延迟加载数据
     */
    fun setValue() {
        // Does nothing while the adapter is null, before createLater, or once the list has rows.
        // The fetch uses whatever mPage currently holds.
        if (mAdapter?.data?.isEmpty() == true) {
            Handler().postDelayed({
                getMPresenter()?.getWorkplaceMessageList()
            }, 150)
        }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        args?.let {
            mType = it.getInt(Config.parameters_type, 1)
            mTitle = it.getString(Config.parameters_label, mTitle)
        }
    }

    override fun createPresenter() = WorkplaceMessagePresenter()

    override fun createLater() {
        initSwipeRefreshLayout()
        initRecycler()
    }

    override fun getLayoutRes(): Int = R.layout.fragment_workplace_message

    /**
     * get page
     */
    override fun getPage(): Int {
        return mPage
    }

    /**
     * get type
     */
    override fun getType(): Int {
        return mType
    }

    override fun onGetWorkplaceMessageListSuccess(info: WorkplaceMessageBean) {
        // Stored before the data is bound, so the next load-more check uses this response's limit.
        mLastPage = info.data.lastPage
        if (getPage() == 1) {
            mAdapter?.setNewData(info.data.data)
        } else {
            mAdapter?.addData(info.data.data)
        }
    }

    override fun showLoading() {
        // The spinner is shown only for first-page loads; later pages rely on the adapter's
        // load-more footer.
        if (getPage() == 1) {
            if (view?.findViewById<SwipeRefreshLayout>(R.id.srl_workplace_message_root)!!.isRefreshing == false) {
                view?.findViewById<SwipeRefreshLayout>(R.id.srl_workplace_message_root)!!.isRefreshing = true
            }
        }
    }

    override fun hideLoading() {
        if (view?.findViewById<SwipeRefreshLayout>(R.id.srl_workplace_message_root)!!.isRefreshing == true) {
            view?.findViewById<SwipeRefreshLayout>(R.id.srl_workplace_message_root)!!.isRefreshing = false
        }
        // Ends the adapter's load-more state for each finished request, so the next scroll to the
        // end can trigger loading again.
        mAdapter?.loadMoreComplete()
    }


    /**
     * 刷新事件
     */
    private val mOnRefreshListener by lazy {
        SwipeRefreshLayout.OnRefreshListener {
            // Resets to the first page so the success callback replaces the list instead of
            // appending to it.
            mPage = 1
            getMPresenter()?.getWorkplaceMessageList()
        }
    }

    /**
     * 初始化刷新布局
     */
    private fun initSwipeRefreshLayout() {
        view?.findViewById<SwipeRefreshLayout>(R.id.srl_workplace_message_root)!!.run {
            setOnRefreshListener(mOnRefreshListener)
            setupDefaultColors()
        }
    }

    private fun initRecycler() {
        mAdapter = WorkplaceMessageAdapter()
        view?.findViewById<RecyclerView>(R.id.rv_workplace_message)!!.adapter = mAdapter

        mAdapter?.run {
            setOnItemClickListener { _, _, position ->
                mAdapter?.getItem(position)?.let {
                    jumpDetailsActivity(it.id)
                }
            }
            setOnLoadMoreListener({
                // The page is raised before the check. With lastPage 3 and mPage 3, it becomes 4,
                // which is greater than 3, so loadMoreEnd is called and no request is made.
                mPage++
                if (getPage() > mLastPage) {
                    loadMoreEnd()
                } else {
                    getMPresenter()?.getWorkplaceMessageList()
                }
            },view?.findViewById(R.id.rv_workplace_message))
            setEmptyView(R.layout.view_empty_workplace_message, view?.findViewById(R.id.fl_workplace_message))
        }
    }

    private fun jumpDetailsActivity(id: Int) {
        // Passes the row id together with this tab's label as the title of the details screen.
        ARouter.getInstance().build("/recruit/activity/workplaceMessageDetails")
                .withInt("parametersId", id)
                .withString("parametersTitle", mTitle)
                .navigation()
    }
}
