/*
 * Carries one page of exchange records, each with goods name, image URL and notify time, plus the
 * paging counters.
 */
package com.yz.recruit.bean

data class ExchangeRecordListBean(
    val current_page: Int,
    val data: List<Data>,
    val last_page: Int,
    val per_page: Int,
    val total: Int
) {
    data class Data(
        val des: String,
        val goods_name: String,
        val id: Int,
        val img_url: String,
        val money_des: String,
        val notify_time: Long
    )
}
