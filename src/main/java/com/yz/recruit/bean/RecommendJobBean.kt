/*
 * Holds one recommended job that Gson parses from JSON and that can be passed between Android
 * components as a Parcelable. Gson fills the primary constructor through the SerializedName keys.
 * The Parcel constructor and writeToParcel work as a pair that must stay in lockstep: sixteen
 * Ints, then nine nullable Strings, in declaration order.
 */
package com.yz.recruit.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Properties without a SerializedName annotation, such as company_id, cityName and address, match
 * JSON keys by their exact Kotlin names. The text fields are nullable so a missing JSON value or a
 * null parcel string can be stored.
 */
data class RecommendJobBean(val id: Int, val stat: Int, val state: Int, val salary: Int,
                            val category: Int, val education: Int, val company_id: Int, @SerializedName("hr_id") val hrId: Int,
                            @SerializedName("cityid") val cityId: Int,
                            @SerializedName("end_time") val endTime: Int,
                            @SerializedName("job_state") val jobState: Int,
                            @SerializedName("work_year") val workYear: Int,
                            @SerializedName("job_number") val jobNumber: Int,
                            @SerializedName("start_time") val startTime: Int,
                            @SerializedName("recruit_kind") val recruitKind: Int,
                            @SerializedName("salary_month") val salaryMonth: Int,
                            val address: String?, val keyword: String?,
                            val cityName: String?, @SerializedName("job_good") val jobGood: String?,
                            @SerializedName("job_name") val jobName: String?,
                            @SerializedName("job_content") val jobContent: String?,
                            @SerializedName("update_time") val updateTime: String?,
                            @SerializedName("job_department") val jobDepartment: String?,
                            @SerializedName("job_content_remarks") val jobContentRemarks: String?) : Parcelable {
    /**
     * Rebuilds the bean by reading values by position, so each read must match the write at the
     * same position in writeToParcel. If a field is added to only one side, every later value
     * shifts; for example, a new Int written after id would be read into stat.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    ) {
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Writes all Ints first and all Strings last, the same sequence the Parcel constructor reads
     * back. A null written by writeString comes back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt(stat)
        writeInt(state)
        writeInt(salary)
        writeInt(category)
        writeInt(education)
        writeInt(company_id)
        writeInt(hrId)
        writeInt(cityId)
        writeInt(endTime)
        writeInt(jobState)
        writeInt(workYear)
        writeInt(jobNumber)
        writeInt(startTime)
        writeInt(recruitKind)
        writeInt(salaryMonth)
        writeString(address)
        writeString(keyword)
        writeString(cityName)
        writeString(jobGood)
        writeString(jobName)
        writeString(jobContent)
        writeString(updateTime)
        writeString(jobDepartment)
        writeString(jobContentRemarks)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * framework looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendJobBean> = object : Parcelable.Creator<RecommendJobBean> {
            override fun createFromParcel(source: Parcel): RecommendJobBean = RecommendJobBean(source)
            // The array starts filled with nulls.
            override fun newArray(size: Int): Array<RecommendJobBean?> = arrayOfNulls(size)
        }
    }
}
