/*
 * Holds one interview evaluation record that Gson fills from JSON and that can be passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * same 24 fields in the same order with matching types, because a Parcel stores no field names.
 * CREATOR is what the framework calls to rebuild the object. Numeric fields default to -1 only
 * when Kotlin code calls the constructor without them.
 */
package com.yz.recruit.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InterviewEvaluateChildData(
    val cityName: String?,
    @SerializedName("cityid")
    val cityId: Int = -1,
    @SerializedName("company_id")
    val companyId: Int = -1,
    @SerializedName("company_name")
    val companyName: String?,
    @SerializedName("create_time")
    val createTime: String?,
    val date: Int = -1,
    @SerializedName("eval_job")
    val evalJob: Int = -1,
    @SerializedName("eval_money")
    val evalMoney: Int = -1,
    @SerializedName("eval_stat")
    val evalStat: Int = -1,
    val evaluate: String?,
    @SerializedName("hr_id")
    val hrId: Int = -1,
    val id: Int = -1,
    @SerializedName("itemid")
    val itemId: Int = -1,
    @SerializedName("job_id")
    val jobId: Int = -1,
    @SerializedName("job_name")
    val jobName: String?,
    val name: String?,
    @SerializedName("old_type")
    val oldType: Int = -1,
    val remarks: String?,
    @SerializedName("resume_id")
    val resumeId: Int = -1,
    val salary: Int = -1,
    val stat: Int = -1,
    val times: Long = -1,
    val type: Int = -1,
    @SerializedName("update_time")
    val updateTime: String?
) : Parcelable {
    /**
     * Reads each value in exactly the order writeToParcel wrote it. For example, the 22nd value
     * uses readLong because times is the only Long field. Any mismatch would shift every later
     * field.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readLong(),
        source.readInt(),
        source.readString()
    )

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * Nullable strings are written as they are, so a null comes back as null from readString.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(cityName)
        writeInt(cityId)
        writeInt(companyId)
        writeString(companyName)
        writeString(createTime)
        writeInt(date)
        writeInt(evalJob)
        writeInt(evalMoney)
        writeInt(evalStat)
        writeString(evaluate)
        writeInt(hrId)
        writeInt(id)
        writeInt(itemId)
        writeInt(jobId)
        writeString(jobName)
        writeString(name)
        writeInt(oldType)
        writeString(remarks)
        writeInt(resumeId)
        writeInt(salary)
        writeInt(stat)
        writeLong(times)
        writeInt(type)
        writeString(updateTime)
        // A with block returns its last expression, so Unit makes this expression body match the
        // Unit return type of writeToParcel.
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InterviewEvaluateChildData> = object :
            Parcelable.Creator<InterviewEvaluateChildData> {
            override fun createFromParcel(source: Parcel): InterviewEvaluateChildData =
                InterviewEvaluateChildData(source)

            // The array starts with null slots that the caller fills.
            override fun newArray(size: Int): Array<InterviewEvaluateChildData?> =
                arrayOfNulls(size)
        }
    }
}
