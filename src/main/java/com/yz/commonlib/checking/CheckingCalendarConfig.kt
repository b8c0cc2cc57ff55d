/*
 * Named integer codes 0 through 6 for a day's attendance status.
 */
package com.yz.commonlib.checking

object CheckingCalendarConfig {
    const val rest = 0
    const val normal_clock_in = 1
    const val be_late = 2
    const val leave_early = 3
    const val not_clock_in = 4
    const val unusual = 5
    const val leave = 6
}
