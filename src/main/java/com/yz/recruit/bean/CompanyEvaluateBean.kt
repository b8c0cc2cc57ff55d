/*
 * Maps a company evaluation reply into two integer scores and an optional list of evaluations,
 * each with nullable text.
 */
package com.yz.recruit.bean

import com.google.gson.annotations.SerializedName

data class CompanyEvaluateBean(
    @SerializedName("eval_job")
    val evalJob: Int,
    @SerializedName("eval_money")
    val evalMoney: Int,
    val data: List<DataBean>?
) {
    data class DataBean(
        val evaluate: String?
    )
}
