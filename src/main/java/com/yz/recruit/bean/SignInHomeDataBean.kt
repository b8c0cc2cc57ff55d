/*
 * Holds the sign-in home data: the user's score, a list of sign-in records, and an agni count and
 * score.
 */
package com.yz.recruit.bean

data class SignInHomeDataBean(
    val after: Int,
    val list: List<ListItemData>,
    val my_score: Int,
    val agni: AgniData
) {
    data class ListItemData(
        val id: Int,
        val is_re: Int,
        val score: Int,
        val sign_date: Int,
        val sign_time: String,
        val user_id: Int
    )

    data class AgniData(
        val num: Int,
        val score: Int
    )
}
