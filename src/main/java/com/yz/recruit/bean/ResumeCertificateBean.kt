/*
 * Holds one certificate entry of a resume, parsed by Gson and passed between Android components as
 * a Parcelable. The Parcel constructor reads back exactly what writeToParcel writes.
 */
package com.yz.recruit.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResumeCertificateBean(
        val id: Int,
        @SerializedName("itemid") val itemId: Int,
        @SerializedName("resume_id") val resumeId: Int,
        @SerializedName("cert_start") val certStart: Int,
        @SerializedName("cert_name") val certName: String?,
        @SerializedName("create_time") val createTime: String?,
        @SerializedName("update_time") val updateTime: String?): Parcelable {
        /**
         * Reads four Ints and then three Strings by position. The order must match writeToParcel
         * field for field, or values shift into the wrong properties.
         */
        constructor(source: Parcel) : this(
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString()
        )

        /**
         * Writes id, itemId, resumeId and certStart, then the three nullable Strings; a null
         * written here is returned as null by readString.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with (dest) {
                writeInt(id)
                writeInt(itemId)
                writeInt(resumeId)
                writeInt(certStart)
                writeString(certName)
                writeString(createTime)
                writeString(updateTime)
        }

        override fun describeContents() = 0

        companion object {
                /**
                 * The static CREATOR lets the framework rebuild instances through the Parcel
                 * constructor.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<ResumeCertificateBean> = object : Parcelable.Creator<ResumeCertificateBean> {
                        override fun createFromParcel(source: Parcel): ResumeCertificateBean = ResumeCertificateBean(source)
                        override fun newArray(size: Int): Array<ResumeCertificateBean?> = arrayOfNulls(size)
                }
        }
}
