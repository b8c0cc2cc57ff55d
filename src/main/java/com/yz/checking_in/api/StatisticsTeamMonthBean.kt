/*
 * Holds one flat monthly statistics row as an immutable data class; every field except id is a
 * String.
 */
package com.yz.checking_in.api

data class StatisticsTeamMonthBean(
    val adressAbnormal: String,
    val early: String,
    val facilityAbnormal: String,
    val full: String,
    val late: String,
    val miss: String,
    val name: String,
    val staff_id: String,
    val id: Int,
    val work: String
)
