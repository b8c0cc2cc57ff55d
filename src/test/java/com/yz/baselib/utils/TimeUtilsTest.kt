/*
 * Checks TimeUtils' conversions between epoch seconds or milliseconds and date strings, with the
 * default zone pinned to UTC so the expected strings hold on any machine.
 */
package com.yz.baselib.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

class TimeUtilsTest {
    private val utc = TimeZone.getTimeZone("UTC")

    /**
     * Sets UTC as the default zone for the block and restores the previous zone in finally, even
     * when an assertion throws.
     */
    private fun <T> inUtc(block: () -> T): T {
        val old = TimeZone.getDefault()
        TimeZone.setDefault(utc)
        try { return block() } finally { TimeZone.setDefault(old) }
    }

    @Test
    fun secondsAndMillisecondsFormatAsDates() = inUtc {
        assertEquals("2020-09-13 12:26:40", TimeUtils.getDateSecondToString(1600000000L))
        assertEquals("20200913", TimeUtils.getDateTimerToString(1600000000000L, TimeUtils.DATE_FORMAT_4))
        assertEquals("", TimeUtils.getDateSecondToString(null))
        assertEquals("", TimeUtils.getDateTimerToString(0L))
    }

    @Test
    fun datesParseBackToMilliseconds() = inUtc {
        assertEquals(1600000000000L, TimeUtils.getStringToDateTimer("2020-09-13 12:26:40"))
        // 1599955200000 is midnight UTC of the same day: 1600000000 s minus 12:26:40 (44800 s) is
        // 1599955200 s.
        assertEquals(1599955200000L, TimeUtils.getStringToDateTimer("20200913", "yyyyMMdd"))
        assertEquals(2020, TimeUtils.getTimeCalendar(1600000000000L).get(Calendar.YEAR))
    }
}
