/*
 * Holds one page of records plus paging fields: current and last page, page size and total count.
 */
package com.yz.recruit.bean

data class IntegralRecordChildListBean(
        val current_page: Int,
        val data: List<Data>,
        val last_page: Int,
        val per_page: Int,
        val total: Int
) {
    /**
     * One record; only title is nullable.
     */
    data class Data(
            val add_time: String,
            val flag: Int,
            val good_id: Int,
            val id: Int,
            val score: Int,
            val type: Int,
            val user_id: Int,
            val title: String?
    )
}
