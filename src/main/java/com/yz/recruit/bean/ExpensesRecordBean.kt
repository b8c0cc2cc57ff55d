/*
 * Holds one expense record with nullable text fields, and constants whose names match the type and
 * is_prize fields.
 */
package com.yz.recruit.bean

data class ExpensesRecordBean(
    val pay_times:Long?,
    val title: String?,
    val money_all: String?,
    val prize_money: String?,
    val is_prize: Int,
    val pay_stat: Int,
    val type: Int
){

    /**
     * TYPE_ values run from 1 to 5 and PRIZE_ values are 1 and 2, so zero matches none.
     */
    companion object {

        const val TYPE_DONE = 1// 任务已完成
        const val TYPE_CAN_LOTTERY = 2// 可抽奖
        const val TYPE_NONE = 3// 暂无任务
        const val TYPE_INVALIDATION=4//无效
        const val TYPE_UNKNOWN = 5


        const val PRIZE_TRUE = 1//有奖
        const val PRIZE_FALSE = 2//无奖
    }
}
