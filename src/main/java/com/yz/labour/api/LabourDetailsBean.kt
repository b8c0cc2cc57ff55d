package com.yz.labour.api

/**
 * Payload of getLabourDetails. Flags are Int codes, not Boolean: status 1 listed/0 delisted, flag
 * 0 pending/1 approved/2 rejected. Only before_phone may be null.
 */
data class LabourDetailsBean(
        val add_time: String,//发布时间
        val before_phone: String? = "",
        val company_name: String,//发布公司名称
        val contacts: String,//联系人
        val contract_evaluate: Int,//承包商评价 1推荐 2一般 3不推荐
        val contract_id: Int,
        val demand_evaluate: Int,
        val des: String,
        val hr_id: Int,
        val id: Int,//需求id
        val is_apply: Int,//承包商是否申请加入 1申请
        val is_collect: Int,//是否收藏过 1 0
        val is_delete: Int,
        val logo: String,
        val look_num: Int,
        val money: Double,
        val own_id: String,
        val phone: String,//联系电话
        val refresh_time: Long,//刷新时间
        val status: Int,//是否下架 1上架 0下架
        val flag: Int//承包商加入需求  状态 0待处理 1通过 2拒绝
)
