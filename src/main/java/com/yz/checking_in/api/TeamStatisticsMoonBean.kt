/*
 * Wraps a list of rows whose fields are all mutable strings.
 */
package com.yz.checking_in.api

data class TeamStatisticsMoonBean(
    val list: List<ListBean>
) {
    /**
     * Every field defaults to an empty string, so a row can be built with no arguments.
     */
    data class ListBean(
        var name: String = "",
        var num: String = "",
        var late: String = "",
        var early: String = "",
        var abnormal: String = "",
        var free: String = "",
        var miss: String = ""
    )
}
