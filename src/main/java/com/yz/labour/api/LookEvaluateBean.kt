/*
 * Carries one evaluation response as immutable values, with generated equality and copy.
 */
package com.yz.labour.api

/**
 * Only demand_img is nullable, and every other field is declared non-null.
 */
data class LookEvaluateBean(
    val company_name: String,
    val contacts: String,
    val contacts_img: String,
    val contract_evaluate: String,
    val contract_time: Long,
    val demand_evaluate: String,
    val demand_img: String?,
    val demand_time: Long,
    val des: String,
    val logo: String,
    val refresh_time: Long
)
