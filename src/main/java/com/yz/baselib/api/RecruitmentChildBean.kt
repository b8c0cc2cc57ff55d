/*
 * Models one job listing and parcels it as a single Gson JSON string, so the whole object,
 * including the mutable isApply flag, is rebuilt by Gson on the receiving side.
 */
package com.yz.baselib.api

import android.os.Parcel
import android.os.Parcelable
import com.yz.baselib.gson.GsonUtils

/**
 * 职位：companyState 3 为认证企业，state 6 为急招
 */
data class RecruitmentChildBean(
    val id: String?,
    val jobName: String,
    val companyName: String,
    val companyState: Int,
    val state: Int,
    val imgName: String?,
    val updateTime: String?,
    val salary: String?,
    val cityName: String?,
    val cityId: String?,
    val workYear: Int?,
    val education: Int?,
    val jobGood: String?,
    var isApply: Boolean,
    val url: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(GsonUtils.jsonToString(this))

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecruitmentChildBean> = object : Parcelable.Creator<RecruitmentChildBean> {
            override fun createFromParcel(p: Parcel): RecruitmentChildBean =
                GsonUtils.stringToJson(p.readString(), RecruitmentChildBean::class.java)

            override fun newArray(size: Int) = arrayOfNulls<RecruitmentChildBean>(size)
        }
    }
}
