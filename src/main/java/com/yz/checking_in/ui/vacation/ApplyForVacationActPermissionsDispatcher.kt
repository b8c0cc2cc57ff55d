/*
 * Runs onChooseImage only after camera and storage permissions are held, asking the system
 * otherwise. The activity must call onRequestPermissionsResult from its own permission callback,
 * because this extension does not override that callback.
 */
package com.yz.checking_in.ui.vacation

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private const val REQUEST_ONCHOOSEIMAGE = 0
private val PERMISSION_ONCHOOSEIMAGE = arrayOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

fun ApplyForVacationAct.onChooseImageWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONCHOOSEIMAGE)) {
        onChooseImage()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_ONCHOOSEIMAGE, REQUEST_ONCHOOSEIMAGE)
    }
}

/**
 * The result is routed by request code. Unknown codes do nothing; otherwise any failed grant calls
 * onChooseImageDenied.
 */
fun ApplyForVacationAct.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONCHOOSEIMAGE -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            onChooseImage()
        } else {
            onChooseImageDenied()
        }
    }
}
