/*
 * A record holding date parts, counts and flags plus a nested list of Children entries; both
 * levels are immutable data classes.
 */
package com.yz.checking_in.api

data class StatisticsPersonAloneBean(
    val attendance_date: Int,
    val children: List<Children>,
    val year: String,
    val month: String,
    val day: String,
    val name: String,
    val date:String,
    val id: Int,
    val late: Int,
    val miss: Int,
    val flag: Int,
    val staff_id: String
) {
    /**
     * Its year, month, day and staff_id are Int, while the outer record keeps them as String.
     */
    data class Children(
        val address: String,
        val attendance_time: Long,
        val company_id: Int,
        val day: Int,
        val flag: Int,
        val id: Int,
        val month: Int,
        val staff_id: Int,
        val status: Int,
        val type: Int,
        val abnormal: Int,
        val time_detail_id: Int,
        val year: Int
    )
}
