package com.yz.recruit.bean

import com.google.gson.annotations.SerializedName

/**
 * 屏蔽企业--数据类实体类
 */
data class ShieldEnterpriseBean(
    @SerializedName("current_page") val currentPage: Int = -1,
    val `data`: List<Data>, // 数据
    @SerializedName("last_page") val lastPage: Int = -1,
    @SerializedName("per_page") val perPage: Int = -1,
    val total: Int
) {
    /**
     * 数组
     */
    data class Data(
        @SerializedName("create_time") val createTime: String,
        val id: Int = -1,
        @SerializedName("itemid") val itemId: Int = -1,
        val name: String
    )
}
