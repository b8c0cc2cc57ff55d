/*
 * Holds the share data returned by the activity QR code request.
 */
package com.yz.baselib.api

data class RecommendAwardShareBean constructor(
        val dstails: String,
        val img: String,
        val title: String,
        val h5Url: String,
        val url: String
)
