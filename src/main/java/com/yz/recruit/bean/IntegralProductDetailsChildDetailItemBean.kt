/*
 * Carries one package option and passes it through a Parcel; the Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them.
 */
package com.yz.recruit.bean

import android.os.Parcel
import android.os.Parcelable

data class IntegralProductDetailsChildDetailItemBean(
    val id:Int,
    val money: Double, //套餐价格
    val num:Int,
    val score:Int,
    val type_name:String?, //套餐字样
    var isSelect: Boolean = false
) : Parcelable {
    /**
     * Reads must match writeToParcel's order, since changing one side alone shifts every later
     * field; a null type_name survives because it is written and read as a string.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readDouble(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        1 == source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeDouble(money)
        writeInt(num)
        writeInt(score)
        writeString(type_name)
        // The Boolean is written as 1 or 0, and the constructor treats only 1 as true.
        writeInt((if (isSelect) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntegralProductDetailsChildDetailItemBean> = object : Parcelable.Creator<IntegralProductDetailsChildDetailItemBean> {
            override fun createFromParcel(source: Parcel): IntegralProductDetailsChildDetailItemBean = IntegralProductDetailsChildDetailItemBean(source)

            override fun newArray(size: Int): Array<IntegralProductDetailsChildDetailItemBean?> = arrayOfNulls(size)
        }
    }
}
