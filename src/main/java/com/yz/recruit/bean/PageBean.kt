/*
 * Generic page wrapper whose data holds T items, with SerializedName mapping the snake_case paging
 * keys.
 */
package com.yz.recruit.bean

import com.google.gson.annotations.SerializedName

data class PageBean<T>(
    @SerializedName("current_page")
    val currentPage: Int,
    val data: List<T>,
    @SerializedName("last_page")
    val lastPage: Int,
    @SerializedName("per_page")
    val perPage: Int,
    val total: Int
)
