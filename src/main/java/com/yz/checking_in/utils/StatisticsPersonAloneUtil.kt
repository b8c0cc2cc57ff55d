/*
 * Holds the codes and row model for one person's attendance list. ItemType sorts rows into a date
 * header and top, middle and bottom content rows. Bean reports its kind through getItemType, so an
 * adapter for several row types can pick a layout. timestampTransitionStringHHmm turns a Bean's
 * seconds-based timeLong into an hours-and-minutes string.
 */
package com.yz.checking_in.utils

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yz.baselib.utils.TimeUtils

object StatisticsPersonAloneUtil {
    object WorkType {
        const val be_on_duty = 1//上班
        const val off_duty = 2//下班
    }

    object ItemType {
        const val date = 1
        const val content_top = 2
        const val content = 3
        const val content_bottom = 4
    }

    data class Bean(
        val item_type: Int,
        var status: Int = -1,//1:上班   2：下班
        var flag: Int = -1,//状态类型，详应为1：正常，2：缺卡，3：漏打，4：迟到，5：早退，6：旷工，-1:无数据
        var abnormal: Int = 0,//是否为异常类型：0是正常数据，1是异常数据
        var type: Int = -1,//打卡类型，详应为1：手机APP定位，2：手机考勤机WIFI，3：外勤考勤机，4:异地打卡
        var typeName: String = "",//打卡名称
        var timeLong: Long = 0,//打卡时间的10位时间戳
        var timeStr: String = "",//考勤结果描述
        var address: String = "" //打卡地点
    ) : MultiItemEntity {
        /**
         * Returns item_type exactly as passed in, so each row's layout depends only on which
         * ItemType value it was built with.
         */
        override fun getItemType(): Int {
            return item_type
        }
    }

    /**
     * 将10位时间戳转化为指定时间格式 时分
     */
    private const val hh_mm = "HH:mm"

    fun timestampTransitionStringHHmm(time: Long): String {
        // Scales seconds to milliseconds before formatting, e.g. 90 becomes 90000, because
        // timeLong holds a 10-digit seconds timestamp.
        return TimeUtils.getDateTimerToString(time * 1000, hh_mm)
    }

}
