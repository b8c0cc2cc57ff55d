/*
 * Immutable holder for clock-in rules: address, distance, sign window strings, weekday numbers, an
 * integer wifi flag with a nullable wifi string, and a list of StartTime records.
 */
package com.yz.checking_in.api

data class ClockInExplainBean(
    val address: String,
    val distance: Int,
    val end_sign_time: String,
    val start_sign_time: String,
    val start_time: List<StartTime>,
    val week: List<Int>,
    val iswifi: Int,
    val wifi: String?
){
    /**
     * Each entry carries its own sign and work times as strings, plus integer ids and flags.
     */
    data class StartTime(
        val add_times: String,
        val begin_time: String,
        val company_id: Int,
        val end_sign_time: String,
        val end_work_time: String,
        val first_create_time: String,
        val flag: Int,
        val id: Int,
        val start_sign_time: String,
        val start_work_time: String,
        val stop_time: String,
        val work_type: Int
    )
}
