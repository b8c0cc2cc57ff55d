/*
 * Models legal consultation questions with optional answers and images, and a paged list of them.
 * A detail bean is parcelled as one Gson JSON string, so the nested image list is carried without
 * per-field parcel code.
 */
package com.yz.baselib.api

import android.os.Parcel
import android.os.Parcelable
import com.yz.baselib.gson.GsonUtils

/** 法律咨询 */
data class LegalConsultingDetailsBean(
    val id: Int,
    val question: String,
    val answer: String?,
    val createTime: String,
    val answerTime: String?,
    val imgData: List<String>?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(GsonUtils.jsonToString(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LegalConsultingDetailsBean> {
        override fun createFromParcel(p: Parcel): LegalConsultingDetailsBean =
            GsonUtils.stringToJson(p.readString(), LegalConsultingDetailsBean::class.java)

        override fun newArray(size: Int) = arrayOfNulls<LegalConsultingDetailsBean>(size)
    }
}

/** 法律咨询列表 */
data class LegalConsultingListBean(val lastPage: Int, val data: MutableList<LegalConsultingDetailsBean>)
