/*
 * Represents one HR message record, with Gson mapping snake_case JSON keys onto its properties,
 * and implements Parcelable so an instance can be written to and rebuilt from an Android Parcel.
 * writeToParcel flattens all 25 properties in declaration order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order to build an equal instance.
 */
package com.yz.recruit.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * In Kotlin calls that omit an argument, each Int property defaults to -1; the String properties
 * have no default and accept null.
 */
data class HrComeMessageChildBean(
    @SerializedName ("cityid")
    val cityId: Int = -1,
    @SerializedName ("company_id")
    val companyId: Int = -1,
    @SerializedName ("company_name")
    val companyName: String?,
    val content: String?,
    @SerializedName ("create_time")
    val createTime: String?,
    val date: Int = -1,
    @SerializedName ("eval_job")
    val evalJob: Int = -1,
    @SerializedName ("eval_money")
    val evalMoney: Int = -1,
    @SerializedName ("eval_stat")
    val evalStat: Int = -1,
    val evaluate: String?,
    @SerializedName ("hr_id")
    val hrId: Int = -1,
    val id: Int = -1,
    @SerializedName ("itemid")
    val itemId: Int = -1,
    @SerializedName ("job_id")
    val jobId: Int = -1,
    @SerializedName ("job_name")
    val jobName: String?,
    @SerializedName ("logo_img")
    val logoImg: String?,
    val name: String?,
    @SerializedName ("old_type")
    val oldType: Int = -1,
    val remarks: String?,
    @SerializedName ("resume_id")
    val resumeId: Int = -1,
    val salary: Int = -1,
    val stat: Int = -1,
    val times: Int = -1,
    val type: Int = -1,
    @SerializedName ("update_time")
    val updateTime: String?
) : Parcelable {
    /**
     * Arguments fill the primary constructor by position, so each read must match the type and
     * position of the write in writeToParcel. Reordering only one side shifts every later field;
     * swapping the companyName and content writes, for example, would put each text in the other's
     * property.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readString(),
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
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString()
    )

    /**
     * Returns 0 because no property holds a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * writeString accepts null, so absent text fields come back as null from readString; flags is
     * not used.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(cityId)
        writeInt(companyId)
        writeString(companyName)
        writeString(content)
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
        writeString(logoImg)
        writeString(name)
        writeInt(oldType)
        writeString(remarks)
        writeInt(resumeId)
        writeInt(salary)
        writeInt(stat)
        writeInt(times)
        writeInt(type)
        writeString(updateTime)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android framework looks up to
         * unparcel this type.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HrComeMessageChildBean> = object : Parcelable.Creator<HrComeMessageChildBean> {
            override fun createFromParcel(source: Parcel): HrComeMessageChildBean = HrComeMessageChildBean(source)
            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<HrComeMessageChildBean?> = arrayOfNulls(size)
        }
    }
}
