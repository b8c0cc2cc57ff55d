/*
 * Immutable data class holding one date's attendance summary and a nullable list of nested
 * Children records, so callers must handle children being null.
 */
package com.yz.checking_in.api

data class LookPersonParticularsBean(
    val address_abnormal: Int,
    val children: List<Children>?,
    val date: String,
    val day: String,
    val facility_abnormal: Int,
    val flag: Int,
    val is_free: Int,
    val miss: Int,
    val month: String,
    val year: String
) {
    /**
     * Each record stores year, month and day as Int and attendance_time as Long, unlike the String
     * date fields above.
     */
    data class Children(
        val abnormal: Int,
        val address: String,
        val attendance_date: Int,
        val attendance_time: Long,
        val day: Int,
        val flag: Int,
        val id: Int,
        val month: Int,
        val record_type : Int,
        val status: Int,
        val time_detail_id: Int,
        val type: Int,
        val year: Int
    )
}
