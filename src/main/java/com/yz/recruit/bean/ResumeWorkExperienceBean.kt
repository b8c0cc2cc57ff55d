/*
 * Holds one work-experience entry of a resume, filled from JSON through the SerializedName keys
 * and passed between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor, called through CREATOR, reads them back in that same
 * order. Any change to the fields must be mirrored in both places.
 */
package com.yz.recruit.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 工作经验--数据类实体类
 */
data class ResumeWorkExperienceBean(
    @SerializedName("company_id") val companyId: Int = -1, // 公司id
    @SerializedName("company_name") val companyName: String?, // 公司名称
    @SerializedName("company_numbers") val companyNumbers: Int = -1, // 公司人数
    @SerializedName("company_type") val companyType: Int = -1, // 公司类型
    val id: Int = -1,
    @SerializedName("industry_id") val industryId: Int = -1, // 行业id
    @SerializedName("itemid") val itemId: Int = -1,
    val job: String?, // 职位
    val money: String?, // 月薪
    @SerializedName("resume_id") val resumeId: Int = -1,
    @SerializedName("work_desc") val workDesc: String?, // 个人工作描述
    @SerializedName("work_end") val workEnd: String?, // 离职时间
    @SerializedName("work_start") val workStart: String?, // 入职时间
    @SerializedName("work_witness") val workWitness: String? // 证明人
) : Parcelable {

    companion object {

        // 合成器
        @JvmField
        val CREATOR: Parcelable.Creator<ResumeWorkExperienceBean> = object : Parcelable.Creator<ResumeWorkExperienceBean> {

            // 读序列化
            override fun createFromParcel(source: Parcel): ResumeWorkExperienceBean {
                // Delegates to the Parcel constructor below, which consumes the values in write
                // order.
                return ResumeWorkExperienceBean(source)
            }

            override fun newArray(size: Int): Array<ResumeWorkExperienceBean?> {
                // Each slot starts as null, which is why the element type is nullable.
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Arguments are read by position, so this sequence of readInt and readString calls must match
     * writeToParcel exactly; one swap shifts every later field, e.g. job would receive money's
     * value.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    ) {
    }

    /**
     * This order defines the layout the Parcel constructor reads; nullable strings are written as
     * they are and come back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(companyId)
        dest.writeString(companyName)
        dest.writeInt(companyNumbers)
        dest.writeInt(companyType)
        dest.writeInt(id)
        dest.writeInt(industryId)
        dest.writeInt(itemId)
        dest.writeString(job)
        dest.writeString(money)
        dest.writeInt(resumeId)
        dest.writeString(workDesc)
        dest.writeString(workEnd)
        dest.writeString(workStart)
        dest.writeString(workWitness)
    }

    override fun describeContents(): Int {
        // Zero declares that no special objects, such as file descriptors, are among the contents.
        return 0
    }
}
