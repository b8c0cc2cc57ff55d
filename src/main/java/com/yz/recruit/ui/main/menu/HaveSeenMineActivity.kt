/*
 * Loads LookMe records page by page through the presenter into a list whose rows open company
 * details when tapped. Pull-to-refresh and the first automatic load reset page to 1, while the
 * adapter's load-more increments it. The presenter reports back through getLookMeSuccess and the
 * loading callbacks. page is shared with the presenter through the contract, and the lastPage
 * value from each response bounds further loading.
 */
package com.yz.recruit.ui.main.menu

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setupDefaultColors
import com.yz.recruit.R
import com.yz.recruit.adapter.HaveSeenMineAdapter
import com.yz.recruit.bean.LookMeBean
import com.yz.recruit.mvp.contract.HaveSeenMineContract
import com.yz.recruit.mvp.presenter.HaveSeenMinePresenter
import kotlinx.android.synthetic.main.activity_have_seen_mine.*

import java.util.Collections

/**
 * 谁看过我
 */
class HaveSeenMineActivity : BaseMvpActivity<HaveSeenMineContract.View, HaveSeenMinePresenter>(), HaveSeenMineContract.View {

    override var page = 1
    /**
     * Stays -1 until a response arrives, so a load-more before that ends loading at once, since 2
     * > -1.
     */
    private var lastPage = -1
    private val dataList = arrayListOf<LookMeBean.Data.DataX>()

    private lateinit var mAdapter: HaveSeenMineAdapter

    private val mOnRefreshListener: SwipeRefreshLayout.OnRefreshListener by lazy {
        object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                page = 1
                mPresenter?.getLookMe()
            }
        }
    }

    override fun createPresenter(): HaveSeenMinePresenter = HaveSeenMinePresenter()

    override fun createLater() {
        setToolbarNavigationTitle(toolbar_have_seen_mine, "谁看过我")

        initSwipeRefreshLayout()
        initRecycler()
        // Posted so the first load starts after the recycler is attached. Calling the listener
        // directly does not show the spinner; showLoading does that.
        rv_have_seen_mine.post { mOnRefreshListener.onRefresh() }
    }

    override fun getLayoutRes(): Int = R.layout.activity_have_seen_mine


    override fun getLookMeSuccess(data: LookMeBean) {
        lastPage = data.data.lastPage
        // Sorts only this page, newest updateTimeLong first. A missing item or time counts as -1
        // and sorts last, so 5, 9 and none become 9, 5, none.
        Collections.sort(data.data.data, LookMeBeanComparator())
        if(page == 1) {
            dataList.clear()
            dataList.addAll(data.data.data)
            mAdapter.notifyDataSetChanged()
        } else {
            // Adapter positions include header rows: with 1 header and 20 items, 10 new rows are
            // inserted from position 21.
            val start = mAdapter.headerLayoutCount + dataList.size
            dataList.addAll(data.data.data)
            mAdapter.notifyItemRangeInserted(start, data.data.data.size)
        }
    }

    override fun showLoading() {
        // Only the first page uses the swipe spinner, and a pull gesture will already have shown
        // it.
        if(page == 1 && !srl_have_seen_mine.isRefreshing) {
            srl_have_seen_mine.isRefreshing = true
        }
    }

    override fun hideLoading() {
        if(srl_have_seen_mine.isRefreshing) {
            srl_have_seen_mine.isRefreshing = false
        }
        mAdapter.loadMoreComplete()
    }

    private fun initRecycler() {
        mAdapter = HaveSeenMineAdapter(dataList)
        rv_have_seen_mine.adapter = mAdapter
        mAdapter.setOnLoadMoreListener({
            page++
            if(page > lastPage) {
                mAdapter.loadMoreEnd()
            } else {
                mPresenter?.getLookMe()
            }
        }, rv_have_seen_mine)
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let {
                jumpCompanyDetailsActivity(it.companyId)
            }
        }
        mAdapter.setEmptyView(R.layout.view_empty_have_seen_mine, fl_have_seen_mine)
    }

    private fun initSwipeRefreshLayout() {
        srl_have_seen_mine.setOnRefreshListener(mOnRefreshListener)
        srl_have_seen_mine.setupDefaultColors()
    }

    private fun jumpCompanyDetailsActivity(companyId: Int) {
        ARouter.getInstance().build("/recruit/activity/companyDetails")
            .withInt("companyId", companyId).navigation()
    }

    private class LookMeBeanComparator : Comparator<LookMeBean.Data.DataX> {
        override fun compare(o1: LookMeBean.Data.DataX?, o2: LookMeBean.Data.DataX?): Int =
            compareValues(o2?.updateTimeLong ?: -1L, o1?.updateTimeLong ?: -1L)
    }

}
