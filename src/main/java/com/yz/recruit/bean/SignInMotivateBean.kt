/*
 * Carries one sign-in encouragement message with its id and image address, made Parcelable by hand
 * so it can be passed in a Parcel.
 */
package com.yz.recruit.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 描述：签到鼓励语的Bean
 */
data class SignInMotivateBean(
    /**
     * 签到鼓励语的id
     */
    val id: Int,
    /**
     * 签到鼓励语的图片地址
     */
    val img_url: String?,
    /**
     * 签到鼓励语
     */
    val remark: String?
) : Parcelable {
    /**
     * Reads id, then img_url, then remark, which is the exact order writeToParcel writes them;
     * changing one order but not the other mixes up the values.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(img_url)
        dest.writeString(remark)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignInMotivateBean> = object : Parcelable.Creator<SignInMotivateBean> {
            override fun createFromParcel(source: Parcel): SignInMotivateBean {
                return SignInMotivateBean(source)
            }

            override fun newArray(size: Int): Array<SignInMotivateBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
