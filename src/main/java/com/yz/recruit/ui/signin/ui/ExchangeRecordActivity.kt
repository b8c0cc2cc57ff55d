/*
 * Shows the user's exchange records as a paged list with pull-to-refresh and scroll-to-load-more.
 * The swipe listener and the load-more listener both set the page and ask the presenter for data.
 * The success callback stores the last page number and the page just loaded, then either replaces
 * or appends the adapter's rows. showLoading and hideLoading drive the swipe spinner for the first
 * page and close the adapter's load-more state.
 */
package com.yz.recruit.ui.signin.ui

import android.annotation.SuppressLint
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.glide.glideLoader
import com.yz.baselib.utils.StatusBarUtil
import com.yz.baselib.utils.TimeUtils
import com.yz.recruit.R
import com.yz.recruit.bean.ExchangeRecordListBean
import com.yz.recruit.ui.signin.mvp.contract.ExchangeRecordContract
import com.yz.recruit.ui.signin.mvp.presenter.ExchangeRecordPresenter
import com.yz.viewlibrary.view.ToolbarNavigationView

/**兑换记录*/
class ExchangeRecordActivity : BaseMvpActivity<ExchangeRecordContract.View, ExchangeRecordPresenter>(), ExchangeRecordContract.View {

    override fun getLayoutRes(): Int {
        return R.layout.activity_exchange_record
    }

    override fun createPresenter(): ExchangeRecordPresenter {
        return ExchangeRecordPresenter()
    }

    private val mAdapter: RvAdapter by lazy { RvAdapter() }
    /**
     * _page is the page being requested and is exposed to the contract as page. _loadedPage
     * changes only on success, and _lastPage stays -1 until the first response, so any load-more
     * before then ends at once.
     */
    private var _page: Int = 1
    private var _lastPage: Int = -1
    private var _loadedPage: Int = 1
    override val page: Int
        get() = _page

    /**
     * The swipe gesture and the first refresh posted in createLater both use this listener. It
     * resets paging to page 1 but leaves the spinner to showLoading.
     */
    private val mOnRefreshListener: OnRefreshListener by lazy {
        OnRefreshListener {
            _page = 1
            mPresenter?.httpGetExchangeRecordList()
        }
    }

    override fun createLater() {
        //设置StatusBar
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, android.R.color.white), 0)
        //设置黑色状态栏
        StatusBarUtil.setLightMode(this)
        val toolbarExchangeRecord = findViewById<ToolbarNavigationView>(R.id.toolbar_exchange_record)
        setToolbarNavigationTitle(toolbarExchangeRecord, "兑换记录")
        initSwipeRefreshLayout()
        initRecycler()
        // Posting waits until the root view is attached, so the first request starts after both
        // listeners are installed.
        findViewById<LinearLayoutCompat>(R.id.ll_exchange_record_root).post {
            //开始刷新
            mOnRefreshListener.onRefresh()
        }
    }

    private fun initSwipeRefreshLayout() {
        val mSwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.srl_exchange_record)
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener)
        mSwipeRefreshLayout.setupDefaultColors()
    }

    private fun initRecycler() {
        val mRecyclerView = findViewById<RecyclerView>(R.id.rv_exchange_record)
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = mAdapter
        val mLoadMoreListener = RequestLoadMoreListener {
            // The next page comes from the last loaded page rather than _page, so a page that
            // never succeeded is asked for again. With last_page 3 and page 3 loaded, page becomes
            // 4, which is above 3, so the footer shows the end.
            _page = _loadedPage + 1
            if (page > _lastPage) {
                mAdapter.loadMoreEnd()
            } else {
                mPresenter?.httpGetExchangeRecordList()
            }
        }
        mAdapter.setOnLoadMoreListener(mLoadMoreListener, mRecyclerView)
    }

    private class RvAdapter : BaseQuickAdapter<ExchangeRecordListBean.Data, BaseViewHolder>(R.layout.list_item_exchange_record) {

        @SuppressLint("SimpleDateFormat")
        override fun convert(helper: BaseViewHolder?, item: ExchangeRecordListBean.Data?) {
            if (helper == null)
                return
            if (item == null)
                return

            val mImageView = helper.getView<AppCompatImageView>(R.id.iv_list_item_exchange_record)
            mImageView.glideLoader(view = helper.itemView, url = item.img_url)

            // notify_time is multiplied by 1000 in Long arithmetic, which keeps a large value from
            // overflowing an Int.
            val timerToString = TimeUtils.getDateTimerToString(item.notify_time * 1000L, "yyyy.MM.dd HH:mm")
            helper.setText(R.id.tv_list_item_exchange_record_name, item.goods_name)
                    .setText(R.id.tv_list_item_exchange_record_money_des, item.money_des)
                    .setText(R.id.tv_list_item_exchange_record_time, "兑换时间：$timerToString")
        }
    }

    override fun onGetExchangeRecordListSuccess(bean: ExchangeRecordListBean) {
        _lastPage = bean.last_page
        _loadedPage = page
        // Page 1 replaces the whole list, so a refresh drops rows from earlier pages; later pages
        // are appended.
        if (page == 1) {
            mAdapter.setNewData(bean.data)
            mAdapter.notifyDataSetChanged()
        } else {
            mAdapter.addData(bean.data)
        }
    }

    override fun showLoading() {
        //显示刷新
        val mSwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.srl_exchange_record)
        // The spinner appears only for page 1, so a load-more relies on the adapter footer alone.
        if (page == 1 && !mSwipeRefreshLayout.isRefreshing) {
            mSwipeRefreshLayout.isRefreshing = true
        }
    }

    override fun hideLoading() {
        //隐藏刷新
        val mSwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.srl_exchange_record)
        if (mSwipeRefreshLayout.isRefreshing) {
            mSwipeRefreshLayout.isRefreshing = false
        }
        // This is called on every finish, so the footer is reset along with the spinner.
        mAdapter.loadMoreComplete()
    }
}
