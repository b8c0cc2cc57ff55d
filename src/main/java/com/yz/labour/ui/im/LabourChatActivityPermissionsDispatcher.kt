@file:JvmName("LabourChatActivityPermissionsDispatcher")

package com.yz.labour.ui.im

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

/**
 * Only this request code is handled in onRequestPermissionsResult; others are ignored.
 */
private const val REQUEST_ONINSERTIMAGE = 0

private val PERMISSION_ONINSERTIMAGE = arrayOf(
    android.Manifest.permission.CAMERA, 
    android.Manifest.permission.READ_EXTERNAL_STORAGE, 
    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
)

/**
 * Verifica los permisos antes de abrir el selector de imágenes del WebView;
 * si faltan, los solicita.
 */
fun LabourChatActivity.onInsertImageWithPermissionCheck() {
    // All three permissions must be held; if any is missing, all are requested again.
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONINSERTIMAGE)) {
        onInsertImage()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_ONINSERTIMAGE, REQUEST_ONINSERTIMAGE)
    }
}

/**
 * Maneja la respuesta del usuario a la solicitud de permisos.
 */
fun LabourChatActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONINSERTIMAGE -> {
            // Opens the picker only when every requested permission was granted.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onInsertImage()
            } else {
                onInsertImageDenied()
            }
        }
    }
}
