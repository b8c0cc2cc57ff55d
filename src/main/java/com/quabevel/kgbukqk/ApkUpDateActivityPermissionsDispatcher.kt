/*
 * Permission glue for ApkUpDateActivity. It checks both external-storage permissions and runs
 * onNeedsPermission at once when they are held; otherwise it requests them with code 0. The result
 * handler runs onNeedsPermission only if every result is granted, and onPermissionDenied if any is
 * not.
 */
package com.quabevel.kgbukqk

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_ONNEEDSPERMISSION = 0

private val PERMISSION_ONNEEDSPERMISSION = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

/**
 * 检查权限，已授予则直接执行，否则申请权限
 */
fun ApkUpDateActivity.onNeedsPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONNEEDSPERMISSION)) {
        onNeedsPermission()
    } else {
            ActivityCompat.requestPermissions(
                this,
                PERMISSION_ONNEEDSPERMISSION,
                REQUEST_ONNEEDSPERMISSION)
         }
}

/**
 * 当用户选择后触发执行
 */
fun ApkUpDateActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray) {
    // Results for any other request code are ignored.
    when (requestCode) {
        REQUEST_ONNEEDSPERMISSION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onNeedsPermission()
            } else {
                    onPermissionDenied()
                }
        }
    }
}
