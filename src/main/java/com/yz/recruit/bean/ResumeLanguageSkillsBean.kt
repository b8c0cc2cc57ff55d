/*
 * Holds one language-skill entry of a resume, with Gson key names for the snake_case JSON, and
 * implements Parcelable by hand. writeToParcel writes the five ints and then the nullable name.
 * The Parcel constructor used by CREATOR reads them in that same order.
 */
package com.yz.recruit.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResumeLanguageSkillsBean(
    val id: Int,
    @SerializedName("itemid") val itemId: Int,
    @SerializedName("resume_id") val resumeId: Int,
    @SerializedName("say_type") val sayType: Int,
    @SerializedName("write_type") val writeType: Int,
    val name: String?
) : Parcelable {
    /**
     * Five readInt calls come before readString. If the field order changes in writeToParcel, it
     * must change here too, or the ints land in the wrong properties.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString()
    )

    /**
     * with(dest) returns the Unit result of the last writeString, so the expression body still
     * matches the override's Unit return type.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt(itemId)
        writeInt(resumeId)
        writeInt(sayType)
        writeInt(writeType)
        writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResumeLanguageSkillsBean> =
            object : Parcelable.Creator<ResumeLanguageSkillsBean> {
                override fun createFromParcel(source: Parcel): ResumeLanguageSkillsBean {
                    return ResumeLanguageSkillsBean(source)
                }

                override fun newArray(size: Int): Array<ResumeLanguageSkillsBean?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
