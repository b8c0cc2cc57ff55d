/*
 * Guards the image picker behind camera and storage permissions: if they are already granted,
 * onNeedsPermission runs at once; otherwise they are requested, and the activity's result callback
 * routes here to open the picker or show the denial message.
 */
@file:JvmName("ReportCompanyActivityPermissionsDispatcher")

package com.yz.recruit.ui.report

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

/**
 * Request code that ties the permission request to its result.
 */
private const val REQUEST_ONNEEDSPERMISSION = 19

private val PERMISSION_ONNEEDSPERMISSION =
    arrayOf (Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)

fun ReportCompanyActivity.onNeedsPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONNEEDSPERMISSION)) {
        onNeedsPermission()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_ONNEEDSPERMISSION, REQUEST_ONNEEDSPERMISSION)
    }
}

fun ReportCompanyActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONNEEDSPERMISSION -> {
            // The picker opens only if every requested permission was granted.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onNeedsPermission()
            } else {
                onPermissionDenied()
            }
        }
    }
}
