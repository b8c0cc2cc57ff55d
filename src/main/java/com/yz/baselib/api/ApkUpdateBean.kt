/*
 * Carries app version data between components as a Parcelable, writing and reading its five fields
 * in the same order.
 */
package com.yz.baselib.api

import android.os.Parcel
import android.os.Parcelable

/**
 * 版本信息：number 版本号，type 2 为强制更新
 */
data class ApkUpdateBean(
    val number: Int,
    val type: Int,
    val url: String?,
    val edition: String,
    val remarks: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(number)
        dest.writeInt(type)
        dest.writeString(url)
        dest.writeString(edition)
        dest.writeString(remarks)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ApkUpdateBean> {
        override fun createFromParcel(p: Parcel) =
            ApkUpdateBean(p.readInt(), p.readInt(), p.readString(), p.readString() ?: "", p.readString() ?: "")

        override fun newArray(size: Int) = arrayOfNulls<ApkUpdateBean>(size)
    }
}
