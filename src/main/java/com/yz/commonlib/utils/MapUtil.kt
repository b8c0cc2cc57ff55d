/*
 * Builds route-planning deep links for three map apps and launches each one through a shared
 * helper. Each open method puts the same origin and destination (latitude, longitude, name) into
 * that app's URI scheme. It also adds the caller's package name as the source field. It then
 * passes the URI and the target package to open, which pins the intent to that package and starts
 * it only when an activity resolves. The install checks are independent of the open methods:
 * opening an app that is missing does nothing, because no activity resolves.
 */
package com.yz.commonlib.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils

/** Route planning in the installed map apps: origin (s…) to destination (d…), GCJ-02 coordinates. */
object MapUtil {
    private const val PACKAGE_GAODE = "com.autonavi.minimap"
    private const val PACKAGE_BAIDU = "com.baidu.BaiduMap"
    private const val PACKAGE_TENCENT = "com.tencent.map"

    fun isGdMapInstalled(): Boolean = AppUtils.isAppInstalled(PACKAGE_GAODE)

    fun isBaiduMapInstalled(): Boolean = AppUtils.isAppInstalled(PACKAGE_BAIDU)

    fun isTencentMapInstalled(): Boolean = AppUtils.isAppInstalled(PACKAGE_TENCENT)

    fun openGaoDeNavi(context: Context?, slat: Double, slon: Double, sname: String,
                      dlat: Double, dlon: Double, dname: String) {
        // Coordinates go through Kotlin's Double-to-string, so 31.2 is sent as "31.2". With a null
        // context the source field is empty, but open then returns before launching anything.
        val uri = Uri.Builder().scheme("amapuri").authority("route").path("plan/")
            .appendQueryParameter("sourceApplication", context?.packageName ?: "")
            .appendQueryParameter("slat", "$slat").appendQueryParameter("slon", "$slon")
            .appendQueryParameter("sname", sname)
            .appendQueryParameter("dlat", "$dlat").appendQueryParameter("dlon", "$dlon")
            .appendQueryParameter("dname", dname)
            .appendQueryParameter("dev", "0").appendQueryParameter("t", "0")
            .build()
        open(context, uri, PACKAGE_GAODE)
    }

    fun openBaiDuNavi(context: Context?, slat: Double, slon: Double, sname: String,
                      dlat: Double, dlon: Double, dname: String) {
        // Baidu takes each end as one composite value, for example "name:Home|latlng:31.2,121.5".
        // Uri.Builder percent-encodes the separators. coord_type declares GCJ-02 and mode is fixed
        // to driving.
        val uri = Uri.Builder().scheme("baidumap").authority("map").path("direction")
            .appendQueryParameter("origin", "name:$sname|latlng:$slat,$slon")
            .appendQueryParameter("destination", "name:$dname|latlng:$dlat,$dlon")
            .appendQueryParameter("coord_type", "gcj02")
            .appendQueryParameter("mode", "driving")
            .appendQueryParameter("src", context?.packageName ?: "")
            .build()
        open(context, uri, PACKAGE_BAIDU)
    }

    fun openTencentMap(context: Context?, slat: Double, slon: Double, sname: String,
                       dlat: Double, dlon: Double, dname: String) {
        // Tencent takes names and coordinates as separate parameters, with each coordinate pair
        // written as "lat,lon".
        val uri = Uri.Builder().scheme("qqmap").authority("map").path("routeplan")
            .appendQueryParameter("type", "drive")
            .appendQueryParameter("from", sname).appendQueryParameter("fromcoord", "$slat,$slon")
            .appendQueryParameter("to", dname).appendQueryParameter("tocoord", "$dlat,$dlon")
            .appendQueryParameter("referer", context?.packageName ?: "")
            .build()
        open(context, uri, PACKAGE_TENCENT)
    }

    private fun open(context: Context?, uri: Uri, mapPackage: String) {
        context ?: return
        // setPackage limits the link to the chosen map app, so another app registered for the
        // scheme cannot take it.
        val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(mapPackage)
        // When resolveActivity finds nothing (the app is absent or does not handle the scheme),
        // startActivity is skipped, so no ActivityNotFoundException is raised.
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }
}
