/*
 * Holds one page of HR message records parsed by Gson, with paging counters mapped from snake_case
 * JSON keys.
 */
package com.yz.recruit.bean

import com.google.gson.annotations.SerializedName

data class HrComeMessageBean(
    @SerializedName ("current_page")
    val currentPage: Int = -1,
    val data: List<HrComeMessageChildBean>,
    @SerializedName ("last_page")
    val lastPage: Int = -1,
    @SerializedName ("per_page")
    val perPage: Int = -1,
    val total: Int
)
