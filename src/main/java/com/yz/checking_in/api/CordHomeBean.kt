/*
 * Immutable data holder that groups location values, a list of RecordBean entries and a list of
 * WorkTime entries, plus the nullable wifi and report fields; the nested classes only carry values
 * and contain no logic.
 */
package com.yz.checking_in.api

data class CordHomeBean(
    val address: String,
    val company_id: Int,
    val distance: Int,
    val lat: Double,
    val lnt: Double,
    val record: List<RecordBean>,
    val workTime: List<WorkTime>,
    val iswifi: Int,
    val wifi: String?,
    val report: Long?,
) {
    /**
     * MIN_REPORT and MAX_REPORT give a range of 1 to 1440 (60 * 24) for report, but nothing in
     * this class checks or clamps report against them.
     */
    companion object {
        const val MIN_REPORT: Long = 1
        const val MAX_REPORT: Long = 60 * 24
    }

    data class RecordBean(
        val abnormal: Int,
        val attendance_time: String,
        val id: Int,
        val status: Int,
        val time_detail_id: Int,
        val type: Int,
        val address: String,
    )

    data class WorkTime(
        val add_times: String,
        val begin_time: String,
        val company_id: Int,
        val end_sign_time: Long,
        val end_work_time: Long,
        val first_create_time: String,
        val flag: Int,
        val id: Int,
        val start_sign_time: Long,
        val start_work_time: Long,
        val stop_time: String,
        val work_type: Int,
    )
}
