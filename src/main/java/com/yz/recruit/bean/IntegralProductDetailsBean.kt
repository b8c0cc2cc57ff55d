/*
 * Holds a product's package options together with the product's display data, including banner
 * image strings.
 */
package com.yz.recruit.bean

data class IntegralProductDetailsBean(
    val detail: List<IntegralProductDetailsChildDetailItemBean>,
    val product: Product
) {
    data class Product(
        val banner: List<String>,
        val id: Int,
        val img_url: String,
        val money_des: String,
        val name: String,
        val remark: String
    )
}
