/*
 * Guards onNeedsPermission behind camera and storage permissions: the check either calls it at
 * once or requests the permissions. The result, forwarded from the activity's
 * onRequestPermissionsResult, then calls onNeedsPermission or onPermissionDenied.
 */
@file:JvmName("UpdateLabourContractorInfoActivityPermissionsDispatcher")

package com.yz.labour.ui

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val PERMISSION_ONNEEDSPERMISSION = arrayOf(
        "android.permission.CAMERA",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE")
/**
 * Identifies this request; results carrying any other code are ignored.
 */
private const val REQUEST_ONNEEDSPERMISSION = 2

fun UpdateLabourContractorInfoActivity.onNeedsPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONNEEDSPERMISSION)) {
        this.onNeedsPermission()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_ONNEEDSPERMISSION, REQUEST_ONNEEDSPERMISSION)
    }
}

fun UpdateLabourContractorInfoActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONNEEDSPERMISSION -> {
            // All three permissions must be granted; one denial leads to onPermissionDenied.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                this.onNeedsPermission()
            } else {
                this.onPermissionDenied()
            }
        }
        else -> {
        }
    }
}
