/*
 * Gates BannerWebActivity's image and file pickers behind runtime permissions. Each
 * WithPermissionCheck function calls its picker directly when every listed permission is held, and
 * otherwise requests them under its own code. The activity must forward its results to
 * onRequestPermissionsResult, which calls the picker when all grants succeed or the matching
 * Denied handler otherwise.
 */
@file:JvmName("BannerWebActivityPermissionsDispatcher")

package com.quabevel.kgbukqk

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Request codes 1 and 2 tell the file and image flows apart when results return.
 */
private const val REQUEST_ONSELECTFILE = 1

private val PERMISSION_ONSELECTFILE = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

private const val REQUEST_ONSELECTIMAGE = 2

/**
 * The image flow also needs the camera.
 */
private val PERMISSION_ONSELECTIMAGE = arrayOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

internal fun BannerWebActivity.onSelectImageWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONSELECTIMAGE)) {
        onSelectImage()
    } else {
	ActivityCompat.requestPermissions(this, PERMISSION_ONSELECTIMAGE, REQUEST_ONSELECTIMAGE)
    }
}

internal fun BannerWebActivity.onSelectFileWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONSELECTFILE)) {
        onSelectFile()
    } else {
	ActivityCompat.requestPermissions(this, PERMISSION_ONSELECTFILE, REQUEST_ONSELECTFILE)
    }
}

internal fun BannerWebActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Results with any other request code are ignored.
    when (requestCode) {
	REQUEST_ONSELECTIMAGE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onSelectImage()
            } else {
		onSelectImageDenied()
            }
	}
	REQUEST_ONSELECTFILE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onSelectFile()
            } else {
		onSelectFileDenied()
            }
	}
    }
}
