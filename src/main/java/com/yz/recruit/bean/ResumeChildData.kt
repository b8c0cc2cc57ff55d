package com.yz.recruit.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class ResumeChildData(
    val id: Int = 0,
    val imgName: String? = null,
    val name: String = "",
    val birthday: String? = null,
    val sex: Int = 0,
    val education: Int = 0,
    val cityId: Int = 0,
    val cityName: String = "",
    val workTime: String? = null,
    val isNewYear: Int = 0,
    val workYearNew: String = "",
    val jobWant: Int = 0,
    @SerializedName("industry_id") val industryId: Int = 0,
    val salary: Int = 0,
    @SerializedName("job_cityid") val jobCityId: Int = 0,
    val jobCityName: String? = null,
    val workFindState: Int = 0,
    val workOnState: Int = 0,
    val workDesc: String = "",
    val videoName: String? = null,
    val videoCpm: Int = 0,
    val videoUp: Int = 0,
    val videoStat: Int = 0,
    val email: String? = null,
    val mobile: String = "",
    val phone: String = "",
    val proCount: Int = 0
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<ResumeChildData> {
        override fun createFromParcel(source: Parcel): ResumeChildData =
            Gson().fromJson(source.readString(), ResumeChildData::class.java)
        override fun newArray(size: Int) = arrayOfNulls<ResumeChildData>(size)
    }
}
