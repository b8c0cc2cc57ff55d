/*
 * Carries a page of recruitment items with its paging data, and can be passed between Android
 * components as a Parcelable. Each class writes its fields in writeToParcel and reads them back in
 * its Parcel constructor. Its CREATOR calls that constructor, so the read order must match the
 * write order exactly. PageBean nests inside the outer bean's parcel.
 */
package com.yz.baselib.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Both properties are nullable, but they default to an empty list and to a page with every count
 * set to 1.
 */
data class RecruitmentBean(
    val datas: List<RecruitmentChildBean>? = emptyList(),
    val pages: PageBean? = PageBean(1, 1, 1, 1)
) : Parcelable {
    /**
     * Reads the typed list first and the nested parcelable second, the same order writeToParcel
     * uses. Changing either side alone would misalign the stream.
     */
    constructor(source: Parcel) : this(
        source.createTypedArrayList(RecruitmentChildBean.CREATOR),
        source.readParcelable<PageBean>(PageBean::class.java.classLoader)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(datas)
        // Writes pages with flags 0, and the constructor reads it back with the PageBean class
        // loader.
        writeParcelable(pages, 0)
    }

    /**
     * SerializedName maps the snake-case JSON keys onto camel-case properties, so Gson fills them
     * by key.
     */
    data class PageBean(
        val total: Int,
        @SerializedName("per_page")
        val perPage: Int,
        @SerializedName("current_page")
        val currentPage: Int,
        @SerializedName("last_page")
        val lastPage: Int
    ) : Parcelable {
        /**
         * Reads four ints in the order total, perPage, currentPage, lastPage, matching the write
         * sequence below.
         */
        constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(total)
            writeInt(perPage)
            writeInt(currentPage)
            writeInt(lastPage)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which Android looks up by that exact
             * name when it rebuilds the object.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<PageBean> = object : Parcelable.Creator<PageBean> {
                override fun createFromParcel(source: Parcel): PageBean = PageBean(source)
                override fun newArray(size: Int): Array<PageBean?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecruitmentBean> = object : Parcelable.Creator<RecruitmentBean> {
            override fun createFromParcel(source: Parcel): RecruitmentBean = RecruitmentBean(source)
            override fun newArray(size: Int): Array<RecruitmentBean?> = arrayOfNulls(size)
        }
    }
}
