package com.yz.labour.api

/**
 * One page of getDiscoverLabourList results, with paging counts in pages.
 */
data class LabourListBean(
        val data: List<Data>,
        val pages: Pages,
        val total: Int
) {
    /**
     * state is the admin switch, permanent once 0; status is the publisher's own 1/0 listing
     * toggle.
     */
    data class Data(
            val add_time: String,//添加时间
            val company_name: String,//公司名称
            val contract_evaluate: Int,//承包商评价 1推荐 2一般 3不推荐
            val demand_evaluate: Int,
            val des: String,//需求描述
            val flag: Int,//承包商加入需求  状态 0待处理 1通过 2拒绝
            val hr_id: Int,
            val id: Int,//需求id
            val logo: String,//公司头像
            val phone: String,//联系电话
            val refresh_time: Long,//刷新时间
            val state: Int,//管理员是否下架 下架一次永久下架 0不可用 1可用
            val status: Int//是否下架 1上架 0下架
    )

    data class Pages(
        val current_page: Int,
        val last_page: Int,
        val per_page: Int,
        val total: Int
    )
}
