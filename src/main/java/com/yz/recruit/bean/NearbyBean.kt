package com.yz.recruit.bean

import java.io.Serializable

/**
 * The overrides expose name as display text and id as result.
 */
data class NearbyBean(val id: Long?, val name: String?) : ShopOneBean(), Serializable {

    private val serialVersionUID = 313438424588736701L

    override fun getShowText() = name
    override fun getResult() = id
}
