/*
 * Gates the scan button on the camera permission. Each WithPermissionCheck extension calls its
 * handler at once when the permission is held, or asks for it with its own request code. The
 * fragment's onRequestPermissionsResult passes the result to the dispatcher here, which picks the
 * handler by that code. Each handler runs only when every requested permission was granted.
 */
package com.yz.recruit.ui.main.fragment

import permissions.dispatcher.PermissionUtils

private const val REQUEST_ONSCANPERMISSIONSUCCESS = 3
private const val REQUEST_ONSCANPERMISSIONDENIED = 2



private val PERMISSION_ONSCANPERMISSIONSUCCESS = arrayOf( "android.permission.CAMERA")

fun HomeFragmentV2.onScanPermissionSuccessWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(),*PERMISSION_ONSCANPERMISSIONSUCCESS)) {
        onScanPermissionSuccess()
    } else {

            requestPermissions(
               PERMISSION_ONSCANPERMISSIONSUCCESS,REQUEST_ONSCANPERMISSIONSUCCESS


            )
    }

}

private val PERMISSION_ONSCANPERMISSIONDENIED = arrayOf( "android.permission.CAMERA")

fun HomeFragmentV2.onScanPermissionDeniedWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(),*PERMISSION_ONSCANPERMISSIONDENIED)) {
        onScanPermissionDenied()
    } else {

            requestPermissions(
               PERMISSION_ONSCANPERMISSIONDENIED,REQUEST_ONSCANPERMISSIONDENIED


            )
    }

}



/**
 * Unknown request codes are ignored; for a known code, the handler is not called if any result was
 * denied.
 */
fun HomeFragmentV2.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {

        REQUEST_ONSCANPERMISSIONSUCCESS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onScanPermissionSuccess()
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
