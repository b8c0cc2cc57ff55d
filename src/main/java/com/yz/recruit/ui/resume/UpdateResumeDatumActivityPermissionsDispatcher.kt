/*
 * Gates UpdateResumeDatumActivity.onNeedsPermission behind the camera and storage permissions. If
 * all three are already held, the action runs at once. Otherwise a request is parked in a single
 * file-level slot and the system is asked; the result handler later grants or denies it and clears
 * the slot.
 */
@file:JvmName("UpdateResumeDatumActivityPermissionsDispatcher")

package com.yz.recruit.ui.resume

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

fun UpdateResumeDatumActivity.onNeedsPermissionWithPermissionCheck(
		type: Int) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONNEEDSPERMISSION)) {
		onNeedsPermission(type)
	} else {
        // Only one request is held, so a second call before the result arrives replaces the first.
        PENDING_ONNEEDSPERMISSION = UpdateResumeDatumActivityOnNeedsPermissionPermissionRequest(this, type)
        ActivityCompat.requestPermissions(this, PERMISSION_ONNEEDSPERMISSION, REQUEST_ONNEEDSPERMISSION)
	}
}

private var PENDING_ONNEEDSPERMISSION: GrantableRequest? = null

internal val PERMISSION_ONNEEDSPERMISSION = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

internal const val REQUEST_ONNEEDSPERMISSION = 22

fun UpdateResumeDatumActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
	when (requestCode) {
		REQUEST_ONNEEDSPERMISSION -> {
			// Every permission must be granted; a single denial calls onPermissionDenied.
			if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_ONNEEDSPERMISSION?.grant()
			} else {
                onPermissionDenied()
			}
            // Cleared after either outcome. Other request codes are ignored.
            PENDING_ONNEEDSPERMISSION = null
		}
	}
}
