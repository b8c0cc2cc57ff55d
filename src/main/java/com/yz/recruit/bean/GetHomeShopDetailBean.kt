/*
 * Describes one home shop item with nullable string fields; being Serializable lets
 * GetHomeShopBean's lists serialize too.
 */
package com.yz.recruit.bean

import java.io.Serializable

data class GetHomeShopDetailBean(val id: String?,
                           val title: String?,
                           val header_img_all: String?,
                           val present_money: String?,
                           val present_price: String?,
                           val two_title: String?

) : Serializable {
    companion object {
        /**
         * A private constant fixes the version id used during serialization.
         */
        private const val serialVersionUID: Long = 1613789851346782345L
    }
}
