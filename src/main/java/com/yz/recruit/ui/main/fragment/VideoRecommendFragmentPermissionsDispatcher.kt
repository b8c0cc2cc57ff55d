/*
 * Gates video shooting behind camera and storage permissions. If all are already held it calls
 * onShootVideo straight away; otherwise it requests them under request code 23. The fragment must
 * forward its permission result here, so that the code maps back to onShootVideo or
 * onShootVideoDenied.
 */
@file:JvmName("VideoRecommendFragmentPermissionsDispatcher")

package com.yz.recruit.ui.main.fragment

import permissions.dispatcher.PermissionUtils

private const val REQUEST_ONSHOOTVIDEO = 23
private val PERMISSION_ONSHOOTVIDEO = arrayOf(
    "android.permission.CAMERA",
    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
)

fun VideoRecommendFragment.onShootVideoWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_ONSHOOTVIDEO)) {
        onShootVideo()
    } else {
        requestPermissions(PERMISSION_ONSHOOTVIDEO, REQUEST_ONSHOOTVIDEO)

    }
}

fun VideoRecommendFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Results carrying any other request code are ignored.
    when (requestCode) {
        REQUEST_ONSHOOTVIDEO -> {
            // Shooting goes ahead only if every requested permission was granted; a partial grant
            // counts as denied.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onShootVideo()
            } else {
                onShootVideoDenied()

            }
        }
    }
}
