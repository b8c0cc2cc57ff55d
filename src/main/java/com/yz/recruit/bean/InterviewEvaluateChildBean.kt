/*
 * Holds one page of InterviewEvaluateChildData items; JSON keys currentPage, last_page and
 * per_page map to these properties, which default to -1.
 */
package com.yz.recruit.bean

import com.google.gson.annotations.SerializedName

data class InterviewEvaluateChildBean(
    @SerializedName("currentPage")
    val current_page: Int = -1,
    val data: List<InterviewEvaluateChildData>,
    @SerializedName("last_page")
    val lastPage: Int = -1,
    @SerializedName("per_page")
    val perPage: Int = -1,
    val total: Int
)
