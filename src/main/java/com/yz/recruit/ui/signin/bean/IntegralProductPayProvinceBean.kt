/*
 * Holds a province entry with its nested city list and a selection flag, and sends the whole tree
 * through a Parcel. The city list is written first with writeTypedList and rebuilt with
 * createTypedArrayList using the city CREATOR, so a null list comes back as null.
 */
package com.yz.recruit.ui.signin.bean

import android.os.Parcel
import android.os.Parcelable

data class IntegralProductPayProvinceBean(
    val datas: List<IntegralProductPayCityBean>?,
    val id: Int,
    val name: String?,
    val path: String?,
    val pid: Int,
    var isSelect: Boolean = false
) : Parcelable {
    constructor(source: Parcel) : this(
        source.createTypedArrayList(IntegralProductPayCityBean.CREATOR),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readInt(),
        1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(datas)
        writeInt(id)
        writeString(name)
        writeString(path)
        writeInt(pid)
        // Selection is stored as 1 or 0, and the reader restores true only for 1.
        writeInt((if (isSelect) 1 else 0))
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntegralProductPayProvinceBean> =
            object : Parcelable.Creator<IntegralProductPayProvinceBean> {
                override fun createFromParcel(source: Parcel): IntegralProductPayProvinceBean =
                    IntegralProductPayProvinceBean(source)

                override fun newArray(size: Int): Array<IntegralProductPayProvinceBean?> =
                    arrayOfNulls(size)
            }
    }
}
