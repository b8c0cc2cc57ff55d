/*
 * Gates the login on six permissions. If all are held, onPermissionSuccess runs at once; otherwise
 * they are requested under code 12. The activity's onRequestPermissionsResult override routes the
 * answer back here, where verifyPermissions chooses success or denied.
 */
@file:JvmName("LoginVerificationActivityPermissionsDispatcher")

package com.yz.recruit.ui.login

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_ONPERMISSIONSUCCESS = 12

private val PERMISSION_ONPERMISSIONSUCCESS = arrayOf("android.permission.ACCESS_WIFI_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CHANGE_WIFI_STATE", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_NETWORK_STATE")

fun LoginVerificationActivity.onPermissionSuccessWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONPERMISSIONSUCCESS)) {
        onPermissionSuccess()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_ONPERMISSIONSUCCESS, REQUEST_ONPERMISSIONSUCCESS)
    }
}

/**
 * Results with any other request code are ignored.
 */
fun LoginVerificationActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONPERMISSIONSUCCESS -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            onPermissionSuccess()
        } else {
            onPermissionDenied()
        }
    }
}
