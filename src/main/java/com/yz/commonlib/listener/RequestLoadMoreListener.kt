/*
 * Paging hook: subclasses load data by page and size, optionally reshaping returned lists.
 */
package com.yz.commonlib.listener

/**
 * {
 *
 *
 * @Description: 网络请求加载更多
 *
 *
 * }
 */
abstract class RequestLoadMoreListener<T> {
    open fun handleData(list: List<T>?): List<T>? {
        return list
    }

    abstract fun onLoadData(page: Int, pageSize: Int)
}
