/*
 * Gates the scan and register actions on runtime permissions. Each WithPermissionCheck extension
 * calls its RegisterActivity method at once when all listed permissions are held. Otherwise it
 * requests them under its own request code. RegisterActivity.onRequestPermissionsResult forwards
 * the result here, and the request code is matched back to its action.
 */
package com.yz.recruit.ui.login

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

/**
 * Request codes 16, 17 and 18 must stay distinct, because the result is routed only by this
 * number.
 */
private const val REQUEST_ONSCANPERMISSIONSUCCESS = 18

private val PERMISSION_ONSCANPERMISSIONSUCCESS = arrayOf("android.permission.CAMERA")

fun RegisterActivity.onScanPermissionSuccessWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this,*PERMISSION_ONSCANPERMISSIONSUCCESS)) {
        onScanPermissionSuccess()
    } else {
        ActivityCompat.requestPermissions(this,
                PERMISSION_ONSCANPERMISSIONSUCCESS,
                REQUEST_ONSCANPERMISSIONSUCCESS)
    }
}

private const val REQUEST_ONSCANPERMISSIONDENIED = 17

private val PERMISSION_ONSCANPERMISSIONDENIED = arrayOf("android.permission.CAMERA")

fun RegisterActivity.onScanPermissionDeniedWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this,*PERMISSION_ONSCANPERMISSIONDENIED)) {
        onScanPermissionDenied()
    } else {
        ActivityCompat.requestPermissions(this,
                PERMISSION_ONSCANPERMISSIONDENIED,
                REQUEST_ONSCANPERMISSIONDENIED)
    }
}

private const val REQUEST_ONPERMISSIONSUCCESS = 16

private val PERMISSION_ONPERMISSIONSUCCESS = arrayOf("android.permission.ACCESS_WIFI_STATE","android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.CHANGE_WIFI_STATE",
        "android.permission.READ_PHONE_STATE","android.permission.ACCESS_NETWORK_STATE")

/**
 * The direct call needs all six permissions already held. If any is missing, the whole set is
 * requested.
 */
fun RegisterActivity.onPermissionSuccessWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this,*PERMISSION_ONPERMISSIONSUCCESS)) {
        onPermissionSuccess()
    } else {
        ActivityCompat.requestPermissions(this,
                PERMISSION_ONPERMISSIONSUCCESS,
                REQUEST_ONPERMISSIONSUCCESS)
    }
}

/**
 * Request codes not listed here are ignored.
 */
fun RegisterActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONSCANPERMISSIONSUCCESS -> {
            // verifyPermissions needs every grant result to be granted, and an empty array also
            // counts as refused. On refusal the scan flow ends with no callback.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onScanPermissionSuccess()
            }
        }
        REQUEST_ONSCANPERMISSIONDENIED -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onScanPermissionDenied()
            }
        }
        // Unlike the scan branch, both outcomes call back here, so registration runs whether the
        // permissions were granted or refused.
        REQUEST_ONPERMISSIONSUCCESS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onPermissionSuccess()
            } else {
                onPermissionDenied()
            }
        }
    }
}
