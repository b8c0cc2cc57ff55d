/*
 * Lists one page type of interview evaluations, selected by the type argument, and loads them page
 * by page through the presenter, which reads type and page from this view. The adapter exists only
 * after the activity calls setupAdapter, and setValue then starts a first refresh when the list is
 * empty. Pull-to-refresh resets mPage to 1, and load-more increments it until it passes mLastPage
 * from the last response. The isHttpList flag chooses between the swipe spinner and the base
 * loading indicator. Rows are removed when a "not interviewed" request succeeds or a matching
 * InterviewEvaluateSuccess event arrives.
 */
package com.yz.recruit.ui.interview

import android.os.Bundle
import android.os.Handler
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.ext.setupDefaultColors
import com.yz.realmelibrary.bean.ConfigurationChildBean
import com.yz.recruit.R
import com.yz.recruit.adapter.InterviewEvaluateListAdapter
import com.yz.recruit.bean.InterviewEvaluateBean
import com.yz.recruit.bean.InterviewEvaluateChildData
import com.yz.recruit.bus.InterviewEvaluateSuccess
import com.yz.recruit.mvp.contract.InterviewEvaluateListContract
import com.yz.recruit.mvp.presenter.InterviewEvaluateListPresenter
import kotlinx.android.synthetic.main.fragment_interview_evaluate_list.*
import org.greenrobot.eventbus.Subscribe

/**
 * 面试评价信息
 */
