/*
 * Describes a lawyer profile, the lawyer's tags and a paged list of lawyers. The profile is
 * parcelled as a single Gson JSON string, so every field, including the nested tag list, travels
 * through Gson reflection rather than per-field parcel writes.
 */
package com.yz.baselib.api

import android.os.Parcel
import android.os.Parcelable
import com.yz.baselib.gson.GsonUtils

/** 律师信息 */
data class AttorneyInfoBean(
    val id: Int,
    val name: String?,
    val avatar: String?,
    val companyName: String?,
    val startYear: String?,
    val endYear: String?,
    val details: String?,
    val tagsId: MutableList<AttorneyInfoTagsBean>?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(GsonUtils.jsonToString(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AttorneyInfoBean> {
        /**
         * Reads back the one JSON string that writeToParcel wrote.
         */
        override fun createFromParcel(p: Parcel): AttorneyInfoBean = GsonUtils.stringToJson(p.readString(), AttorneyInfoBean::class.java)

        override fun newArray(size: Int) = arrayOfNulls<AttorneyInfoBean>(size)
    }
}

/** 律师擅长的领域 */
data class AttorneyInfoTagsBean(val id: Int, val tag: String?, val name: String?)

/** 律师列表 */
data class AttorneyListBean(val total: Int, val data: MutableList<AttorneyInfoBean>)
