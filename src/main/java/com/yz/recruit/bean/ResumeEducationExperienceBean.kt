/*
 * Holds one education entry of a resume. @SerializedName maps the snake_case JSON keys onto its
 * properties, and a hand-written Parcelable lets the entry be passed between Android components.
 * writeToParcel writes five strings, then four ints, then two strings, in declaration order. The
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order, so adding or
 * reordering a field means changing both places together.
 */
package com.yz.recruit.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName


data class ResumeEducationExperienceBean(
    @SerializedName("create_time") val createTime: String?,
    @SerializedName("edu_category") val eduCategory: String?,
    @SerializedName("edu_end") val eduEnd: String?,
    @SerializedName("edu_school") val eduSchool: String?,
    @SerializedName("edu_start") val eduStart: String?,
    //当前学历
    val education: Int = -1,
    val id: Int = -1,
    @SerializedName("itemid") val itemId: Int = -1,
    @SerializedName("resume_id") val resumeId: Int = -1,
    @SerializedName("school_job") val schoolJob: String?,
    @SerializedName("update_time") val updateTime: String?,
) : Parcelable {
    /**
     * Each readString or readInt call takes the next slot in the parcel, so this order must mirror
     * writeToParcel. For example, swapping the reads of id and itemId would silently exchange
     * their values after unparceling.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString()
    )

    /**
     * flags is not used. The nullable strings are written directly, because writeString accepts
     * null and readString later returns that null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(createTime)
        dest.writeString(eduCategory)
        dest.writeString(eduEnd)
        dest.writeString(eduSchool)
        dest.writeString(eduStart)
        dest.writeInt(education)
        dest.writeInt(id)
        dest.writeInt(itemId)
        dest.writeInt(resumeId)
        dest.writeString(schoolJob)
        dest.writeString(updateTime)
    }

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResumeEducationExperienceBean> =
            object : Parcelable.Creator<ResumeEducationExperienceBean> {
                override fun createFromParcel(source: Parcel): ResumeEducationExperienceBean {
                    return ResumeEducationExperienceBean(source)
                }

                // Returns a null-filled array of the requested length for the framework to fill.
                override fun newArray(size: Int): Array<ResumeEducationExperienceBean?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
