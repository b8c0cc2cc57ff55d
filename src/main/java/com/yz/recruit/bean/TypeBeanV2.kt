package com.yz.recruit.bean

/**
 * Flat entry with no children. It shows name and returns id.
 */
data class TypeBeanV2(
    val id: Long?,
    val name: String?
) : ShopOneBean() {
    override fun getShowText(): String? {
        return name
    }

    override fun getResult(): Any? {
        return id
    }
}
