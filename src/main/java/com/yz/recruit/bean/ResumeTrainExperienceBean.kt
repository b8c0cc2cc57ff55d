/*
 * Holds one training-experience entry of a resume, which Gson reads from keys such as
 * train_school, and carries it between Android components as a Parcelable. Its write and read
 * paths must mirror each other field by field, because a Parcel keeps no field names, only the
 * order of values.
 */
package com.yz.recruit.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * trainStart and trainEnd are Long values, while the create and update times stay nullable
 * strings, as do the category and school.
 */
data class ResumeTrainExperienceBean(

    val id: Int,
    @SerializedName("itemid")
    val itemId: Int,
    @SerializedName("resume_id")
    val resumeId: Int,
    @SerializedName("train_end")
    val trainEnd: Long,
    @SerializedName("train_start")
    val trainStart: Long,
    @SerializedName("create_time")
    val createTime: String?,
    @SerializedName("train_category")
    val trainCategory: String?,
    @SerializedName("train_school")
    val trainSchool: String?,
    @SerializedName("update_time")
    val updateTime: String?
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readLong(),
        source.readLong(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    /**
     * Writes trainEnd before trainStart, and the Parcel constructor reads the two longs in that
     * same order; swapping them on one side only would exchange the dates.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(itemId)
        dest.writeInt(resumeId)
        dest.writeLong(trainEnd)
        dest.writeLong(trainStart)
        dest.writeString(createTime)
        dest.writeString(trainCategory)
        dest.writeString(trainSchool)
        dest.writeString(updateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResumeTrainExperienceBean> =
            object : Parcelable.Creator<ResumeTrainExperienceBean> {
                override fun createFromParcel(source: Parcel): ResumeTrainExperienceBean {
                    return ResumeTrainExperienceBean(source)
                }

                override fun newArray(size: Int): Array<ResumeTrainExperienceBean?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
