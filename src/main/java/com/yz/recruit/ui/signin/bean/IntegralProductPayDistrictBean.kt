/*
 * Holds one district entry plus a selection flag and passes it between Android components as a
 * Parcelable. The Parcel constructor reads the fields in the same order that writeToParcel writes
 * them.
 */
package com.yz.recruit.ui.signin.bean

import android.os.Parcel
import android.os.Parcelable

data class IntegralProductPayDistrictBean(
    val id: Int,
    val name: String?,
    val path: String?,
    val pid: Int,
    var isSelect: Boolean = false
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readInt(),
        1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(name)
        writeString(path)
        writeInt(pid)
        // The flag is stored as an int, and the reader turns only 1 back into true, so true
        // becomes 1 and false becomes 0.
        writeInt((if (isSelect) 1 else 0))
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntegralProductPayDistrictBean> =
            object : Parcelable.Creator<IntegralProductPayDistrictBean> {
                override fun createFromParcel(source: Parcel): IntegralProductPayDistrictBean =
                    IntegralProductPayDistrictBean(source)

                override fun newArray(size: Int): Array<IntegralProductPayDistrictBean?> =
                    arrayOfNulls(size)
            }
    }
}
