/*
 * Carries one vacation request's details as immutable fields; the data class supplies value
 * equality, copy and toString.
 */
package com.yz.checking_in.api

/**
 * Only audit_time, department_name, img and imgs accept null; every other field must have a value.
 */
public data class VacationDetailsBean(
    val auditName: String,
    val audit_time: Long?,
    val audit_user_id: Int,
    val company_id: Int,
    val create_time: String,
    val create_times: Long,
    val department_name: String?,
    val details: String,
    val end_time: Long,
    val id: Int,
    val img: String?,
    val imgs: String?,
    val is_read: Int,
    val name: String,
    val position: String,
    val refuse_details: String,
    val start_time: Long,
    val type: Int,
    val typeName: String,
    val uid: Int
)
