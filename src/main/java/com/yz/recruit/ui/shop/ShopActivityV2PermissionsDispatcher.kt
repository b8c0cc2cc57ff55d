/*
 * Checks location, storage, Wi-Fi state and network state permissions for ShopActivityV2. The
 * check call runs onPermissionSuccess at once if every permission is held, else requests them with
 * code 21, apart from ShopActivity's 20. Forwarded results lead to onPermissionSuccess or
 * onPermissionDenied.
 */
@file:JvmName("ShopActivityV2PermissionsDispatcher")

package com.yz.recruit.ui.shop

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private const val REQUEST_ONPERMISSIONSUCCESS = 21

private val PERMISSION_ONPERMISSIONSUCCESS = arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_NETWORK_STATE")
fun ShopActivityV2.onPermissionSuccessWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONPERMISSIONSUCCESS)) {
        onPermissionSuccess()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_ONPERMISSIONSUCCESS, REQUEST_ONPERMISSIONSUCCESS)
    }
}


/**
 * Results carrying any other request code are ignored.
 */
fun ShopActivityV2.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONPERMISSIONSUCCESS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onPermissionSuccess()
            } else {
                onPermissionDenied()
            }
        }
        else -> {
        }
    }
}
