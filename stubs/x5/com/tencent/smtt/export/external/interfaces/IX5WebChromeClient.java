// Stands in for X5's IX5WebChromeClient (its nested CustomViewCallback).
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
