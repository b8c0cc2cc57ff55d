/*
 * Models a paged response of application records for Gson: the wrapper holds Data, whose paging
 * counters accompany a list of DataX rows, and SerializedName maps the JSON keys onto these
 * property names.
 */
package com.yz.recruit.bean

import com.google.gson.annotations.SerializedName

data class ApplicationRecordBean(
    val data: Data
) {
    data class Data(
        @SerializedName("currentPage")
        val current_page: Int=-1,
        val data: List<DataX>,
        @SerializedName("last_page")
        val lastPage: Int=-1,
        @SerializedName("per_page")
        val perPage: Int=-1,
        val total: Int
    ) {
        /**
         * One record; Int fields default to -1 when the constructor is called without them.
         */
        data class DataX(
            @SerializedName("cityid")
            val cityId: Int=-1,
            @SerializedName("is_show")
            val isShow: Int=-1,
            @SerializedName("job_id")
            val jobId: Int=-1,
            @SerializedName("job_name")
            val jobName: String,
            val name: String,
            val cityName: String,
            val salary: Int=-1,
            val stat: Int=-1,
            @SerializedName("tj_id")
            val tjId: Int=-1,
            @SerializedName("tj_time")
            val tjTime: Long
        )
    }
}
