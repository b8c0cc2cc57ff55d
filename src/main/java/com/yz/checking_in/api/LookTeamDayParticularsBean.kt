/*
 * Immutable per-person summary holding a name and a non-null list of Children records, each
 * carrying a staff_id; only Children.address may be null.
 */
package com.yz.checking_in.api

data class LookTeamDayParticularsBean(
    val address_abnormal: Int,
    val children: List<Children>,
    val facility_abnormal: Int,
    val id: Int,
    val is_disclaimer: Int,
    val is_free: Int,
    val miss: Int,
    val name: String
) {
    data class Children(
        val abnormal: Int,
        val address: String?,
        val attendance_time: Long,
        val flag: Int,
        val id: Int,
        val staff_id: Int,
        val status: Int,
        val time_detail_id: Int,
        val type: Int
    )
}
