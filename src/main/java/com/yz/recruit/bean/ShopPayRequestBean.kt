package com.yz.recruit.bean

import java.io.Serializable

/**
 * 付款请求参数实体类
 *
 * serialVersionUID：序列化唯一标识号
 */
data class ShopPayRequestBean(
    val money: Double,
    val shop_id: Long,
    var pay_type: Int,
    var shop_name: String?
) : Serializable {
    /**
     * Static serial version of this class, so the data class's equals, hashCode and copy ignore it.
     */
    companion object {
        private const val serialVersionUID = 317958467888156701L
    }
}
