/*
 * Checks and requests the five location-related permissions for MainActivityBak, then routes the
 * outcome to onPermissionSuccess or onPermissionDenied.
 */
@file:JvmName("MainActivityBakPermissionsDispatcher")

package com.yz.recruit.ui.main

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Identifies this request; results carrying any other code are ignored below.
 */
private const val REQUEST_ONPERMISSIONSUCCESS = 14

private val PERMISSION_ONPERMISSIONSUCCESS = arrayOf(
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.ACCESS_WIFI_STATE",
        "android.permission.ACCESS_NETWORK_STATE")

/**
 * If every permission is held, proceeds at once; otherwise the system dialog answers later through
 * the activity's onRequestPermissionsResult.
 */
fun MainActivityBak.onPermissionSuccessWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONPERMISSIONSUCCESS)) {
        onPermissionSuccess()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_ONPERMISSIONSUCCESS, REQUEST_ONPERMISSIONSUCCESS)
    }
}

fun MainActivityBak.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONPERMISSIONSUCCESS -> {
            // A single denied permission sends control to onPermissionDenied.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onPermissionSuccess()
            } else {
                onPermissionDenied()
            }
        }
    }
}
