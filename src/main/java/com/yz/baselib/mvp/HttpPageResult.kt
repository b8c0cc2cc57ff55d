/*
 * Holds one page of a paged HTTP list, and getEmpty builds a page with only total set and an empty
 * non-null list.
 */
package com.yz.baselib.mvp

data class HttpPageResult<D>(
    val total: Int,
    val per_page: Int,
    val current_page: Int,
    val last_page: Int,
    val data: ArrayList<D>?
) {
    companion object {
        fun <D> getEmpty(total: Int): HttpPageResult<D> {
            return HttpPageResult<D>(
                total,
                0,
                0,
                0,
                ArrayList()
            )
        }
    }
}
