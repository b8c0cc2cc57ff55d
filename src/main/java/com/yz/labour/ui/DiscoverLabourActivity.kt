/*
 * Shows a searchable, paged list of labour entries with pull-to-refresh and load-more. Setup in
 * createLater wires the views and then starts the first load through the same refresh listener
 * that swipe and search use. That listener resets the page to 1 and asks the presenter to fetch.
 * The presenter reads getPage and getKeyWord back from this view. On success, page 1 replaces the
 * list, later pages are appended, and the response's last page number caps further loading.
 */
package com.yz.labour.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.commonlib.view.YzEditText
import com.yz.labour.R
import com.yz.labour.adapter.DiscoverLabourAdapter
import com.yz.labour.api.LabourListBean
import com.yz.labour.mvp.contract.LabourListContract
import com.yz.labour.mvp.presenter.LabourListPresenter
import com.yz.viewlibrary.view.ToolbarNavigationView

/**
 * 发现工务
 */
class DiscoverLabourActivity : BaseMvpActivity<LabourListContract.View, LabourListPresenter>(), LabourListContract.View {

    /**
     * 页码
     */
    private var mPage: Int = 1
    /**
     * Holds last_page from the latest response; starting at -1 means a load-more before any
     * success makes mPage 2, which is greater than -1, so the list is ended instead of requested.
     */
    private var mLastPage = -1

    private lateinit var mAdapter: DiscoverLabourAdapter
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var mSearchEditText: YzEditText
    private lateinit var mSearchEditTextHint: View

    override fun onTouchEvent(event: MotionEvent): Boolean {
        hideSoftKeyboard() // 触摸其他区域时，隐藏键盘
        return super.onTouchEvent(event)
    }

    override fun getLayoutRes(): Int = R.layout.activity_discover_labour

    override fun createPresenter(): LabourListPresenter {
        return LabourListPresenter()
    }

    override fun createLater() {
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_discover_labour),
                "劳务承接"
        )

        mSwipeRefreshLayout = findViewById(R.id.srl_discover_labour)
        mSearchEditText = findViewById(R.id.et_discover_labour_search)
        mSearchEditTextHint = findViewById(R.id.tv_search_discover_labour_hint)
        initSwipeRefreshLayout()
        initRecyclerView()
        initEvent()
        // Posting defers the first load to the view's message queue and routes it through the
        // refresh listener, so it resets the page and shows the spinner exactly as a swipe would.
        mSwipeRefreshLayout.post {
            mOnRefreshListener.onRefresh()
        }
    }

    /**
     * 获取到当前的页码
     */
    override fun getPage(): Int {
        return mPage
    }

    /**
     * 获取到搜索框的关键词
     */
    override fun getKeyWord(): String {
        // Read by the presenter when it builds each request; trimming means whitespace-only input
        // is sent as an empty keyword.
        return mSearchEditText.text.toString().trim()
    }

    /**
     * The page check decides replace versus append, e.g. a refresh or search replaces old rows
     * while pages 2 and up add to them; mLastPage is updated first so the next load-more compares
     * against it.
     */
    override fun onGetLabourListSuccess(data: LabourListBean) {
        mLastPage = data.pages.last_page
        if (getPage() == 1) {
            mAdapter.setNewData(data.data)
        } else {
            mAdapter.addData(data.data)
        }
    }

    /**
     * Only page 1 uses the swipe spinner; later pages rely on the adapter's load-more footer.
     */
    override fun showLoading() {
        if (getPage() == 1) {
            if (!mSwipeRefreshLayout.isRefreshing) {
                mSwipeRefreshLayout.isRefreshing = true
            }
        }
    }

    /**
     * Runs after any request, so it clears both the spinner and the load-more footer whatever page
     * was loaded.
     */
    override fun hideLoading() {
        if (mSwipeRefreshLayout.isRefreshing) {
            mSwipeRefreshLayout.isRefreshing = false
        }
        mAdapter.loadMoreComplete()
    }


    /**
     * Shared by the swipe gesture, the initial load and the search key; resetting mPage makes the
     * result replace the list.
     */
    private val mOnRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        mPage = 1
        mPresenter?.httpGetDiscoverLabourList()
    }

    private fun initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener)
        mSwipeRefreshLayout.setupDefaultColors()
    }

    private fun initRecyclerView() {
        mAdapter = DiscoverLabourAdapter()

        val view:RecyclerView = findViewById(R.id.rv_discover_labour)
        view.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.view_empty_discover_labour, findViewById<FrameLayout>(R.id.fl_discover_labour))

        // mPage is incremented before the check, e.g. with mLastPage 3 and mPage 3, it becomes 4 >
        // 3, so loadMoreEnd is called and no request is made; the next refresh sets it back to 1.
        mAdapter.setOnLoadMoreListener({
            mPage ++
            if(getPage() > mLastPage){
                mAdapter.loadMoreEnd()
            }else{
                mPresenter?.httpGetDiscoverLabourList()
            }
        }, view)
    }

    private fun initEvent() {

        mSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 输入框 hint 显示/隐藏切换
                val isNormal = s == null || s.isEmpty()
                // INVISIBLE rather than GONE keeps the hint's layout space, so the layout does not
                // shift while typing.
                mSearchEditTextHint.visibility = if (isNormal) View.VISIBLE else View.INVISIBLE
            }
        })
        // Returns true for every action id, so all editor actions are consumed; only the search
        // action triggers a new page-1 query.
        mSearchEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftKeyboard()
                mOnRefreshListener.onRefresh() // 搜索框的关键字提交搜索
            }
            return@setOnEditorActionListener true
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            hideSoftKeyboard()
            // getItem may yield null, in which case the click does nothing.
            val item = mAdapter.getItem(position)
            item?.let {
                jumpLabourDetails(it.id)
            }
        }
    }

    /**
     * 跳转到工务详情
     */
    private fun jumpLabourDetails(labourId: Int) {
        // The route path and the extra key must match what the details screen registers and reads.
        ARouter.getInstance().build("/labour/activity/labourDetails")
                .withInt("parameter_labour_id", labourId)
                .navigation(this)
    }

    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(this,
                mSearchEditText
        )
    }

    /**
     * These answers tell the shared presenter that this screen lists all entries and never
     * deletes; -1 is the delete id and the delete callback does nothing.
     */
    override fun isGetMineLabour(): Boolean = false // 获取全部工务列表
    override fun getDeleteLabourId(): Int = -1
    override fun onDeleteLabourSuccess(): Unit = Unit
}
