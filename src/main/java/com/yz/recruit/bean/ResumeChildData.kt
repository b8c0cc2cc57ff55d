/*
 * An immutable resume summary that travels between screens as a Parcelable. writeToParcel writes
 * all 27 fields in declaration order. The Parcel constructor reads them back in that same order
 * with matching read calls, so both lists must change together. Adding, removing or reordering a
 * field on one side shifts every later value, and an Int read where a String was written corrupts
 * the rest.
 */
package com.yz.recruit.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 简历基本资料（求职意向、视频、完整度），ids refer to the configuration dictionaries.
 * Passed between the resume screens as a Parcelable.
 */
data class ResumeChildData(
    val id: Int, // 简历id
    val name: String?, // 姓名
    val imgName: String?, // 头像
    val sex: Int, // 性别
    val birthday: String, // 出生日期 yyyyMMdd
    val education: Int, // 学历
    val workYearNew: String?, // 工作年限
    val workTime: String?, // 参加工作时间 yyyyMMdd
    val isNewYear: Int, // 应届：2 是
    val phone: String?, // 手机
    val mobile: String?, // 联系电话
    val email: String?, // 邮箱
    val cityId: Int, // 现居城市
    val cityName: String?, // 现居城市名
    val workDesc: String?, // 自我评价
    val jobWant: Int, // 意向职位
    val industryId: Int, // 期望行业
    val salary: Int, // 期望月薪
    val jobCityId: Int, // 期望城市
    val jobCityName: String?, // 期望城市名
    val workFindState: Int, // 求职状态
    val workOnState: Int, // 到岗时间
    val videoName: String?, // 视频简历
    val videoCpm: Int, // 浏览量
    val videoUp: Int, // 点赞数
    val proCount: Int, // 完整度（百分比）
    val videoStat: Int = 0 // 视频审核状态
) : Parcelable {

    /**
     * birthday is the only non-null String, so a null read for it becomes "" rather than failing.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString() ?: "",
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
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
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt()
    )

    /** Same field order as the Parcel constructor. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each write must keep the same position and type as its read in the Parcel constructor.
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(imgName)
        dest.writeInt(sex)
        dest.writeString(birthday)
        dest.writeInt(education)
        dest.writeString(workYearNew)
        dest.writeString(workTime)
        dest.writeInt(isNewYear)
        dest.writeString(phone)
        dest.writeString(mobile)
        dest.writeString(email)
        dest.writeInt(cityId)
        dest.writeString(cityName)
        dest.writeString(workDesc)
        dest.writeInt(jobWant)
        dest.writeInt(industryId)
        dest.writeInt(salary)
        dest.writeInt(jobCityId)
        dest.writeString(jobCityName)
        dest.writeInt(workFindState)
        dest.writeInt(workOnState)
        dest.writeString(videoName)
        dest.writeInt(videoCpm)
        dest.writeInt(videoUp)
        dest.writeInt(proCount)
        // videoStat has a default of 0 in the constructor but is always written and read, so every
        // parcel carries it.
        dest.writeInt(videoStat)
    }

    /**
     * 0 because the contents hold no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResumeChildData> = object : Parcelable.Creator<ResumeChildData> {
            // Rebuilds an instance through the Parcel constructor, reading in write order.
            override fun createFromParcel(source: Parcel): ResumeChildData = ResumeChildData(source)

            override fun newArray(size: Int): Array<ResumeChildData?> = arrayOfNulls(size)
        }
    }
}
