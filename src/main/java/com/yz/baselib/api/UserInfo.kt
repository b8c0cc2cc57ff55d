/*
 * Holds a user's profile fields. SerializedName maps the JSON keys job_name, company_name and
 * last_login onto camel-case properties, and every other property takes its JSON key from its own
 * name.
 */
package com.yz.baselib.api

import com.google.gson.annotations.SerializedName

data class UserInfo(val id: Int,
                    val img: String,
                    val phone: String,
                    val sex: String,
                    val birthday: String,
                    val email: String,
                    val name: String,
                    @SerializedName("job_name")
                    val jobName: String,
                    @SerializedName("company_name")
                    val companyName: String,
                    @SerializedName("last_login")
                    val lastLogin: String,)
