/*
 * Models a paged list of companies parsed by Gson. LookMeBean wraps Data, which holds the paging
 * counters and a list of DataX entries. It is not Parcelable.
 */
package com.yz.recruit.bean

import com.google.gson.annotations.SerializedName

data class LookMeBean(
    val data: Data
) {
    data class Data(
        @SerializedName("current_page")
        val currentPage: Int = -1,
        val data: List<DataX>,
        @SerializedName("last_page")
        val lastPage: Int = -1,
        @SerializedName("per_page")
        val perPage: Int = -1,
        val total: Int
    ) {
        /**
         * updateTime and updateTimeLong map to two separate JSON keys, update_time and
         * update_times. Only imgName and logoName are nullable.
         */
        data class DataX(
            val address: String,
            @SerializedName("company_id")
            val companyId: Int = -1,
            @SerializedName("img_name")
            val imgName: String?,
            @SerializedName("logo_name")
            val logoName: String?,
            val name: String,
            val type: Int = -1,
            @SerializedName("update_time")
            val updateTime: String,
            @SerializedName("update_times")
            val updateTimeLong: Long
        )
    }
}
