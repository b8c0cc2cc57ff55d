/*
 * Shows a paged list of legal consultations as the view side of an MVP pair. The presenter reads
 * page and reports back through getLegalConsultingListSuccess, showLoading and hideLoading. mPage
 * and lastPage are shared by refresh, load-more and the success callback: refresh resets the page
 * to 1, load-more increments it and stops past lastPage, and success replaces or appends data
 * depending on the page. The first load is started by posting onRefresh after setup, and tapping
 * an item opens the details screen through ARouter.
 */
package com.yz.recruit.ui.main.menu.legal

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.yz.baselib.api.LegalConsultingDetailsBean
import com.yz.baselib.api.LegalConsultingListBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setupDefaultColors
import com.yz.recruit.R
import com.yz.recruit.adapter.LegalConsultingAdapter
import com.yz.recruit.mvp.contract.LegalConsultingContract
import com.yz.recruit.mvp.presenter.LegalConsultingPresenter
import com.yz.resourcelib.util.EmptyViewUtil

/**
 * 法律咨询
 */
class LegalConsultingActivity :
    BaseMvpActivity<LegalConsultingContract.View, LegalConsultingPresenter>(),
    LegalConsultingContract.View {

    private lateinit var mAdapter: LegalConsultingAdapter
    private var mPage = 1
    /**
     * lastPage stays at -1 until the first response arrives. Any load-more before then makes mPage
     * 2, which is greater than -1, so paging ends at once.
     */
    private var lastPage = -1

    /**
     * The lazy property lets the swipe gesture and the initial post share one listener instance.
     */
    private val mOnRefreshListener: SwipeRefreshLayout.OnRefreshListener by lazy {
        SwipeRefreshLayout.OnRefreshListener {
            // The page is reset before the request, because the presenter reads page and the
            // success callback uses page == 1 to replace the list.
            mPage = 1
            mPresenter?.getLegalConsultingList()
        }
    }

    override fun createPresenter(): LegalConsultingPresenter = LegalConsultingPresenter()

    override fun getLayoutRes(): Int = R.layout.activity_legal_consulting

    override fun createLater() {

        setToolbarNavigationTitle(findViewById(R.id.toolbar_legal_consulting), "法律咨询")

        initSwipeRefreshLayout()
        initRecycler()

        // Posting defers the first load until the view is attached. Calling the listener directly,
        // unlike a user swipe, does not start the spinner by itself.
        findViewById<SwipeRefreshLayout>(R.id.srl_legal_consulting).post {
            mOnRefreshListener.onRefresh()
        }
    }

    /**
     * The presenter reads this to know which page to request.
     */
    override val page: Int get() = mPage

    override fun getLegalConsultingListSuccess(info: LegalConsultingListBean) {
        // For example, if lastPage is 3, pages 1 to 3 load. On the next scroll mPage becomes 4,
        // which is greater than 3, so loadMoreEnd is called instead of a request.
        lastPage = info.lastPage
        // Page 1 means a refresh, so the list is replaced; any later page is appended.
        if (page == 1) {
            mAdapter.setNewData(info.data)
        } else {
            mAdapter.addData(info.data)
        }
    }

    override fun showLoading() {
        // The flag is only set when it is not already on, so a spinner started by the swipe
        // gesture is left alone.
        if (!findViewById<SwipeRefreshLayout>(R.id.srl_legal_consulting).isRefreshing){
            findViewById<SwipeRefreshLayout>(R.id.srl_legal_consulting).isRefreshing = true
        }
    }

    override fun hideLoading() {
        if (findViewById<SwipeRefreshLayout>(R.id.srl_legal_consulting).isRefreshing){
            findViewById<SwipeRefreshLayout>(R.id.srl_legal_consulting).isRefreshing = false
        }
        // This resets the load-more footer after every request ends, whether refresh or load-more
        // started it.
        mAdapter.loadMoreComplete()
    }

    private fun initSwipeRefreshLayout() {
        findViewById<SwipeRefreshLayout>(R.id.srl_legal_consulting).run {
            setOnRefreshListener(mOnRefreshListener)
            setupDefaultColors()
        }
    }

    private fun initRecycler() {
        mAdapter = LegalConsultingAdapter()
        findViewById<RecyclerView>(R.id.rv_legal_consulting).run {
            adapter = mAdapter
            mAdapter.setEmptyView(
                EmptyViewUtil.getView(
                    this@LegalConsultingActivity,
                    R.mipmap.ic_empty_search_record,
                    R.string.empty_search_record_hint
                )
            )
            // mPage is incremented before the check, so it stays past lastPage after loadMoreEnd
            // until a refresh resets it to 1.
            mAdapter.setOnLoadMoreListener({
                mPage++
                if (mPage > lastPage) {
                    mAdapter.loadMoreEnd()
                } else {
                    mPresenter?.getLegalConsultingList()
                }
            }, findViewById(R.id.rv_legal_consulting))
            // Only a non-null item opens the details screen.
            mAdapter.onItemClickListener =
                OnItemClickListener { _: BaseQuickAdapter<*, *>?, _: View?, position: Int ->
                    if (mAdapter.getItem(position) != null) {
                        mAdapter.getItem(position)?.let { jumpDetailsActivity(it) }
                    }
                }
        }
    }

    private fun jumpDetailsActivity(legalConsultingDetailsBean: LegalConsultingDetailsBean) {
        // The extra key is LegalConsultingDetailsActivity.Config.parameters, the same key the
        // details screen reads.
        ARouter.getInstance()
            .build("/recruit/activity/legalConsultingDetails")
            .withParcelable(LegalConsultingDetailsActivity.Config.parameters, legalConsultingDetailsBean)
            .navigation()
    }
}
