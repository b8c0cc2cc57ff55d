/*
 * Immutable holder of three integer clock-in settings; being a data class, it gets generated
 * equality and copy.
 */
package com.yz.checking_in.api

data class ClockInSettingBean(
    val is_accord: Int,
    val is_off_work: Int,
    val is_to_work: Int
)
