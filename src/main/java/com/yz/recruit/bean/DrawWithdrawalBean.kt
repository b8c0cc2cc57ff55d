/*
 * Carries a withdrawal money amount as nullable text rather than a number.
 */
package com.yz.recruit.bean

data class DrawWithdrawalBean(
        val money: String?
)
