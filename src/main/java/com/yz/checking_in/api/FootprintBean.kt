/*
 * Carries a paged list of records with an address, times and coordinates, plus an is_full flag.
 * The inner ListBean and DataBean implement Parcelable by hand, but FootprintBean itself does not.
 * In each class, writeToParcel must write fields in exactly the order its Parcel constructor reads
 * them.
 */
package com.yz.checking_in.api

import android.os.Parcel
import android.os.Parcelable

data class FootprintBean(val is_full: Boolean, //是否全
                    val list: ListBean?) {
    data class ListBean(val current_page: Int, val data: ArrayList<DataBean>?, val last_page: Int, val per_page: Int, val total: Int) : Parcelable {
        /**
         * Reads back page, list, last page, page size and total, in write order; a null list
         * written by writeTypedList comes back as null.
         */
        constructor(source: Parcel) : this(
                source.readInt(),
                source.createTypedArrayList(DataBean.CREATOR),
                source.readInt(),
                source.readInt(),
                source.readInt()
        )

        /**
         * This field order is the parcel layout, so moving or adding a write without matching the
         * constructor shifts every value read after it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(current_page)
            writeTypedList(data)
            writeInt(last_page)
            writeInt(per_page)
            writeInt(total)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ListBean> = object : Parcelable.Creator<ListBean> {
                override fun createFromParcel(source: Parcel): ListBean = ListBean(source)
                override fun newArray(size: Int): Array<ListBean?> = arrayOfNulls(size)
            }
        }
    }

    data class DataBean(val address: String?, val create_time: String?, val create_times: Long, val id: Int, val lat: Double, val lnt: Double, val uid: Int, val ydm: Int) : Parcelable {
        /**
         * Mirrors the eight writes in writeToParcel; nullable address and create_time may read
         * back as null.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readLong(),
                source.readInt(),
                source.readDouble(),
                source.readDouble(),
                source.readInt(),
                source.readInt()
        )

        override fun describeContents() = 0

        /**
         * lat and lnt are both doubles, so swapping these two writes would silently exchange the
         * coordinates on read instead of failing.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(address)
            writeString(create_time)
            writeLong(create_times)
            writeInt(id)
            writeDouble(lat)
            writeDouble(lnt)
            writeInt(uid)
            writeInt(ydm)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DataBean> = object : Parcelable.Creator<DataBean> {
                override fun createFromParcel(source: Parcel): DataBean = DataBean(source)
                override fun newArray(size: Int): Array<DataBean?> = arrayOfNulls(size)
            }
        }
    }
}
