package com.yz.recruit.bean

/**
 * 买单请求参数Bean
 */
data class ShopPayPrepareBean(
    /**
     * 实际支付的钱
     */
    val money: Double?
)