class InterviewEvaluateListFragment :
    BaseMvpFragment<InterviewEvaluateListContract.View, InterviewEvaluateListPresenter>(),
    InterviewEvaluateListContract.View {

    object Config {
        const val parameters_label = "parameters_label"
        const val parameters_position = "parameters_position"
        const val parameters_type = "parameters_type"
    }

    override fun getLayoutRes(): Int = R.layout.fragment_interview_evaluate_list

    override fun createPresenter(): InterviewEvaluateListPresenter = InterviewEvaluateListPresenter()

    private var mType = -1

    /**
     * mType is taken from the arguments as they are set. It stays -1 if no Bundle is given, and
     * getInt yields 0 if the key is absent.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        args?.let {
            mType = it.getInt(Config.parameters_type)
        }
    }

    override fun createLater() {
        initSwipeRefreshLayout()
    }

    /**
     * 刷新
     */
    private val mOnRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        // Resetting mPage first makes the success callback replace the list instead of appending
        // to it.
        mPage = 1
        mPresenter?.getInterviewEvaluateList()
    }

    private var mAdapter: InterviewEvaluateListAdapter? = null

    private var mPage: Int = 1

    fun setupAdapter(salaryList: List<ConfigurationChildBean>) {
        // The adapter is created only once, so salaryList matters only on the first call; the
        // listeners are set again on every call.
        if (mAdapter == null) {
            mAdapter = InterviewEvaluateListAdapter(salaryList)
        }

        rv_interview_evaluate_list?.adapter = mAdapter

        mAdapter?.also {
            it.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                // Example: with mLastPage 3 and mPage 3, the next load-more makes mPage 4, which
                // is greater than 3, so loadMoreEnd runs and no request is sent. Before any
                // response, mLastPage is -1, so every load-more ends at once.
                mPage++
                if (mPage > mLastPage) {
                    //没有下一页了
                    mAdapter?.loadMoreEnd()
                } else {
                    mPresenter?.getInterviewEvaluateList()
                }
            }, rv_interview_evaluate_list)

            it.setEmptyView(
                R.layout.view_empty_interview_evaluate,
                fl_interview_evaluate_list
            )

            it.setOnInterviewEvaluateListListener(mOnInterviewEvaluateListListener)

            it.setOnItemClickListener { _, _, position ->
                jumpDetailsActivity(mAdapter?.getItem(position))
            }
        }
    }

    override val type: Int get() = mType

    override val page: Int get() = mPage

    private var mLastPage: Int = -1

    override fun onGetInterviewEvaluateListSuccess(info: InterviewEvaluateBean) {
        // lastPage is stored first so that the next load-more compares against the latest value.
        mLastPage = info.data.lastPage

        mAdapter?.let {
            // Page 1 comes only from a refresh, so it replaces the data; any later page appends.
            if (page == 1) {
                it.setNewData(info.data.data)
            } else {
                it.addData(info.data.data)
            }
        }
    }

    private var isHttpList: Boolean = true

    private val mOnInterviewEvaluateListListener =
        object : InterviewEvaluateListAdapter.OnInterviewEvaluateListListener {
            override fun onGoEvaluate(position: Int) {
                val infoBean = mAdapter?.getItem(position)

                jumpEvaluateActivity(infoBean)
            }

            override fun onNotInterview(position: Int) {
                // Clearing the flag makes showLoading and hideLoading use the base indicator for
                // this request instead of the list spinner.
                isHttpList = false

                // This index tells onNotJoinInterview which row to remove once the request
                // succeeds.
                mNotJoinPosition = position

                mAdapter?.getItem(position)?.let {
                    mPresenter?.notJoinInterview(it.id)
                }
            }
        }

    private var mNotJoinPosition: Int = -1

    override fun onNotJoinInterview() {
        mAdapter?.also {
            it.data.removeAt(mNotJoinPosition)
            it.notifyItemRemoved(mNotJoinPosition)
        }
    }

    override fun showLoading() {
        // For list loads, the spinner appears only for page 1; later pages show the adapter's
        // load-more footer instead.
        if (isHttpList) {
            if (page == 1) {
                if (!srl_interview_evaluate_list_root.isRefreshing) {
                    srl_interview_evaluate_list_root.isRefreshing = true
                }
            }
        } else {
            super.showLoading()
        }
    }

    override fun hideLoading() {
        if (isHttpList) {
            if (srl_interview_evaluate_list_root.isRefreshing) {
                srl_interview_evaluate_list_root.isRefreshing = false
            }

            // The load-more footer leaves its loading state after every list request, whether it
            // was a refresh or a further page.
            mAdapter?.loadMoreComplete()
        } else {
            super.hideLoading()
        }

        // The flag is restored so the next request counts as a list load unless onNotInterview
        // clears it again.
        isHttpList = true
    }

    private fun initSwipeRefreshLayout() {
        srl_interview_evaluate_list_root.run {
            setOnRefreshListener(mOnRefreshListener)
            setupDefaultColors()
        }
    }

    /**
     *跳转到评价页面
     */
    private fun jumpEvaluateActivity(data: InterviewEvaluateChildData?) {
        ARouter.getInstance()
            .build("/recruit/activity/interviewEvaluate")
            .withParcelable("parameters_bean", data)
            .navigation()
    }

    /**
     *跳转到评价详情页面
     */
    private fun jumpDetailsActivity(data: InterviewEvaluateChildData?) {
        ARouter.getInstance()
            .build("/recruit/activity/interviewEvaluateDetails")
            .withParcelable("parameters_bean", data)
            .navigation()
    }

    fun setValue() {
        mAdapter?.let {
            if (it.data.isEmpty()) {
                // When the list is empty, this simulates a pull-to-refresh 50 ms later, which
                // resets the page to 1. Nothing happens before setupAdapter has created the
                // adapter.
                Handler().postDelayed({ mOnRefreshListener.onRefresh() }, 50)
            }
        }
    }

    @Subscribe
    fun event(info: InterviewEvaluateSuccess) {
        // This removes the first row whose id matches the evaluated item. Breaking right after the
        // removal stops the loop from reading past the shortened list.
        mAdapter?.also { adapter ->
            val size = adapter.data.size
            if (size > 0) {
                for (i in 0 until size) {
                    if (adapter.data[i].id == info.id) {
                        adapter.data.removeAt(i)
                        adapter.notifyItemRemoved(i)
                        break
                    }
                }
            }
        }
    }

    override fun useEventBus(): Boolean = true
}
