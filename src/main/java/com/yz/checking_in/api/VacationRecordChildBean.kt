/*
 * Holds one page of vacation records as a list of summary rows, along with its paging counters.
 */
package com.yz.checking_in.api

public data class VacationRecordChildBean(
    val current_page: Int,
    val data: List<DataChildBean>,
    val last_page: Int,
    val per_page: Int,
    val total: Int
    ) {
    /**
     * Each row keeps a subset of the detail fields, and only department_name may be null.
     */
    data class DataChildBean(
        val create_times: Long,
        val start_time: Long,
        val department_name: String?,
        val id: Int,
        val name: String,
        val type: Int,
        val typeName: String,
        val uid: Int
    )
}
