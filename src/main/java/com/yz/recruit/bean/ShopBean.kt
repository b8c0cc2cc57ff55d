/*
 * Immutable shop record that is Serializable, so it can be passed whole. Most fields are nullable,
 * but examine, stat and isReserve are non-null Ints.
 */
package com.yz.recruit.bean

import java.io.Serializable

data class ShopBean(
    val id: Long?,
    val title: String?,
    val img: ArrayList<String>?,
    val img_all: ArrayList<String>?,
    val header_img: ArrayList<String>?,
    val header_img_all: ArrayList<String>?,
    val address: String?,
    val longitude: Double?,
    val latitude: Double?,
    val type: List<TypeBean>?,
    val examine: Int,
    val create_times: Long?,
    val update_times: Long?,
    val user_name: String?,
    val phone: String?,
    val city: String?,
    val city_name: String?,
    val citys: NearbyBean?,
    val stat: Int,
    val distance: String?,
    val isReserve:Int
) : Serializable {
    companion object {
        const val RESERVE_DONE = 1 //预约完成
        /**
         * Fixed so that serialized ShopBean data stays readable after class edits, as long as the
         * fields stay compatible.
         */
        private const val serialVersionUID = -613271420198736701L
    }
}
