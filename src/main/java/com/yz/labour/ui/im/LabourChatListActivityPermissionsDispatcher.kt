/*
 * Guards image picking in LabourChatListActivity behind the camera and storage permissions. If all
 * are already held, onInsertImage runs at once. Otherwise a request is made with code 1, and the
 * activity later forwards the result to onRequestPermissionsResult here.
 */
@file:JvmName("LabourChatListActivityPermissionsDispatcher")

package com.yz.labour.ui.im

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_ONINSERTIMAGE = 1

private val PERMISSION_ONINSERTIMAGE = arrayOf(
    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
)

fun LabourChatListActivity.onInsertImageWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONINSERTIMAGE)) {
        onInsertImage()
    } else {
        ActivityCompat.requestPermissions(
            this, PERMISSION_ONINSERTIMAGE,
            REQUEST_ONINSERTIMAGE
        )
    }
}

fun LabourChatListActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        REQUEST_ONINSERTIMAGE -> {
            // Runs onInsertImage only if every grant result is granted, otherwise it reports the
            // denial.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onInsertImage()
            } else {
                onInsertImageDenied()
            }
        }
        else -> {
        }
    }
}
