/*
 * Lists integral products below a header view, with pull-to-refresh, scroll-to-load-more, a button
 * to the exchange record screen and taps that open a product's details. The adapter is built from
 * dataList, and the success callback then changes that list itself before notifying the adapter.
 * Paging follows page, loadedPage and lastPage: refresh resets page to 1, and load-more asks for
 * the page after the last one loaded. The first page is requested once the root view is attached.
 */
package com.yz.recruit.ui.signin.ui

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.utils.StatusBarUtil
import com.yz.recruit.R
import com.yz.recruit.bean.IntegralProductListBean
import com.yz.recruit.ui.signin.adapter.IntegralProductListAdapter
import com.yz.recruit.ui.signin.mvp.contract.IntegralProductListContract
import com.yz.recruit.ui.signin.mvp.presenter.IntegralProductListPresenter
import com.yz.recruit.weight.MySimpleLoadMoreView
import com.yz.viewlibrary.view.ToolbarNavigationView

class IntegralProductListActivity : BaseMvpActivity<IntegralProductListContract.View, IntegralProductListPresenter>(), IntegralProductListContract.View {

    override fun getLayoutRes(): Int {
        return R.layout.activity_integral_product_list
    }

    override fun createPresenter(): IntegralProductListPresenter {
        return IntegralProductListPresenter()
    }

    /**
     * page is a public var so the contract can read and set it. lastPage stays -1 until the first
     * success, so any earlier load-more ends at once. loadedPage changes only on success, so a
     * failed page is asked for again on the next scroll.
     */
    override var page: Int = 1
    private var lastPage = -1
    private var loadedPage = 1
    /**
     * Rows from every page collect here in arrival order and are cleared only when page 1 arrives.
     */
    private val dataList: MutableList<IntegralProductListBean.Data> = ArrayList()
    private val mAdapter: IntegralProductListAdapter by lazy { IntegralProductListAdapter(dataList = dataList) }
    /**
     * The swipe gesture and the first posted refresh share this listener. Setting page to 1 does
     * not show the spinner; showLoading does that.
     */
    private val mOnRefreshListener: OnRefreshListener by lazy {
        OnRefreshListener {
            page = 1
            mPresenter?.httpGetIntegralProductList()
        }
    }

    override fun createLater() {
        //设置StatusBar
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        //设置黑色状态栏
        StatusBarUtil.setLightMode(this)
        val mToolbarNavigationView = findViewById<ToolbarNavigationView>(R.id.toolbar_integral_product_list)
        // Gives the toolbar a white title and back icon over a transparent background, to suit the
        // translucent status bar set above.
        setToolbarNavigationTitle(
                toolbarView = mToolbarNavigationView,
                title = "积分兑换",
                titleColor = ContextCompat.getColor(this, android.R.color.white),
                backResId = R.mipmap.iv_back_white,
                bgTransparent = true)
        initSwipeRefreshLayout()
        initRecycler()
        findViewById<AppCompatTextView>(R.id.btn_integral_product_list).setOnClickListener {
            //兑换记录
            ARouter.getInstance()
                    .build("/recruit/activity/exchangeRecord")
                    .navigation(this)
        }
        findViewById<ConstraintLayout>(R.id.cl_integral_product_list_root).post {
            //开始刷新
            mOnRefreshListener.onRefresh()
        }
    }

    private fun initSwipeRefreshLayout() {
        val mSwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.srl_integral_product_list)
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener)
        mSwipeRefreshLayout.setupDefaultColors()
    }

    private fun initRecycler() {
        //recyclerView
        val mRecyclerView = findViewById<RecyclerView>(R.id.rv_integral_product_list)
        mRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            it.adapter = mAdapter
        }
        //loadMore
        mAdapter.apply {
            // Replaces the adapter's default load-more footer.
            setLoadMoreView(MySimpleLoadMoreView())
            val mLoadMoreListener = RequestLoadMoreListener {
                // Page is set to the one after the last loaded page before the check. With
                // last_page 2, a scroll on page 2 makes it 3, which is above 2, so the footer shows
                // the end.
                page = loadedPage + 1
                if (page > lastPage) {
                    mAdapter.loadMoreEnd()
                } else {
                    mPresenter?.httpGetIntegralProductList()
                }
            }
            setOnLoadMoreListener(mLoadMoreListener, mRecyclerView)
            // The header pushes every data row down by headerLayoutCount positions, and both the
            // click handler and the insert notification correct for this.
            addHeaderView(createHeadView())
            setOnItemChildClickListener { adapter, view, position ->
                val data = mAdapter.getItem(position - mAdapter.headerLayoutCount)
                data?.let {
                    jumpDetails(it.id)
                }
            }
        }
    }

    private fun createHeadView(): View {
        return LayoutInflater.from(this).inflate(R.layout.view_integral_product_list_head, null, false)
    }

    override fun onGetIntegralProductListSuccess(bean: IntegralProductListBean) {
        lastPage = bean.last_page
        loadedPage = page
        if (page == 1) {
            // Only page 1 clears the list, so a refresh drops the rows from earlier pages.
            dataList.clear()
        }
        // Inside the loop, bean names each row and shadows the response. index is the row's
        // position within this response only, so the first row of page 2 also gets index 0.
        for ((i, bean) in bean.data.withIndex()) {
            bean.index = i
            dataList.add(bean)
        }
        if (page == 1) {
            // A full refresh covers both the removed rows and the new ones.
            mAdapter.notifyDataSetChanged()
        } else {
            // Runs after dataList has grown, so the start is worked out from the new data size
            // less the added rows, plus the header count.
            mAdapter.notifyItemRangeInserted(dataList.size - bean.data.size + mAdapter.headerLayoutCount, bean.data.size)
        }
    }

    /**
     * Opens the details route and passes the product id as an Int extra under
     * parameter_product_id.
     */
    private fun jumpDetails(productId: Int) {
        ARouter
                .getInstance()
                .build("/recruit/activity/integralProductDetails")
                .withInt("parameter_product_id", productId)
                .navigation(this)
    }

    override fun showLoading() {
        val mSwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.srl_integral_product_list)
        //显示刷新
        if (page == 1 && !mSwipeRefreshLayout.isRefreshing) {
            mSwipeRefreshLayout.isRefreshing = true
        }
    }

    override fun hideLoading() {
        val mSwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.srl_integral_product_list)
        //隐藏刷新
        if (mSwipeRefreshLayout.isRefreshing) {
            mSwipeRefreshLayout.isRefreshing = false
        }
        // This runs whenever loading ends, so the footer leaves its loading state even after a
        // refresh.
        mAdapter.loadMoreComplete()
    }
}
