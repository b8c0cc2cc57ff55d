/*
 * Holds one team statistics result as immutable data classes: the outer class keeps two counts and
 * a list of ResBean rows, and each row can carry a list of Children records.
 */
package com.yz.checking_in.api

data class StatisticsTeamAloneBean(
    val appName: String,
    val res: List<ResBean>,
    val staffCount: Int,
    val staffNumber: Int
){
    /**
     * children is nullable, so reading code must handle a missing list separately from an empty
     * one.
     */
    data class ResBean(
        val address_abnormal: Int,
        val children: List<Children>?,
        val day: Int,
        val facility_abnormal: Int,
        val id: Int,
        val is_free: Int,
        val late: Int,
        val miss: Int,
        val name: String,
        val staff_id: String
    )

    data class Children(
        val abnormal: Int,
        val address: String,
        val attendance_date: Int,
        val attendance_time: Long,
        val flag: Int,
        val id: Int,
        val staff_id: Int,
        val status: Int,
        val time_detail_id: Int,
        val type: Int
    )
}
