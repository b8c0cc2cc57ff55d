/*
 * A flat category item: showText returns its name and result returns its id.
 */
package com.yz.recruit.bean

data class TypeBeanV2(
    val id: Long?,
    val name: String?
) : ShopOneBean() {
    override val showText: String? get() {
        return name
    }

    override val result: Any? get() {
        return id
    }
}
