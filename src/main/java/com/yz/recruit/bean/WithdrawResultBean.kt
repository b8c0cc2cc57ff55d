/*
 * Immutable withdrawal result that implements Serializable so it can be written to object streams.
 */
package com.yz.recruit.bean

import java.io.Serializable

data class WithdrawResultBean(
    val money: String?,
    val type: Int,
    val details: String?
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID keeps stored instances readable after compatible class changes.
         */
        private const val serialVersionUID = 1554562133226098218L
    }
}
