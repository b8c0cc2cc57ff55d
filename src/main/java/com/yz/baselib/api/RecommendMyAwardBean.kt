package com.yz.baselib.api

/**
 * Carries the user count and money from the my-awards request.
 */
data class RecommendMyAwardBean constructor(
        val userNumber: Int,
        val money: Int
)
