/*
 * Holds the result of a payment query and passes it through a Parcel; the constructor reads the
 * five fields in the same order writeToParcel writes them.
 */
package com.yz.recruit.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 支付成功查询
 */
data class IntegralProductPayInquireOrderBean(
    val create_time: String?,
    val money_all: Double,
    val pay_stat: Int, //1 支付成功 2 支付失败 3 系统异常 4 用户取消
    val pay_type: Int, //1：微信 2：支付宝 3:银联
    val score_money_all:Int       //积分
) : Parcelable {
    /**
     * The order must stay string, double, then three ints; swapping two of the int writes would
     * mix up pay_stat, pay_type and points without any error.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readDouble(),
        source.readInt(),
        source.readInt(),
        source.readInt()
    )

    /**
     * Returns 0 because only plain values are written and no special objects such as file
     * descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(create_time)
        writeDouble(money_all)
        writeInt(pay_stat)
        writeInt(pay_type)
        writeInt(score_money_all)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntegralProductPayInquireOrderBean> = object : Parcelable.Creator<IntegralProductPayInquireOrderBean> {
            override fun createFromParcel(source: Parcel): IntegralProductPayInquireOrderBean = IntegralProductPayInquireOrderBean(source)

            override fun newArray(size: Int): Array<IntegralProductPayInquireOrderBean?> = arrayOfNulls(size)
        }
    }
}
