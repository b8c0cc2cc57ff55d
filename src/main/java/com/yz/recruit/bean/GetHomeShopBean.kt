/*
 * Groups home shop items into three nullable lists and implements Serializable for Java
 * serialization.
 */
package com.yz.recruit.bean

import java.io.Serializable

data class GetHomeShopBean(val cai: ArrayList<GetHomeShopDetailBean>?,
                           val jin: ArrayList<GetHomeShopDetailBean>?,
                           val fa: ArrayList<GetHomeShopDetailBean>?
) : Serializable {
    companion object {
        /**
         * A fixed id keeps older serialized forms loadable.
         */
        private const val serialVersionUID: Long = 1695248936578812345L
    }
}
