package com.yz.checking_in.utils

import com.yz.baselib.utils.TimeUtils

/**
 *个人统计数据详情 工具类
 */
object LookPersonParticularsUtil {
    private const val hh_mm = "HH:mm"

    /**
     * Codes default to -1, so an unset field matches none of the listed values.
     */
    data class Bean(
        var dateStr: String = "",// type 是 1，2，5 是 日期； 是 3，4 是 时间段
        var is_free: Int = -1,//  0：正常   1：免打卡
        var flag: Int = -1,//1上班，2下班
        var type: Int = -1,//1上班卡，2下班卡，3请假，4外勤
        var typeName: String = "",
        var childList: MutableList<ChildBean> = mutableListOf()
    )

    data class ChildBean(
        var status: Int = -1,//0：失败   1：成功
        var flag: Int = -1,//1上班，2下班
        var abnormal: Int = 0,//1正常打卡，2补卡记录，3异地打卡，4外勤后补工作单
        var type: Int = -1,//1上班卡，2下班卡，3请假，4外勤
        var typeName: String = "",//类型
        var timeLong: Long = 0,//签到签退时间
        var timeStr: String = "",//typeName 和 freeTypeName(freeTypeName type值大于 6以上为脱敏)
        var address: String = ""//外勤地址 显示 “暂无地址” (字段内容为null )
    )

    fun timestampTransitionStringHHmm(time: Long): String {
        /**
         * The input is a timestamp in seconds. Multiplying by 1000 turns 1500 into 1500000
         * milliseconds before it is formatted as HH:mm.
         */
        return TimeUtils.getDateTimerToString(time * 1000, hh_mm)
    }

    object WorkType {
        const val be_on_duty = 1//上班
        const val off_duty = 2//下班
        const val absenteeism = 3//旷工
    }
}
