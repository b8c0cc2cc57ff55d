/*
 * Holds one professional-skill entry of a resume, which Gson fills through the serialized JSON
 * keys, and passes it between Android components as a Parcelable. CREATOR rebuilds the object
 * through the Parcel constructor, which must read the fields in the exact order writeToParcel
 * wrote them.
 */
package com.yz.recruit.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 专业技能
 */
data class ResumeProfessionalSkillBean(
    val id: Int,
    @SerializedName("itemid")
    val itemId: Int,
    @SerializedName("resume_id")
    val resumeId: Int,
    @SerializedName("skilled_type")
    val skilledType: Int,
    val time: Int,
    @SerializedName("skill_name")
    val skillName: String?
) : Parcelable {
    /**
     * Reads five ints and then the nullable skill name; any change of order or type here must be
     * matched in writeToParcel.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(itemId)
        dest.writeInt(resumeId)
        dest.writeInt(skilledType)
        dest.writeInt(time)
        dest.writeString(skillName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResumeProfessionalSkillBean> =
            object : Parcelable.Creator<ResumeProfessionalSkillBean> {
                override fun createFromParcel(source: Parcel): ResumeProfessionalSkillBean {
                    return ResumeProfessionalSkillBean(source)
                }

                // Returns an array of the requested size with every slot null.
                override fun newArray(size: Int): Array<ResumeProfessionalSkillBean?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
