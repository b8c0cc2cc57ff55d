/*
 * Holds one carousel item and passes it between components as a Parcelable. The two ints are
 * @JvmField, so Kotlin generates no getters for them, and the explicit isShare and isToken methods
 * supply getters without a signature clash.
 */
package com.yz.baselib.api

import android.os.Parcel
import android.os.Parcelable

/**
 * 轮播图：isShare 2 可分享，isToken 1 需要登录
 */
class BannerBean(
    val id: String?,
    val imageName: String?,
    val url: String?,
    @JvmField val isShare: Int,
    @JvmField val isToken: Int,
    val name: String?,
    val shareTitle: String?,
    val shareDesc: String?,
    val shareImg: String?
) : Parcelable {
    var shareUrl: String? = null

    fun isShare(): Int = isShare

    fun isToken(): Int = isToken

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(imageName)
        dest.writeString(url)
        dest.writeInt(isShare)
        dest.writeInt(isToken)
        dest.writeString(name)
        dest.writeString(shareTitle)
        dest.writeString(shareDesc)
        dest.writeString(shareImg)
        dest.writeString(shareUrl)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BannerBean> {
        /**
         * Constructor arguments are read in the order writeToParcel wrote them; shareUrl was
         * written last, so it is read afterwards inside apply.
         */
        override fun createFromParcel(p: Parcel) = BannerBean(
            p.readString(), p.readString(), p.readString(), p.readInt(), p.readInt(),
            p.readString(), p.readString(), p.readString(), p.readString()
        ).apply { shareUrl = p.readString() }

        override fun newArray(size: Int) = arrayOfNulls<BannerBean>(size)
    }
}
