/*
 * Holds one attendance record read by Gson; JSON key attendance_time fills attendanceTime, and
 * address may be null.
 */
package com.yz.checking_in.api

import com.google.gson.annotations.SerializedName

data class AloneCheckingInStatisticsBean(
    val address: String?,
    @SerializedName("attendance_time")
    val attendanceTime: Long,
    val day: Int,
    val month: Int,
    val name: String,
    val status: Int,
    val type: Int,
    val year: Int
)
