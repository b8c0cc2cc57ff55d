/*
 * Holds one page of collected entries with paging counters; each Data row carries an id with
 * company details, evaluation scores, status and two timestamps.
 */
package com.yz.labour.api

//雇主 收藏
data class LabourCollectBean(
    val `data`: List<Data>,
    val pages: Pages
) {

    data class Data(
        val add_time: Long,
        val company_name: String,
        val contract_evaluate: Int,
        val demand_evaluate: Int,
        val des: String,
        val hr_id: Int,
        val id: Int,
        val logo: String,
        val refresh_time: Long,
        val status: Int
    )

    /**
     * current_page and last_page show whether another page remains; per_page and total are counts.
     */
    data class Pages(
        val current_page: Int,
        val last_page: Int,
        val per_page: Int,
        val total: Int
    )
}
