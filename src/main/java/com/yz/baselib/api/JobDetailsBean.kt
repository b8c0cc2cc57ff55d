/*
 * Models a job-detail response that Gson fills from JSON: the outer object pairs the viewer's
 * follow and apply flags with one nested job record and one company record. Snake_case JSON keys
 * reach camelCase properties through @SerializedName, and the other properties match their keys by
 * name.
 */
package com.yz.baselib.api

import com.google.gson.annotations.SerializedName

/**
 * Only isFollower and isApply are var, so they alone can be changed after parsing. Gson sets
 * fields reflectively, so a key missing from the JSON can leave a non-null property null.
 */
data class JobDetailsBean(
    var isFollower: Boolean,
    var isApply: Boolean,
    val job: JobBean,
    val company: CompanyBean
) {


    /**
     * Fields such as state, category and education are kept as raw Int codes, with no mapping to
     * meanings in this model.
     */
    data class JobBean(
        val id: Int,
        val state: Int,
        val salary: Int,
        val category: Int,
        val education: Int,
        val keyword: String,
        val address: String,
        val longitude: Double,
        val latitude: Double,
        @SerializedName("hr_id")
        val hrId: Int,
        @SerializedName("cityid")
        val cityId: Int,
        @SerializedName("job_number")
        val jobNumber: Int,
        @SerializedName("work_year")
        val workYear: Int,
        @SerializedName("company_id")
        val companyId: Int,
        @SerializedName("job_name")
        val jobName: String,
        @SerializedName("job_good")
        val jobGood: String,
        @SerializedName("job_content")
        val jobContent: String,
        @SerializedName("job_department")
        val jobDepartment: String,
        @SerializedName("job_content_remarks")
        val jobContentRemarks: String,
        @SerializedName("update_time")
        val updateTime: String
    )


    /**
     * This model also maps company_id, separately from the id field.
     */
    data class CompanyBean(
        val id: Int,
        val numbers: Int,
        val city: String,
        val name: String,
        val address: String,
        @SerializedName("img_name")
        val imgName: String,
        @SerializedName("industry_id")
        val industryId: Int,
        @SerializedName("company_id")
        val companyId: Int,
        val type: Int
    )
}
