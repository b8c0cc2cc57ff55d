/*
 * Carries the parameters of a goods order across Android components as a Parcelable: quantity,
 * chosen style with its score and money price, and display text. writeToParcel writes four ints,
 * one double and four strings, and the Parcel constructor reads them back in exactly that order.
 * Adding or reordering a field needs the same change in both places.
 */
package com.yz.recruit.ui.signin.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 商品下单的参数对象
 */
data class IntegralProductPayParameterBean(
    val goodsId: Int,
    val number: Int,
    val styleId: Int,
    val styleScore: Int,
    val styleMoney: Double,
    val styleName: String?,
    val imageUrl: String?,
    val name: String?,
    val moneyDes: String?
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readDouble(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(goodsId)
        writeInt(number)
        writeInt(styleId)
        writeInt(styleScore)
        writeDouble(styleMoney)
        writeString(styleName)
        writeString(imageUrl)
        writeString(name)
        writeString(moneyDes)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntegralProductPayParameterBean> =
            object : Parcelable.Creator<IntegralProductPayParameterBean> {
                // Android calls CREATOR on the receiving side to rebuild the object from the
                // Parcel.
                override fun createFromParcel(source: Parcel): IntegralProductPayParameterBean =
                    IntegralProductPayParameterBean(source)

                override fun newArray(size: Int): Array<IntegralProductPayParameterBean?> =
                    arrayOfNulls(size)
            }
    }
}
