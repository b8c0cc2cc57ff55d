/*
 * Describes the Gson-mapped shape of a paged job-listing response, with a list of job entries plus
 * paging data. Snake_case JSON keys such as "company_name" map to camelCase properties through
 * @SerializedName. The nested DataX and Page classes are the element and paging types of the outer
 * class.
 */
package com.yz.recruit.bean

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys are "datas" and "pages", not the property names. The page property is nullable, so
 * code reading paging data has to handle a missing object.
 */
data class JobCollectBean(
    @SerializedName("datas")
    val `data`: List<DataX>,
    @SerializedName("pages")
    val page: Page?
) {
    /**
     * Numeric fields default to -1 when a DataX is built in Kotlin without them, while String
     * fields and workYear have no defaults. Coordinates are Strings, ctime, start_time and
     * end_time are Ints, and update_time is a String.
     */
    data class DataX(
        val address: String,
        val cityName: String,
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
        val education: Int = -1,
        @SerializedName("end_time")
        val end_time: Int = -1,
        @SerializedName("hr_id")
        val hrId: Int = -1,
        val id: Int = -1,
        @SerializedName("img_name")
        val imgName: String,
            //职位内容
        @SerializedName("job_content")
        val jobContent: String,
        @SerializedName("job_content_remarks")
        val jobContentRemarks: String,
        @SerializedName("job_department")
        val jobDepartment: String,
        @SerializedName("job_good")
        val jobGood: String,
            //名字
        @SerializedName("job_name")
        val jobName: String,
        @SerializedName("job_number")
        val jobNumber: Int = -1,
        @SerializedName("job_state")
        val jobState: Int = -1,
        val keyword: String,
        val latitude: String,
        val logo: String,
        @SerializedName("logo_name")
        val logoName: String,
        val longitude: String,
        val numbers: Int = -1,
        @SerializedName("recruit_kind")
        val recruitKind: Int = -1,
        val salary: Int = -1,
        @SerializedName("salary_max")
        val salaryMax: Int = -1,
        @SerializedName("salary_min")
        val salaryMin: Int = -1,
        @SerializedName("salary_month")
        val salaryMonth: Int = -1,
        @SerializedName("start_time")
        val startTime: Int = -1,
        val stat: Int = -1,
        val state: Int = -1,
        val type: Int = -1,
        @SerializedName("update_time")
        val updateTime: String,
        @SerializedName("work_year")
        val workYear: Int
    )

    /**
     * Paging fields default to -1 except total, which has no default; the last_page value shows
     * how many pages there are in all.
     */
    data class Page(
        @SerializedName("current_page")
        val currentPage: Int = -1,
        @SerializedName("last_page")
        val lastPage: Int = -1,
        @SerializedName("per_page")
        val perPage: Int = -1,
        val total: Int
    )
}
