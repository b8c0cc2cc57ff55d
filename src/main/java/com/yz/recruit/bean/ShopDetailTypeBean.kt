package com.yz.recruit.bean

import java.io.Serializable

/**
 * goods is non-null, so a type with no goods still carries an empty list.
 */
data class ShopDetailTypeBean(
    val id: Long?,
    val name: String?,
    val px: String?,
    val is_wine: Int,
    val goods: ArrayList<ShopDetailGoodsBean>
) : Serializable {
    private val serialVersionUID = 1654987133252898218L

    data class ShopDetailGoodsBean(
        val id: Long?,
        val create_time: String?,
        val stat: Int,
        val name: String?,
        val shop_id: Long?,
        val type_id: Long?,
        val img: String?,
        val money: String?,
        var parentBean: ShopDetailTypeBean?
    ) : Serializable {
        private val serialVersionUID = 1654654987252964118L
    }
}
