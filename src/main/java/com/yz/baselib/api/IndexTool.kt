/*
 * Mutable data record where only url may be null, and iconRes defaults to zero when omitted.
 */
package com.yz.baselib.api

data class IndexTool(
    var id: Int,
    var type: Int,
    var name: String,
    var des: String,
    var icon: String,
    var url: String?,
    var iconRes: Int = 0
)
