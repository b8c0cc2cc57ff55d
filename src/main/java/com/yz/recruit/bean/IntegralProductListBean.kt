/*
 * Models one page of product list items, whose view type alternates with their index.
 */
package com.yz.recruit.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class IntegralProductListBean(
    val current_page: Int,
    val data: List<Data>,
    val last_page: Int,
    val per_page: Int,
    val total: Int
) {
    data class Data(
        val des: String,
        val id: Int,
        val img_url: String,
        val money_des: String, //价格
        val name: String,
        var index:Int = 0
    ) : MultiItemEntity {
        /**
         * Index 3 gives type 1 and index 4 gives type 0; items whose index is never set all stay
         * type 0.
         */
        override fun getItemType(): Int = index % 2
    }
}
