/*
 * Gates the fragment's scan callbacks behind the camera permission. Each WithPermissionCheck
 * extension runs its callback at once if camera access is already held; otherwise it asks the
 * fragment to request that permission under the extension's own request code. The fragment must
 * pass its permission results to onRequestPermissionsResult, which matches the request code and
 * picks the callback to run. Both flows ask for the same single permission.
 */
@file:JvmName("HomeFragmentV3PermissionsDispatcher")

package com.yz.recruit.ui.main.fragment

import android.Manifest
import permissions.dispatcher.PermissionUtils

/**
 * Codes 4 and 5 keep the two flows apart, so the result handler can tell which check started the
 * request.
 */
private const val REQUEST_ONSCANPERMISSIONDENIED = 4
private val PERMISSION_ONSCANPERMISSIONDENIED = arrayOf<String>(
  Manifest.permission.CAMERA
)
private const val REQUEST_ONSCANPERMISSIONSUCCESS = 5
private val PERMISSION_ONSCANPERMISSIONSUCCESS = arrayOf<String>(
  Manifest.permission.CAMERA
)

fun HomeFragmentV3.onScanPermissionSuccessWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(
      this.requireActivity(),  *PERMISSION_ONSCANPERMISSIONSUCCESS)) {
    onScanPermissionSuccess()
  } else {
    // This is the fragment's own requestPermissions, so the result is delivered to the fragment
    // and must be forwarded to onRequestPermissionsResult below.
    requestPermissions( PERMISSION_ONSCANPERMISSIONSUCCESS, REQUEST_ONSCANPERMISSIONSUCCESS)
  }
}

fun HomeFragmentV3.onScanPermissionDeniedWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(
      this.requireActivity(),  *PERMISSION_ONSCANPERMISSIONDENIED)) {
    onScanPermissionDenied()
  } else {
    requestPermissions( PERMISSION_ONSCANPERMISSIONDENIED, REQUEST_ONSCANPERMISSIONDENIED)
  }
}

/**
 * A callback runs only when every result is granted. A refusal under the scan code calls
 * onScanPermissionDenied; otherwise a denial or an empty result array does nothing.
 */
fun HomeFragmentV3.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  // Any request code other than these two is ignored.
  when (requestCode) {
    REQUEST_ONSCANPERMISSIONDENIED -> {
      if (PermissionUtils.verifyPermissions( *grantResults)) {
        onScanPermissionDenied()
      }
    }
    REQUEST_ONSCANPERMISSIONSUCCESS -> {
      if (PermissionUtils.verifyPermissions( *grantResults)) {
        onScanPermissionSuccess()
      } else {
        onScanPermissionDenied()
      }
    }
  }
}
