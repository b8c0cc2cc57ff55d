/*
 * Checks location and network permissions before ClockingInMainActivity runs onPermissionSuccess.
 * Call onPermissionSuccessWithPermissionCheck: if all four permissions are held, it runs at once;
 * otherwise it requests them with code 1. The activity must pass its permission result to
 * onRequestPermissionsResult here to finish the check.
 */
@file:JvmName("ClockingInMainActivityPermissionsDispatcher")

package com.yz.checking_in.ui.main

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_ONPERMISSIONSUCCESS = 1

private val PERMISSION_ONPERMISSIONSUCCESS =
    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE)

fun ClockingInMainActivity.onPermissionSuccessWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONPERMISSIONSUCCESS)) {
        onPermissionSuccess()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_ONPERMISSIONSUCCESS, REQUEST_ONPERMISSIONSUCCESS)
    }
}

fun ClockingInMainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Results for other request codes are ignored.
    when (requestCode) {
        REQUEST_ONPERMISSIONSUCCESS -> {
            //定位|wifi
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onPermissionSuccess()
            } else {
                onPermissionDenied()
            }
        }
    }
}
