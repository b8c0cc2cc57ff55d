/*
 * Holds one card result as five non-null numeric fields with no renamed keys.
 */
package com.yz.checking_in.api

data class CardResultBean(
    val abnormal: Int,
    val status: Int,
    val time: Long,
    val type: Int,
    val id: Int
)
