/*
 * Area entry offering its name as display text and its id as result.
 */
package com.yz.recruit.bean

data class AreaBean(val id: Long?,
                    val name: String?) : ShopOneBean() {


    override val showText: String?
        get() = name
    override val result: Any?
        get() = id


}
