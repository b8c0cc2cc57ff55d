/*
 * Models the Gson-bound body of the attendance details response: a list of day entries, each
 * holding its attendance records, plus a time string and two counts.
 */
package com.yz.checking_in.api

import com.google.gson.annotations.SerializedName

/**
 * Only the JSON keys that differ from property names carry SerializedName: he_count and
 * is_he_count bind to heCount and isHeCount, while list and time bind by exact name.
 */
data class CheckingInDetailsBean(
    val list: List<CheckingInDetailsChildBean>,
    val time: String,
    @SerializedName("he_count")
    val heCount: Int,
    @SerializedName("is_he_count")
    val isHeCount: Int,
) {
    /**
     * A day entry whose attendance_list key binds to attendanceList and holds the records for that
     * day.
     */
    data class CheckingInDetailsChildBean(
        @SerializedName("attendance_list")
        val attendanceList: List<Attendance>,
        val day: Int,
        val status: Int,
        val type: Int,
    ) {
        /**
         * Gson fills these properties by reflection, so a key missing from the JSON leaves a
         * non-null String property null at runtime.
         */
        data class Attendance(
            val day: Int,
            @SerializedName("is_leave")
            val isLeave: Int,
            @SerializedName("rel_leave_time")
            val relLeaveTime: String,
            @SerializedName("rel_return_time")
            val relReturnTime: String,
            @SerializedName("exp_leave_time")
            val expLeaveTime: String,
            val status: Int,
            val address: String,
            @SerializedName("attendance_time")
            val attendanceTime: String,
            val id: Int,
            @SerializedName("staff_id")
            val staffId: String,
            val type: Int,
            val name: String,
        )
    }
}
