/*
 * Models a nested payload that Gson maps from snake_case JSON keys via @SerializedName: a
 * top-level list of named staff entries plus time and week strings. Each entry holds its own leave
 * records and attendance records.
 */
package com.yz.checking_in.api

import com.google.gson.annotations.SerializedName

data class TeamStatisticsSunBean(
    val list: List<ListBean>,
    val time: String,
    val week: String
) {
    /**
     * The entry and both kinds of nested record each carry their own staffId field.
     */
    data class ListBean(
        val leave: List<LeaveBean>,
        val list: List<ListChildBean>,
        val name: String,
        @SerializedName("staff_id")
        val staffId: String,
        @SerializedName("time_detail_id")
        val timeDetailId: Int
    ) {
        /**
         * leaveTime and returnTime are Long values read from leave_time and return_time.
         */
        data class LeaveBean(
            @SerializedName("leave_time")
            val leaveTime: Long,
            @SerializedName("return_time")
            val returnTime: Long,
            @SerializedName("staff_id")
            val staffId: String,
            val status: Int
        )

        /**
         * attendanceTime is a Long, while id, num, status and type are plain Ints.
         */
        data class ListChildBean(
            @SerializedName("attendance_time")
            val attendanceTime: Long,
            val id: Int,
            val num: Int,
            @SerializedName("staff_id")
            val staffId: String,
            val status: Int,
            @SerializedName("time_detail_id")
            val timeDetailId: Int,
            val type: Int
        )
    }
}
