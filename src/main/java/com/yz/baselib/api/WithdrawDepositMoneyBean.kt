/*
 * Holds a withdrawal amount as a whole number.
 */
package com.yz.baselib.api

data class WithdrawDepositMoneyBean(val money: Int)
