/*
 * Month arithmetic on java.util.Calendar with 1-based months: one function counts the days in a
 * month, and the other builds a Calendar set to the first day of the month before a given one.
 */
package com.yz.commonlib.calendar

import java.util.Calendar

object CalendarUtil {

    fun getDaysByYearMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DATE, 1)
        // Rolling DATE back from 1 wraps to the month's last day without changing the month, so a
        // leap-year February gives 29.
        calendar.roll(Calendar.DATE, -1)
        return calendar.get(Calendar.DATE)
    }

    fun getPerMonth(year: Int, month: Int): Calendar {
        val y: Int
        val m: Int
        // January wraps to December of the previous year.
        if (month - 1 == 0) {
            y = year - 1
            m = 12
        } else {
            y = year
            m = month - 1
        }

        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, y)
        cal.set(Calendar.MONTH, m - 1)
        cal.set(Calendar.DATE, 1)
        return cal
    }
}
