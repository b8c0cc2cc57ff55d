/*
 * Holds one search-history keyword, which may be null, in a Serializable data class.
 */
package com.yz.recruit.bean

import java.io.Serializable

/**
 * 描述：搜索历史列表的Bean
 */
data class ShopSearchHistoryBean(
    /**
     * 搜索历史关键字
     */
    val keyword: String?
) : Serializable {
    private val serialVersionUID = 1698457133252812345L
}
