/*
 * Immutable withdrawal record: type and pay_type are required ints, while times and money are
 * nullable.
 */
package com.yz.recruit.bean

data class WithdrawRecordBean(
    val type: Int,
    val create_times: Long?,
    val arrive_times: Long?,
    val money: String?,
    val pay_type: Int
)
