/*
 * Holds a company's detail record together with a flag for whether the user follows it. The nested
 * record's SerializedName annotations map the JSON's snake_case keys onto camelCase properties.
 */
package com.yz.recruit.bean

import com.google.gson.annotations.SerializedName

/**
 * isFollower is the only var, so the follow state can change on a loaded instance while the
 * company data stays read-only.
 */
data class CompanyDetailsBean(var isFollower: Boolean = false,
                              val company: CompanyBean,){

    /**
     * video_name already matches its JSON key, so it needs no SerializedName. imgName and goods
     * are the only nullable fields.
     */
    data class CompanyBean(
        val address: String,
        val city: String,
        val content: String,
        @SerializedName("hr_id")
        val hrId: Int,
        val id: Int,
        @SerializedName("img_name")
        val imgName: String? = "",
        @SerializedName("industry_id")
        val industryId: Int,
        @SerializedName("info_id")
        val infoId: Int,
        val intro: String,
        @SerializedName("is_address")
        val isAddress: Int,
        @SerializedName("is_book")
        val isBook: Int,
        @SerializedName("is_calendar")
        val isCalendar: Int,
        @SerializedName("is_time")
        val isTime: Int,
        val latitude: String,
        @SerializedName("logo_name")
        val logoName: String,
        val longitude: String,
        val name: String,
        val numbers: Int,
        @SerializedName("off_remind")
        val offRemind: Int,
        val state: Int,
        val tags: List<String>,
        val goods: String? = "",
        val type: Int,
        @SerializedName("up_remind")
        val upRemind: Int,
        val video: String,
        val video_name: String
    )
}
