/*
 * Caches the last known position and address in SPUtils, storing the coordinates as strings.
 */
package com.yz.baselib.api

import com.yz.baselib.utils.SPUtils

/**
 * 用户最近一次定位（SP 缓存）
 */
object UserCurrentLaLongHelp {
    fun save(longitude: Double, latitude: Double, address: String?) {
        SPUtils.put("user_current_longitude", longitude.toString())
        SPUtils.put("user_current_latitude", latitude.toString())
        SPUtils.put("user_current_address", address ?: "")
    }

    fun getLongitude(): Double = (SPUtils["user_current_longitude", "0"] as String).toDoubleOrNull() ?: 0.0

    fun getLatitude(): Double = (SPUtils["user_current_latitude", "0"] as String).toDoubleOrNull() ?: 0.0

    fun getAddress(): String = SPUtils["user_current_address", ""] as String
}
