// Stand-in for the scan library's result callback.
package com.king.zxing;

public interface OnCaptureCallback {
    boolean onResultCallback(String result);
}
