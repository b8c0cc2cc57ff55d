/*
 * Immutable holder for withdrawal balance fields, each nullable so missing values stay null.
 */
package com.yz.recruit.bean

data class WithdrawBalanceBean(
    val id: Long?,
    val money: String?,
    val money_sum: String?,
    val work_prize_num: String?
)
