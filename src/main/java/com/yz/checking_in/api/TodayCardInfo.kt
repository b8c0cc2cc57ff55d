/*
 * Holds one day's sign and work time strings for a company, read from JSON by Gson. It implements
 * Parcelable so Android can write it into a Parcel and rebuild it through CREATOR. The Parcel
 * constructor reads two ints, then five nullable strings, in the same order writeToParcel writes
 * them. Reordering either side shifts values into the wrong fields.
 */
package com.yz.checking_in.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TodayCardInfo(
    @SerializedName("company_id") val companyId: Int,
    val id: Int,
    @SerializedName("ymd") val date: String?,
    @SerializedName("sign_end_time") val signEndTime: String?,
    @SerializedName("sign_start_time") val signStartTime: String?,
    @SerializedName("work_end_time") val workEndTime: String?,
    @SerializedName("work_start_time") val workStartTime: String?
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    /**
     * The flags argument is ignored. Null strings are written too, and readString returns them as
     * null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(companyId)
        dest.writeInt(id)
        dest.writeString(date)
        dest.writeString(signEndTime)
        dest.writeString(signStartTime)
        dest.writeString(workEndTime)
        dest.writeString(workStartTime)
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TodayCardInfo> = object : Parcelable.Creator<TodayCardInfo> {

            override fun createFromParcel(source: Parcel): TodayCardInfo = TodayCardInfo(source)

            // Returns an array of the requested size filled with nulls.
            override fun newArray(size: Int): Array<TodayCardInfo?> = arrayOfNulls(size)
        }
    }
}
