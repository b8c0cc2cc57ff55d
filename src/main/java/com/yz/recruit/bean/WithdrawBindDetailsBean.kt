/*
 * Immutable binding detail fields, all nullable, including a creation time held as a Long.
 */
package com.yz.recruit.bean

data class WithdrawBindDetailsBean(
    val id: Long?,
    val name: String?,
    val username: String?,
    val phone: String?,
    val create_times: Long?
)
