/*
 * Holds one page of nearby job positions as decoded by Gson from a JSON response. The outer class
 * carries the item list plus paging info, and each item flattens job, company and location fields
 * into one record. Each @SerializedName ties a property to its snake_case JSON key, so renaming a
 * Kotlin property leaves the mapping unchanged while changing an annotation string breaks it.
 */
package com.yz.recruit.bean

import com.google.gson.annotations.SerializedName

/**
 * The list behind key "datas" is nullable, so callers must treat a missing or null list as no
 * results. Both this class and Pages expose a total read from their own "total" key.
 */
data class NearbyPositionBean(
    @SerializedName("datas")
    val `data`: List<Data>?,

    @SerializedName("pages")
    val pages: Pages,

    @SerializedName("total")
    val total: Int
) {
    /**
     * One position entry, with latitude and longitude kept as strings rather than numbers. The -1
     * defaults apply only to Kotlin callers that leave those arguments out. cityName has no
     * annotation, so it is matched to a JSON key by its field name unless a naming policy is
     * configured.
     */
    data class Data(
        @SerializedName("address")
        val address: String,

        @SerializedName("category")
        val category: Int = -1,

        @SerializedName("cityid")
        val cityId: Int = -1,

        @SerializedName("company_category")
        val companyCategory: Int = -1,

        @SerializedName("company_id")
        val companyId: Int = -1,

        @SerializedName("company_industry_id")
        val companyIndustryId: Int = -1,

        @SerializedName("company_name")
        val companyName: String,

        @SerializedName("company_state")
        val companyState: Int = -1,

        @SerializedName("company_type")
        val companyType: Int = -1,

        @SerializedName("ctime")
        val cTime: Int = -1,

        @SerializedName("distance")
        val distance: Int = -1,

        @SerializedName("education")
        val education: Int = -1,

        @SerializedName("end_time")
        val endTime: Int = -1,

        @SerializedName("hr_id")
        val hrId: Int = -1,

        @SerializedName("id")
        val id: Int = -1,

        @SerializedName("img_name")
        val imgName: String,

        @SerializedName("job_content")
        val jobContent: String,

        @SerializedName("job_content_remarks")
        val jobContentRemarks: String,

        @SerializedName("job_department")
        val jobDepartment: String,

        @SerializedName("job_good")
        val jobGood: String,

        @SerializedName("job_name")
        val jobName: String,

        @SerializedName("job_number")
        val jobNumber: Int = -1,

        @SerializedName("job_state")
        val jobState: Int = -1,

        @SerializedName("keyword")
        val keyword: String,

        @SerializedName("latitude")
        val latitude: String,

        val cityName: String,

        @SerializedName("logo_name")
        val logoName: String,

        @SerializedName("longitude")
        val longitude: String,

        @SerializedName("numbers")
        val numbers: Int = -1,

        @SerializedName("recruit_kind")
        val recruitKind: Int = -1,

        @SerializedName("salary")
        val salary: Int = -1,

        @SerializedName("salary_max")
        val salaryMax: Int = -1,

        @SerializedName("salary_min")
        val salaryMin: Int = -1,

        @SerializedName("salary_month")
        val salaryMonth: Int = -1,

        @SerializedName("start_time")
        val startTime: Int = -1,

        @SerializedName("stat")
        val stat: Int = -1,

        @SerializedName("state")
        val state: Int = -1,

        @SerializedName("type")
        val type: Int = -1,

        @SerializedName("update_time")
        val updateTime: String,

        @SerializedName("work_year")
        val workYear: Int
    )

    /**
     * Paging state for the request; comparing currentPage with lastPage tells whether another page
     * exists, for example 2 of 5 means three more remain.
     */
    data class Pages(
        @SerializedName("current_page")
        val currentPage: Int = -1,

        @SerializedName("last_page")
        val lastPage: Int = -1,

        @SerializedName("per_page")
        val perPage: Int = -1,

        @SerializedName("total")
        val total: Int
    )
}
