/*
 * Immutable data holder with two Boolean flags, a string list and eight non-null strings; equality
 * compares all ten fields.
 */
package com.yz.baselib.api

data class DkBean(
        val bx: Boolean,
        val isshow: Boolean,
        val kf: List<String>,
        val name: String,
        val phone: String,
        val tel: String,
        val time: String,
        val title: String,
        val wx: String,
        val wx_share: String
)
