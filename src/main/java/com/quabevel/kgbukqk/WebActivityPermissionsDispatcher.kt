/*
 * Runs WebActivity's file and image selection only once the needed runtime permissions are held.
 * Each check function calls the action directly if every permission is already granted; otherwise
 * it requests the permissions under its own request code. WebActivity must forward its permission
 * results to onRequestPermissionsResult, which maps the code back to the action or to its denied
 * callback. The JvmName annotation exposes these functions to Java as static methods of
 * WebActivityPermissionsDispatcher.
 */
@file:JvmName("WebActivityPermissionsDispatcher")

package com.quabevel.kgbukqk

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * The two request codes must differ so the result callback can tell the flows apart.
 */
private const val REQUEST_ONSELECTFILE = 4
private const val REQUEST_ONSELECTIMAGE = 5
private val PERMISSION_ONSELECTFILE = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
/**
 * Image selection needs the camera permission on top of the two storage permissions.
 */
private val PERMISSION_ONSELECTIMAGE = arrayOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

fun WebActivity.onSelectImageWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONSELECTIMAGE)) {
        onSelectImage()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_ONSELECTIMAGE, REQUEST_ONSELECTIMAGE)
    }
}

fun WebActivity.onSelectFileWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONSELECTFILE)) {
        onSelectFile()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_ONSELECTFILE, REQUEST_ONSELECTFILE)
    }
}

fun WebActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Request codes other than these two are ignored.
    when (requestCode) {
        REQUEST_ONSELECTFILE -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            onSelectFile()
        } else {
            onSelectFileDenied()
        }
        REQUEST_ONSELECTIMAGE -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            onSelectImage()
        } else {
            onSelectImageDenied()
        }
    }
}
