package com.yz.recruit.bean

import com.google.gson.annotations.SerializedName

/**
 * 订单明细实体类
 */
data class ResumePayDetailsBean(

    @SerializedName("create_time")
    val createTime: String,
    @SerializedName("descs")
    val description: String,
    val id: Int,
    @SerializedName("m_url")
    val mUrl: String,
    val money: Double,
    val name: String,
    val stat: Int,
    val type: Int,
    @SerializedName("update_time")
    val updateTime: String
)
