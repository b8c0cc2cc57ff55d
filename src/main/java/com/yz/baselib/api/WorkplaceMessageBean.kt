/*
 * Models workplace news as a paged response wrapping a mutable list of articles, each with a
 * title, image, abstract and full contents.
 */
package com.yz.baselib.api

/** 职场资讯列表 */
data class WorkplaceMessageBean(val data: DataBean) {
    data class DataBean(val lastPage: Int, val data: MutableList<WorkplaceMessageDetailsBean>)
}

/** 职场资讯 */
data class WorkplaceMessageDetailsBean(
    val id: Int,
    val title: String,
    val updateTime: String,
    val img: String,
    val abstract: String,
    val contents: String
)
