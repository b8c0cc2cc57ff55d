/*
 * Models one page of browsing history, with paging counters beside a list of Data entries, each of
 * which carries a job posting's fields together with look_id and look_time. Being data classes,
 * both get value-based equals, hashCode, copy and componentN functions built from their
 * constructor properties.
 */
package com.yz.recruit.bean

data class BrowsingHistoryBean(
    val current_page: Int,
    val `data`: List<Data>,
    val last_page: Int,
    val per_page: Int,
    val total: Int
) {
    /**
     * Every field is declared non-null, and look_time is a String whereas ctime, start_time,
     * end_time and update_time are Int.
     */
    data class Data(
        val address: String,
        val cityName: String,
        val category: Int,
        val cityid: Int,
        val company_id: Int,
        val company_name: String,
        val company_type: Int,
        val ctime: Int,
        val education: Int,
        val end_time: Int,
        val hr_id: Int,
        val id: Int,
        val industry_id: Int,
        val job_content: String,
        val job_content_remarks: String,
        val job_department: String,
        val job_good: String,
        val job_name: String,
        val job_number: Int,
        val job_state: Int,
        val keyword: String,
        val latitude: String,
        val logo: String,
        val longitude: String,
        val look_id: Int,
        val look_time: String,
        val numbers: Int,
        val recruit_kind: Int,
        val salary: Int,
        val salary_max: Int,
        val salary_min: Int,
        val salary_month: Int,
        val start_time: Int,
        val stat: Int,
        val state: Int,
        val state_c: Int,
        val update_time: Int,
        val work_year: Int
    )
}
