/*
 * Holds one project-experience entry of a resume: name, description, start and end as strings, and
 * the owning resume id, which Gson reads from keys such as pro_name. As a Parcelable it is written
 * by writeToParcel and rebuilt by CREATOR through the Parcel constructor, and both handle the
 * seven fields in one fixed order.
 */
package com.yz.recruit.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 实体类-项目经验
 */
data class ResumeProjectExperienceBean(

    val id: Int = -1,

    @SerializedName("itemid")
    val itemId: Int = -1,

    @SerializedName("pro_desc")
    val proDesc: String?,

    @SerializedName("pro_end")
    val proEnd: String?,

    @SerializedName("pro_name")
    val proName: String?,

    @SerializedName("pro_start")
    val proStart: String?,

    @SerializedName("resume_id")
    val resumeId: Int
) : Parcelable {
    /**
     * Passes every value by position, so the -1 defaults for id and itemId never apply here; ints
     * and strings are read in the same order writeToParcel uses.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(itemId)
        dest.writeString(proDesc)
        dest.writeString(proEnd)
        dest.writeString(proName)
        dest.writeString(proStart)
        dest.writeInt(resumeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResumeProjectExperienceBean> =
            object : Parcelable.Creator<ResumeProjectExperienceBean> {
                override fun createFromParcel(source: Parcel): ResumeProjectExperienceBean {
                    return ResumeProjectExperienceBean(source)
                }

                override fun newArray(size: Int): Array<ResumeProjectExperienceBean?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
