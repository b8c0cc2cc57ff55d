/*
 * Holds expense totals: a count plus two nullable string money amounts.
 */
package com.yz.recruit.bean

data class ExpensesRecordTotalBean(
    val sum_number: Int,
    val sum_prize_money: String?,
    val withdrawal_money: String?
)
