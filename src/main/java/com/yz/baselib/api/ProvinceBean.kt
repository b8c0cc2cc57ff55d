/*
 * Region tree in which each level below the province reuses CityBean with its own child list,
 * empty at the leaves. The fields are @JvmField, so the explicit getters do not clash.
 */
package com.yz.baselib.api

/**
 * 省市区：省 → 市 → 区 → 街道，每级同样的结构
 */
class ProvinceBean(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val dataList: List<CityBean> = emptyList()
) {
    fun getName(): String = name

    fun getDataList(): List<CityBean> = dataList

    class CityBean(
        @JvmField val id: Int,
        @JvmField val pid: Int,
        @JvmField val name: String,
        @JvmField val dataList: List<CityBean> = emptyList()
    ) {
        fun getName(): String = name

        fun getDataList(): List<CityBean> = dataList
    }
}
