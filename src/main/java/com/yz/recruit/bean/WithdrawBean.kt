/*
 * Immutable withdrawal data with optional nested binding details; money_2 exposes money parsed as
 * a Double.
 */
package com.yz.recruit.bean

data class WithdrawBean(
    val money: String?,
    val is_binding: String?,
    val today: Boolean,
    val bindingDetails: BindingDetailsBean?
) {
    /**
     * Parsed again on every read: null money gives 0.0, while a non-numeric string throws
     * NumberFormatException.
     */
    val money_2: Double
        get() = (money ?: "0").toDouble()

    data class BindingDetailsBean(
        val id: Long,
        val create_times: Long,
        val name: String?,
        val username: String?,
        val phone: String?,
        val user_id: Long,
        val user_company: Int
    )
}
