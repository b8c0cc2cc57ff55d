/*
 * Wraps the fragment's camera-based scan actions in a runtime permission check. Each
 * WithPermissionCheck function runs its action at once if CAMERA is already granted, or else asks
 * for it under its own request code. onRequestPermissionsResult then uses that code to route the
 * answer back to the matching action, so the fragment must forward its permission results to it.
 */
package com.yz.recruit.ui.main.yunnan

import permissions.dispatcher.PermissionUtils.hasSelfPermissions
import permissions.dispatcher.PermissionUtils.verifyPermissions

/**
 * Codes 8 and 9 only tell the two flows apart in onRequestPermissionsResult and must stay
 * distinct.
 */
private const val REQUEST_ONSCANPERMISSIONDENIED = 8

private val PERMISSION_ONSCANPERMISSIONDENIED = arrayOf("android.permission.CAMERA")

private const val REQUEST_ONSCANPERMISSIONSUCCESS = 9

private val PERMISSION_ONSCANPERMISSIONSUCCESS = arrayOf("android.permission.CAMERA")

fun HomeFragmentYN.onScanPermissionSuccessWithPermissionCheck() {
    if (hasSelfPermissions(requireActivity(), *PERMISSION_ONSCANPERMISSIONSUCCESS)) {
        onScanPermissionSuccess()
    } else {
        requestPermissions(PERMISSION_ONSCANPERMISSIONSUCCESS, REQUEST_ONSCANPERMISSIONSUCCESS)
    }
}

/**
 * This flow also needs CAMERA and calls onScanPermissionDenied only when the permission is held or
 * then granted.
 */
fun HomeFragmentYN.onScanPermissionDeniedWithPermissionCheck() {
    if (hasSelfPermissions(requireActivity(), *PERMISSION_ONSCANPERMISSIONDENIED)) {
        onScanPermissionDenied()
    } else {
        requestPermissions(PERMISSION_ONSCANPERMISSIONDENIED, REQUEST_ONSCANPERMISSIONDENIED)
    }
}

/**
 * The action runs only if every requested permission was granted. A refusal under the scan code
 * calls onScanPermissionDenied; otherwise, or for an unknown request code, nothing is called.
 */
fun HomeFragmentYN.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONSCANPERMISSIONDENIED -> {
            if (verifyPermissions(*grantResults)) {
                onScanPermissionDenied()
            }
        }
        REQUEST_ONSCANPERMISSIONSUCCESS -> {
            if (verifyPermissions(*grantResults)) {
                onScanPermissionSuccess()
            } else {
                onScanPermissionDenied()
            }
        }
    }
}
