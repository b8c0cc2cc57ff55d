/*
 * Gates the image picker behind the camera and storage permissions. When all three are already
 * granted, the picker opens at once. Otherwise they are requested with code 10. The activity
 * forwards the request result back here, and this code then opens the picker or shows the denial
 * message.
 */
@file:JvmName("LegalConsultingInsertActivityPermissionsDispatcher")

package com.yz.recruit.ui.main.menu.legal

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

//------------------------------------权限Start------------------------------------>
private const val REQUEST_ONINSERTIMAGE = 10
private val PERMISSION_ONINSERTIMAGE = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
fun LegalConsultingInsertActivity.onInsertImageWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONINSERTIMAGE)) {
        onInsertImage()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_ONINSERTIMAGE, REQUEST_ONINSERTIMAGE)
    }
}

fun LegalConsultingInsertActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONINSERTIMAGE -> {
            // The picker opens only when the grant results pass verifyPermissions. Otherwise the
            // denial message is shown.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onInsertImage()
            } else {
                onInsertImageDenied()
            }
        }
    }
}
//------------------------------------权限End------------------------------------>
