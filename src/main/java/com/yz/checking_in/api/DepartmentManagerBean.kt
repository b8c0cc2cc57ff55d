/*
 * Immutable value holder for one department manager's id, name and phone.
 */
package com.yz.checking_in.api

data class DepartmentManagerBean(
    val id: Int,
    val name: String,
    val phone: String
)
