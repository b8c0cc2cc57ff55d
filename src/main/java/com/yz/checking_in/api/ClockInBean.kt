/*
 * Describes the clock-in response for Gson to fill, with each nested class mapping one nested JSON
 * object. Gson matches keys by the SerializedName value where present and by the property name
 * otherwise, so renaming an unannotated property changes its key.
 */
package com.yz.checking_in.api

import com.google.gson.annotations.SerializedName

/**
 * Of the outer fields only address is nullable, so readers must handle it being absent; the Int
 * flags stay raw numbers here.
 */
data class ClockInBean(
    @SerializedName("card_list")
    val cardList: List<CardList>,
    val distance: Int,
    @SerializedName("is_card")
    val isCard: Int,
    @SerializedName("is_range")
    val isRange: Int,
    val leave: List<Leave>,
    @SerializedName("leave_info")
    val leaveInfo: String,
    val title: String,
    @SerializedName("today_card")
    val todayCard: List<TodayCard>,
    @SerializedName("today_card_info")
    val todayCardInfo: List<TodayCardInfo>,
    val type: Type,
    val address: List<AddressBean>?
) {
    /**
     * is_custom has no annotation, so its snake_case name is itself the JSON key.
     */
    data class TodayCard(
        @SerializedName("custom_name")
        val customName: String,
        val id: Int,
        val is_custom: Int,
        val type: Int,
        @SerializedName("work_end_time")
        val workEndTime: String,
        @SerializedName("work_start_time")
        val workStartTime: String
    )

    data class Type(
        @SerializedName("difference_time")
        val differenceTime: Int,
        val status: Int,
        val type: Int
    )

    data class CardList(
        val address: String,
        @SerializedName("attendance_time")
        val attendanceTime: String,
        @SerializedName("time_detail_id")
        val timeDetailId: String,
        val day: String,
        val id: Int,
        val month: String,
        val status: Int,
        val type: Int,
        val year: String
    )

    /**
     * date reads the ymd key; the rel times are nullable while the exp times are not.
     */
    data class Leave(
        @SerializedName("exp_leave_time")
        val expLeaveTime: String,
        @SerializedName("exp_return_time")
        val expReturnTime: String,
        val id: Int,
        @SerializedName("ymd")
        val date: String,
        @SerializedName("rel_leave_time")
        val relLeaveTime: String?,
        @SerializedName("rel_return_time")
        val relReturnTime: String?,
        @SerializedName("time_detail_id")
        val timeDetailId: String,
        val status: Int
    )
    data class AddressBean(
        val address: String,
        val id: Int,
        val lat: Double,
        val lnt: Double
    )

}
