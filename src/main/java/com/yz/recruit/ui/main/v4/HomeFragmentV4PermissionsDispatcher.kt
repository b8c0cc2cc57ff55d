/*
 * Extension functions on HomeFragmentV4 that gate its two scan callbacks behind the camera
 * permission. Each WithPermissionCheck function calls its target at once if the camera is already
 * held. Otherwise it requests the camera under its own request code. onRequestPermissionsResult
 * then routes the outcome by that code, so the request path finishes only when the fragment's
 * permission result is passed into it.
 */
package com.yz.recruit.ui.main.v4

import permissions.dispatcher.PermissionUtils

/**
 * Codes 7 and 6 tell the two flows apart when results come back to onRequestPermissionsResult.
 */
private const val REQUEST_ONSCANPERMISSIONSUCCESS = 7

private val PERMISSION_ONSCANPERMISSIONSUCCESS = arrayOf("android.permission.CAMERA")

fun HomeFragmentV4.onScanPermissionSuccessWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_ONSCANPERMISSIONSUCCESS)) {
        onScanPermissionSuccess()
    } else {
        // The target is not called here; it runs later only through onRequestPermissionsResult
        // with code 7.
        requestPermissions(PERMISSION_ONSCANPERMISSIONSUCCESS, REQUEST_ONSCANPERMISSIONSUCCESS)
    }
}

private const val REQUEST_ONSCANPERMISSIONDENIED = 6

private val PERMISSION_ONSCANPERMISSIONDENIED = arrayOf("android.permission.CAMERA")

fun HomeFragmentV4.onScanPermissionDeniedWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_ONSCANPERMISSIONDENIED)) {
        onScanPermissionDenied()
    } else {
        // A refusal under code 6 reaches nothing, so onScanPermissionDenied runs on this path only
        // once the camera is granted.
        requestPermissions(PERMISSION_ONSCANPERMISSIONDENIED, REQUEST_ONSCANPERMISSIONDENIED)
    }
}

/**
 * Each target runs only when every grant result is granted. A denial under the scan code calls
 * onScanPermissionDenied; otherwise a denial calls nothing.
 */
fun HomeFragmentV4.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONSCANPERMISSIONSUCCESS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onScanPermissionSuccess()
            } else {
                onScanPermissionDenied()
            }
        }
        REQUEST_ONSCANPERMISSIONDENIED -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onScanPermissionDenied()
            }
        }
        else -> {
        }
    }
}
