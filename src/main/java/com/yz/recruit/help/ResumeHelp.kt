/*
 * Computes an age from a yyyyMMdd birthday string as the current calendar year minus the birth
 * year.
 */
package com.yz.recruit.help

import com.yz.baselib.utils.TimeUtils
import java.util.Calendar

object ResumeHelp {

    /**
     * 获取年龄
     */
    fun getAge(birthday: String): Int {
        TimeUtils.getTimeCalendar(System.currentTimeMillis()).apply {
            val year = get(Calendar.YEAR)
            val birthdayDate = TimeUtils.getStringToDateTimer(birthday, "yyyyMMdd")
            TimeUtils.getTimeCalendar(birthdayDate).apply {
                val b = get(Calendar.YEAR)
                // Month and day are ignored, so birthday 20001231 checked at any time in 2024
                // gives 24.
                return year - b
            }
        }

    }
}
