/*
 * Holds one page of invite records for a referrer, with the page number, last page, page size and
 * total count. Each record tracks whether the invite was accepted, verified and meets the
 * standard. The page size is a String, while the other counts are Ints.
 */
package com.yz.baselib.api

data class RecommendMyAwardListBean(
    val current_page: Int,
    val data: List<DataBean>,
    val last_page: Int,
    val per_page: String,
    val total: Int
) {
    /**
     * isLastElement is the only mutable field, so it can be set after the list is built, for
     * example to mark the final row.
     */
    data class DataBean(
        val add_time: Int, //添加时间
        val base_state: Int, //是否邀请 0未邀请 1已邀请（处理）
        val city_code: String,
        val create_time: String,
        val end_time: Long, //同意邀请时间
        val id: Int,
        val ip: String,
        val parent_id: Int, //推荐人id
        val phone: String, //手机号
        val phone_id: String,
        val type: Int, //工种id
        val update_time: String,
        val verify_state: Int, //是否通过
        val ability_state: Int, //是否达标 0未达标 1达标
        val work_id: Int,
        var isLastElement: Boolean = false
    )
}
