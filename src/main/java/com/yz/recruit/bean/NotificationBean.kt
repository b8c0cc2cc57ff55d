/*
 * Serializable notification record with every field nullable; the fixed serialVersionUID keeps
 * stored instances readable after recompiles.
 */
package com.yz.recruit.bean

import java.io.Serializable

data class NotificationBean(
        val id: Long?, val hr_id: Long?,
        val title: String?, val content: String?,
        val create_time: String?
) : Serializable {

    companion object {
        private const val serialVersionUID = 1895723872513801287L
    }

}
