/*
 * Holds a recipient's name, phone, province, city and district ids and names, and street address
 * as one value, which the pay cache helper stores as JSON.
 */
package com.yz.recruit.ui.signin.bean

data class IntegralProductPayCacheBean(
        val peopleName: String,
        val phone: String,
        /**
         * 省id
         */
        val provinceId: Int,
        /**
         * 省名称
         */
        val provinceName: String,
        /**
         * 市id
         */
        val cityId: Int,
        /**
         * 市名称
         */
        val cityName: String,
        /**
         * 区id
         */
        val districtId: Int,
        /**
         * 区名称
         */
        val districtName: String,
        val address: String
)
