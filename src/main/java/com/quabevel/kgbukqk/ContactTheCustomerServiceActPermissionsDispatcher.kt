/*
 * Puts the gallery picker behind the camera and storage permissions.
 * onInsertImageWithPermissionCheck opens the picker at once when all three are already granted,
 * and otherwise requests them with code 3. The activity forwards its result here.
 */
@file:JvmName("ContactTheCustomerServiceActPermissionsDispatcher")

package com.quabevel.kgbukqk

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private const val REQUEST_ONINSERTIMAGE = 3

private val PERMISSION_ONINSERTIMAGE = arrayOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

fun ContactTheCustomerServiceAct.onInsertImageWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONINSERTIMAGE)) {
        onInsertImage()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_ONINSERTIMAGE, REQUEST_ONINSERTIMAGE)
    }
}

fun ContactTheCustomerServiceAct.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONINSERTIMAGE -> {
            // Every entry must be granted. Any refusal leads to onInsertImageDenied.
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
