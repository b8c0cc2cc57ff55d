/*
 * Models campus recruitment responses: a paged list wrapped in data, where each item has a title,
 * image and type, plus a detail page.
 */
package com.yz.baselib.api

/** 校园招聘列表 */
data class CampusRecruitingBean(val data: DataBean) {
    data class DataBean(val total: Int, val lastPage: Int, val data: List<Data>) {
        data class Data(val id: Int, val title: String, val updateTime: String, val img: String, val type: Int)
    }
}

/** 校园招聘详情 */
data class CampusRecruitingDetailsBean(val title: String, val abstract: String, val contents: String)
