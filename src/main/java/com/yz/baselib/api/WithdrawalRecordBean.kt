/*
 * Models one page of withdrawal records: paging counters wrapped around a list of DataBean rows,
 * each with card details, amount, type and create and update times.
 */
package com.yz.baselib.api

data class WithdrawalRecordBean(
    val current_page: Int,
    val data: List<DataBean>,
    val last_page: Int,
    val per_page: Int,
    val total: Int,
) {
    data class DataBean(
        val bank_add: String,
        val card_name: String,
        val card_number: String,
        val card_type: Int,
        val create_time: String,
        val id: Int,
        val money: Int,
        val type: Int,
        val update_time: String,
        val work_id: Int,
    )
}
