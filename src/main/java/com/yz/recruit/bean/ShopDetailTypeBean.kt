/*
 * A goods category owns its list of goods, and each goods item can point back to its category
 * through parentBean. Both classes are Serializable.
 */
package com.yz.recruit.bean

import java.io.Serializable

data class ShopDetailTypeBean(
    val id: Long?,
    val name: String?,
    val px: String?,
    val is_wine: Int,
    val goods: ArrayList<ShopDetailGoodsBean>
) : Serializable {
    companion object {
        private const val serialVersionUID = 1654987133252898218L
    }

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
        companion object {
            private const val serialVersionUID = 1654654987252964118L
        }

        /**
         * Compares every field except parentBean. Two goods with the same data are equal whatever
         * category they point to, and the comparison never recurses back into the parent's goods
         * list.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShopDetailGoodsBean) return false
            return id == other.id && create_time == other.create_time && stat == other.stat &&
                    name == other.name && shop_id == other.shop_id && type_id == other.type_id &&
                    img == other.img && money == other.money
        }

        /**
         * Hashes the same eight fields as equals, so the two stay consistent.
         */
        override fun hashCode(): Int =
            listOf(id, create_time, stat, name, shop_id, type_id, img, money).hashCode()

        /**
         * Prints only the parent's id, because the parent's own toString prints its goods and
         * would loop back here.
         */
        override fun toString(): String =
            "ShopDetailGoodsBean(id=$id, create_time=$create_time, stat=$stat, name=$name, " +
                    "shop_id=$shop_id, type_id=$type_id, img=$img, money=$money, parentBean=${parentBean?.id})"
    }
}
