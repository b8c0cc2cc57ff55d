/*
 * Holds a pending permission request for UpdateResumeDatumActivity, along with the type to pass to
 * onNeedsPermission when permission is granted. The activity is held only weakly, so the stored
 * request does not keep it alive, and each callback does nothing once the activity is gone.
 */
package com.yz.recruit.ui.resume

import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class UpdateResumeDatumActivityOnNeedsPermissionPermissionRequest(target: UpdateResumeDatumActivity, private val type: Int) : GrantableRequest {

    private val weakTarget: WeakReference<UpdateResumeDatumActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // Uses REQUEST_ONNEEDSPERMISSION, the same code the dispatcher's result handler matches.
        ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSPERMISSION, REQUEST_ONNEEDSPERMISSION)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onPermissionDenied()
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.onNeedsPermission(type)
    }

}
