/*
 * Models a page of comments; isAgree is mutable so an item can be updated in place.
 */
package com.yz.baselib.api

/** 评论列表 */
data class EvaluateBean(val lastPage: Int, val data: List<Data>) {
    data class Data(
        val id: Int,
        val content: String,
        val create_time: String,
        val mobile: String,
        val img: String?,
        var isAgree: Int
    )
}
