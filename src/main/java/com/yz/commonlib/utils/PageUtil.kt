package com.yz.commonlib.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yz.baselib.mvp.HttpPageResult
import com.yz.commonlib.listener.RequestLoadMoreListener

/**
 * Paged list: pull-to-refresh on [srl] loads page 1, reaching the end of [rv] loads the next page
 * through the listener, and [handleData] puts each answer into [adapter]. [emptyView] shows when
 * the list is empty, [tlMessage] (if any) when no page is left, and [ignoreVisible] hides the
 * adapter's "no more data" row.
 */
class PageUtil<T>(
    context: Context?,
    private val pageSize: Int,
    private val srl: SwipeRefreshLayout?,
    private val tlMessage: View?,
    private val rv: RecyclerView,
    private val adapter: BaseQuickAdapter<T, *>,
    private val ignoreVisible: Boolean,
    private val emptyView: View?
) {
    @set:JvmName("updateListener")
    var listener: RequestLoadMoreListener<T>? = null

    /** The page being loaded or last loaded, from 1. */
    @get:JvmName("pageIndexValue")
    var pageIndex = 1
        private set

    private var loadingData = false

    init {
        srl?.setOnRefreshListener { doRefresh() }
        adapter.setOnLoadMoreListener({ loadMore() }, rv)
    }

    fun setListener(listener: RequestLoadMoreListener<T>?) {
        this.listener = listener
    }

    fun getPageIndex(): Int = pageIndex

    fun setLoadingData(b: Boolean) {
        loadingData = b
        if (!b) srl?.isRefreshing = false
    }

    fun doRefresh() {
        pageIndex = 1
        loadingData = true
        srl?.isRefreshing = true
        adapter.setEnableLoadMore(false)
        listener?.onLoadData(pageIndex, pageSize)
    }

    private fun loadMore() {
        if (loadingData) return
        loadingData = true
        pageIndex++
        listener?.onLoadData(pageIndex, pageSize)
    }

    /** [total] is the number of records on the server; null [data] means the load failed. */
    fun handleData(total: Int, data: List<T>?) {
        setLoadingData(false)
        adapter.setEnableLoadMore(true)
        if (data == null) {
            if (pageIndex > 1) {
                pageIndex--
                adapter.loadMoreFail()
            }
            return
        }
        val list = listener?.handleData(data) ?: data
        if (pageIndex == 1) {
            if (emptyView != null && adapter.emptyView == null) adapter.setEmptyView(emptyView)
            adapter.setNewData(list.toMutableList())
        } else {
            adapter.addData(list)
        }
        val more = adapter.data.size < total && list.isNotEmpty()
        if (more) adapter.loadMoreComplete() else adapter.loadMoreEnd(ignoreVisible)
        tlMessage?.visibility = if (!more && adapter.data.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun handleData(page: HttpPageResult<T>?, data: List<T>?) {
        if (page == null) handleData(0, null) else handleData(page.total, data)
    }
}
