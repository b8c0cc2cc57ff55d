/*
 * Runs MainActivity's onPermissionSuccess only once five location, storage and network permissions
 * are held. The check function calls it at once when all are granted, and otherwise asks the
 * system under request code 13. The result function must be called from the activity's permission
 * callback, where code 13 leads to onPermissionSuccess or onPermissionDenied.
 */
package com.yz.recruit.ui.main

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_ONPERMISSIONSUCCESS = 13

private val PERMISSION_ONPERMISSIONSUCCESS = arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_NETWORK_STATE")

fun MainActivity.onPermissionSuccessWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONPERMISSIONSUCCESS)) {
        onPermissionSuccess()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_ONPERMISSIONSUCCESS, REQUEST_ONPERMISSIONSUCCESS)
    }
}

/**
 * Any request code other than 13 is ignored, so results of other requests pass through without
 * effect.
 */
fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONPERMISSIONSUCCESS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onPermissionSuccess()
            } else {
                onPermissionDenied()
            }
        }
        else -> { }
    }
}
