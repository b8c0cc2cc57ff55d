/*
 * Shows a paged list of recommended jobs on the home screen and opens a job's detail page when a
 * row is tapped. refresh resets paging to the first page and asks the presenter for hot jobs.
 * Load-more advances dataPage before requesting, and onGetHotJobSuccess replaces the list for page
 * 1 or appends for later pages. superLoading is set by refresh and decides whether hideLoading
 * reaches the base class.
 */
package com.yz.recruit.ui.main.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yz.baselib.api.RecruitmentBean
import com.yz.baselib.api.RecruitmentChildBean
import com.yz.baselib.base.BaseMvpFragment
import com.yz.recruit.R
import com.yz.recruit.adapter.HomeRecommendAdapter
import com.yz.recruit.mvp.contract.HomeRecommendContract
import com.yz.recruit.mvp.presenter.HomeRecommendPresenter
import com.yz.resourcelib.util.EmptyViewUtil
import kotlinx.android.synthetic.main.fragment_home_child.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页推荐
 */
class HomeRecommendFragment : BaseMvpFragment<HomeRecommendContract.View, HomeRecommendPresenter>(), HomeRecommendContract.View {

    private lateinit var mAdapter: HomeRecommendAdapter
    /**
     * Last page info received, used by the load-more listener to decide whether to request more;
     * null until the first response arrives.
     */
    private var mPageBean: RecruitmentBean.PageBean? = null
    /**
     * Set only by refresh when the list is already at the top, and cleared once hideLoading has
     * passed the call to the base class.
     */
    private var superLoading = false
    /**
     * One-based page number, exposed to the contract through page.
     */
    private var dataPage = 1

    /**
     * The base loading indicator is hidden only when refresh set the flag. Clearing it afterwards
     * makes later calls do nothing until the next refresh from the top.
     */
    override fun hideLoading() {
        if (superLoading) {
            super.hideLoading()
            superLoading = false
        }
    }

    override fun createPresenter(): HomeRecommendPresenter = HomeRecommendPresenter()

    override fun getLayoutRes(): Int {
        return R.layout.fragment_home_child
    }

    override fun createLater() {
        initRecycle()
    }

    /**
     * 初始化 recycle
     */
    private fun initRecycle() {
        mAdapter = HomeRecommendAdapter(realmManager.localInstance)
        mAdapter.setEmptyView(EmptyViewUtil.getView(context = requireActivity(), drawableRes = R.mipmap.ic_empty_default, stringRes = R.string.empty_data, colorRes = R.color.color_white))
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // dataPage is advanced before the check, so the presenter sees the next page number.
            // No request is made while mPageBean is still null, and loading ends once page exceeds
            // lastPage.
            dataPage++
            mPageBean?.run {
                if (page > lastPage) {
                    mAdapter.loadMoreEnd()
                } else {
                    mPresenter?.getHotJob()
                }
            }
        }, rv)
        mAdapter.setOnItemClickListener { _, _, i: Int ->
            mAdapter.getItem(i)?.run { jumpJobDetailsActivity(this) }
        }
        rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.VERTICAL, false)
        rv.adapter = mAdapter
        refresh()
    }

    /**
     * Reads the live counter, so it reflects the increment made by the load-more listener.
     */
    override val page: Int get() {
        return dataPage
    }

    /**
     * The page info is stored for the next load-more check. Page 1 replaces the list, later pages
     * append, and null data on a later page leaves the list unchanged.
     */
    override fun onGetHotJobSuccess(recruitment: RecruitmentBean) {
        this@HomeRecommendFragment.mPageBean = recruitment.pages
        if (dataPage == 1) {
            mAdapter.setNewData(recruitment.datas)
        } else {
            recruitment.datas?.run {
                mAdapter.addData(this)
            }
        }
        loadMoreComplete()
    }

    /**
     * 跳转至详情
     */
    private fun jumpJobDetailsActivity(bean: RecruitmentChildBean) {
        // The id must be non-null. It is converted to Int and passed as parametersId.
        ARouter.getInstance().build("/recruit/activity/jobDetails").withInt("parametersId", bean.id!!.toInt()).navigation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh() {
        refresh()
    }

    /**
     * 加载更多成功
     */
    fun loadMoreComplete() {
        mAdapter.loadMoreComplete()
    }

    private fun refresh() {
        //列表已在顶部时才由父类隐藏加载框
        if (rv.scrollY == 0) {
            superLoading = true
        }
        rv.scrollToPosition(0)
        // The counter is reset before the request so that the response replaces the list instead
        // of appending to it.
        dataPage = 1
        mPresenter?.getHotJob()
    }

    override fun onNeedRefresh() {
        super.onNeedRefresh()
        refresh()
    }

    /**
     * Left empty, so no loading indicator is shown from this fragment.
     */
    override fun showLoading() {

    }

    override fun useEventBus(): Boolean = false

    override fun useRealm(): Boolean = true
}
