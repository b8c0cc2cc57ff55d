/*
 * Adapts a nearby id and name to ShopOneBean, exposing name as showText and id as result.
 */
package com.yz.recruit.bean

import java.io.Serializable

data class NearbyBean(val id: Long?, val name: String?) : ShopOneBean(), Serializable {

    companion object {
        private const val serialVersionUID = 313438424588736701L
    }

    override val showText get() = name
    override val result get() = id
}
