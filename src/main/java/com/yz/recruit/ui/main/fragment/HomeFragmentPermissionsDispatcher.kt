/*
 * Guards HomeFragment's scan handlers behind the camera permission. Each check function calls its
 * handler directly when the camera is granted, and otherwise requests it through the fragment
 * under code 0 or 1. The result function must be called from the fragment's permission callback to
 * route those codes.
 */
package com.yz.recruit.ui.main.fragment

import permissions.dispatcher.PermissionUtils

private const val REQUEST_ONSCANPERMISSIONDENIED = 0

private const val REQUEST_ONSCANPERMISSIONSUCCESS = 1

private val PERMISSION_ONSCANPERMISSIONDENIED = arrayOf("android.permission.CAMERA")

private val PERMISSION_ONSCANPERMISSIONSUCCESS = arrayOf("android.permission.CAMERA")

fun HomeFragment.onScanPermissionSuccessWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_ONSCANPERMISSIONSUCCESS)) {
        onScanPermissionSuccess()
    } else {
        requestPermissions(PERMISSION_ONSCANPERMISSIONSUCCESS, REQUEST_ONSCANPERMISSIONSUCCESS)
    }
}

/**
 * Despite the name, onScanPermissionDenied is reached here only once the camera permission is
 * held.
 */
fun HomeFragment.onScanPermissionDeniedWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_ONSCANPERMISSIONDENIED)) {
        onScanPermissionDenied()
    } else {
        requestPermissions(PERMISSION_ONSCANPERMISSIONDENIED, REQUEST_ONSCANPERMISSIONDENIED)
    }
}

fun HomeFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // A refusal under the scan code calls onScanPermissionDenied; codes other than 0 and 1 are ignored.
    when (requestCode) {
        // Under code 0 the handler runs only on a grant; a refusal does nothing.
        REQUEST_ONSCANPERMISSIONDENIED -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onScanPermissionDenied()
            }
        }
        REQUEST_ONSCANPERMISSIONSUCCESS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onScanPermissionSuccess()
            } else {
                onScanPermissionDenied()
            }
        }
        else -> { }
    }
}
