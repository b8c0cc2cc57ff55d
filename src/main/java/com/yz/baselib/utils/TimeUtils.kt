package com.yz.baselib.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtils {

    const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

    const val DATE_FORMAT_1 = "yyyy-MM-dd"

    const val DATE_FORMAT_2 = "MM/dd"

    const val DATE_FORMAT_3 = "HH:mm:ss"

    const val DATE_FORMAT_4 = "yyyyMMdd"

    const val DATE_FORMAT_5 = "yyyy.MM"

    const val DATE_FORMAT_6 = "yyyy-MM"

    const val DATE_FORMAT_7 = "yyyy年MM月"

    const val DATE_FORMAT_8 = "yyyyMM"

    const val DATE_FORMAT_9 = "yyyy"

    const val DATE_FORMAT_10 = "yyyy-MM-dd HH:mm"

    const val DATE_FORMAT_11 = "yyyy/MM/dd HH:mm"

    const val DATE_FORMAT_12 = "HH:mm"

    const val DATE_FORMAT_13 = "MM"

    const val DATE_FORMAT_14 = "MM-dd"

    const val DATE_FORMAT_15 = "yyyyMMdd"

    /**
     * 秒日期转日期字符串
     * @param time Long? 时间戳 秒
     * @param dateFormat String 日期格式 默认 "yyyy-MM-dd HH:mm:ss"
     * @return String 日期字符串 time is null "" time > 0 dateFormat
     */
    fun getDateSecondToString(time: Long?, dateFormat: String = DATE_FORMAT): String {
        if (null == time) {
            return ""
        }
        // Seconds to milliseconds, e.g. 1600000000 becomes 1600000000000.
        return getDateTimerToString(time * 1000, dateFormat)
    }

    /**
     * 毫秒日期转日期字符串
     * @param time Long? 时间戳 毫秒
     * @param dateFormat String 日期格式 默认 "yyyy-MM-dd HH:mm:ss"
     * @return String 日期字符串 time is null "" time > 0 dateFormat
     */
    fun getDateTimerToString(time: Long?, dateFormat: String = DATE_FORMAT): String {
        // Zero or negative timestamps give an empty string instead of the epoch date.
        if (time == null || time <= 0) return ""
        val date = Date(time)
        // A new formatter on each call means no SimpleDateFormat instance is shared, because that
        // class is not thread-safe.
        return SimpleDateFormat(
            dateFormat,
            Locale.getDefault()
        ).format(date)
    }

    /**
     * 日期字符串转 毫秒
     * @param time String 时间
     * @param dateFormat String 日期格式 默认 "yyyy-MM-dd HH:mm:ss"
     * @return Long 毫秒
     */
    fun getStringToDateTimer(time: String, dateFormat: String = DATE_FORMAT): Long {
        val format = SimpleDateFormat(
            dateFormat,
            Locale.getDefault()
        )
        // On a ParseException, date stays null, so the result is 0.
        var date: Date? = null
        try {
            date = format.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Returns 0 when parsing fails or yields null.
        return if (null == date) 0 else date!!.time
    }

    /**
     * 毫秒日期转 Calendar
     * @param time Long 毫秒
     * @return Calendar
     */
    fun getTimeCalendar(time: Long): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        return calendar
    }

    /**
     * 获取秒时间
     * @return String 秒时间
     */
    fun getTimeSecond(): String {
        // Whole seconds; the millisecond remainder is dropped, e.g. 1234567 ms gives "1234".
        return (System.currentTimeMillis() / 1000).toString()
    }

    /**
     * 获取毫秒时间
     * @return String 毫秒时间
     */
    fun getTimeMillis(): String {
        return System.currentTimeMillis().toString()
    }
}
