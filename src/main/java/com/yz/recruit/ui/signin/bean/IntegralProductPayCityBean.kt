/*
 * A Parcelable city with its districts, ids, name, path and a mutable selection flag. Its fields
 * are written and read in one fixed order.
 */
package com.yz.recruit.ui.signin.bean

import android.os.Parcel
import android.os.Parcelable

data class IntegralProductPayCityBean(
        val datas: List<IntegralProductPayDistrictBean>?,
        val id: Int,
        val name: String?,
        val path: String?,
        val pid: Int,
        var isSelect: Boolean = false
) : Parcelable {
    /**
     * Reads fields in writeToParcel's exact order, so changing one side alone misaligns every
     * later field.
     */
    constructor(source: Parcel) : this(
            source.createTypedArrayList(IntegralProductPayDistrictBean.CREATOR),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readInt(),
            1 == source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(datas)
        writeInt(id)
        writeString(name)
        writeString(path)
        writeInt(pid)
        // The Boolean is stored as an int, 1 for true, which matches the 1 == readInt() check when
        // reading.
        writeInt((if (isSelect) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntegralProductPayCityBean> = object : Parcelable.Creator<IntegralProductPayCityBean> {
            override fun createFromParcel(source: Parcel): IntegralProductPayCityBean = IntegralProductPayCityBean(source)
            override fun newArray(size: Int): Array<IntegralProductPayCityBean?> = arrayOfNulls(size)
        }
    }
}
