/*
 * Holds one page of deal records parsed with Gson, where SerializedName maps the snake_case JSON
 * keys onto the camelCase properties.
 */
package com.yz.recruit.bean

import com.google.gson.annotations.SerializedName

data class MineDealListBean(
    val data: List<Data>,
    val pages: Pages
) {

    /**
     * Select is a mutable var that defaults to false and is not tied to any SerializedName key.
     */
    data class Data(
        @SerializedName("addtime")
        val addTime: Long,
        val id: Int,
        val no: String,
        val title: String,
        @SerializedName("viewpdf_url")
        val pdfUrl: String,
        val type: Int,
        var select: Boolean = false
    )

    data class Pages(
        @SerializedName("current_page")
        val currentPage: Int,
        @SerializedName("last_page")
        val lastPage: Int,
        @SerializedName("per_page")
        val perPage: Int,
        val total: Int
    )
}
