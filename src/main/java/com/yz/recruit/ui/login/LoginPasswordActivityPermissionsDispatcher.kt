/*
 * Puts login behind six permissions. When all are held, onPermissionSuccess runs at once;
 * otherwise they are requested under code 11. The activity must forward its permission result to
 * the two-argument handler, which calls onPermissionSuccess or onPermissionDenied.
 */
@file:JvmName("LoginPasswordActivityPermissionsDispatcher")

package com.yz.recruit.ui.login

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private const val REQUEST_ONPERMISSIONSUCCESS = 11
private val PERMISSION_ONPERMISSIONSUCCESS = arrayOf("android.permission.ACCESS_WIFI_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CHANGE_WIFI_STATE", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_NETWORK_STATE")

fun LoginPasswordActivity.onPermissionSuccessWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONPERMISSIONSUCCESS)) {
        onPermissionSuccess()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_ONPERMISSIONSUCCESS, REQUEST_ONPERMISSIONSUCCESS)
    }
}

fun LoginPasswordActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        // Every requested permission must be granted to count as success; any refusal goes to
        // onPermissionDenied.
        REQUEST_ONPERMISSIONSUCCESS -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            onPermissionSuccess()
        } else {
            onPermissionDenied()
        }
    }
}
