/*
 * Carries one contractor record through a Parcel. writeToParcel writes three ints and then eight
 * nullable strings, the Parcel constructor reads them back in that order, and CREATOR rebuilds
 * instances from it.
 */
package com.yz.labour.api

import android.os.Parcel
import android.os.Parcelable

data class LabourContractorInfoBean(
    val id: Int,
    val hr_id: Int,
    val work_id: Int,
    val add_time: String?,
    val contacts: String?,
    val des: String?,
    val img: String?,
    val mark: String?,
    val mobile: String?,
    val phone: String?,
    val work_name: String?
) : Parcelable {
    /**
     * Reads must match writeToParcel field by field, or every later value shifts.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    /**
     * Nullable strings go through writeString, so null fields come back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt(hr_id)
        writeInt(work_id)
        writeString(add_time)
        writeString(contacts)
        writeString(des)
        writeString(img)
        writeString(mark)
        writeString(mobile)
        writeString(phone)
        writeString(work_name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LabourContractorInfoBean> =
            object : Parcelable.Creator<LabourContractorInfoBean> {
                override fun createFromParcel(source: Parcel): LabourContractorInfoBean =
                    LabourContractorInfoBean(source)

                override fun newArray(size: Int): Array<LabourContractorInfoBean?> =
                    arrayOfNulls(size)
            }
    }
}
