/*
 * Immutable holder of nine integer counters, compared and copied field by field as a data class.
 */
package com.yz.checking_in.api

data class StatisticsBean(
    val adressAbnormal: Int,
    val early: Int,
    val facilityAbnormal: Int,
    val full: Int,
    val late: Int,
    val miner: Int,
    val miss: Int,
    val shouldFull: Int,
    val work: Int
)
