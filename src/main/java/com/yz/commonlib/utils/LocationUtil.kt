/*
 * Location helpers. They check whether GPS or network positioning is on, ask the user to open the
 * system location settings, and unpack an AMap result into success or failure callbacks, storing a
 * successful position first.
 */
package com.yz.commonlib.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.amap.api.location.AMapLocation
import com.yz.baselib.api.UserCurrentLaLongHelp

/**
 * @name LocationUtil
 * @description 定位服务开关与高德定位结果处理
 */
object LocationUtil {

    /**
     * GPS 或网络定位任一开启即视为定位服务已开启
     */
    fun isLocationEnabled(context: Context): Boolean {
        // With no location service, location counts as off.
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        // Any exception from the provider query counts as disabled.
        return runCatching {
            lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }.getOrDefault(false)
    }

    /**
     * 提示打开定位服务；result(true) 表示已前往系统定位设置，result(false) 表示取消
     */
    fun toOpenGPS(activity: Activity, result: (Boolean) -> Unit) {
        // A finishing activity gets no dialog, and result is not called.
        if (activity.isFinishing) return
        // The dialog cannot be cancelled, so it closes only through one of its two buttons, and
        // each button calls result once.
        AlertDialog.Builder(activity)
            .setTitle("提示")
            .setMessage("定位服务未开启，请打开定位服务以获取您附近的信息")
            .setCancelable(false)
            .setNegativeButton("取消") { _, _ -> result(false) }
            .setPositiveButton("去设置") { _, _ ->
                val opened = runCatching {
                    // If no activity handles the settings intent, startActivity throws and result
                    // receives false.
                    activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }.isSuccess
                result(opened)
            }
            .show()
    }

    /**
     * 定位成功（errorCode == 0）回调 success(城市, 区县, 经度, 纬度)，否则回调 fail(错误信息)
     */
    fun mapLocationListener(
        aMapLocation: AMapLocation?,
        success: (city: String, district: String, longitude: Double, latitude: Double) -> Unit,
        fail: (String?) -> Unit
    ) {
        // A null location is reported through fail.
        if (aMapLocation == null) {
            fail("定位失败")
            return
        }
        if (aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
            // Saved before success runs, so success handlers can already read the stored position.
            UserCurrentLaLongHelp.save(aMapLocation.longitude, aMapLocation.latitude, aMapLocation.address)
            // A null city or district is passed on as an empty string.
            success(aMapLocation.city ?: "", aMapLocation.district ?: "", aMapLocation.longitude, aMapLocation.latitude)
        } else {
            // The message carries the AMap error code followed by its error info, or nothing after
            // the code when the info is null.
            fail("定位失败 code:${aMapLocation.errorCode} ${aMapLocation.errorInfo ?: ""}")
        }
    }
}
