// Stands in for X5's WebResourceResponse, over android.webkit.WebResourceResponse.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse {
    final android.webkit.WebResourceResponse real;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        real = new android.webkit.WebResourceResponse(mimeType, encoding, data);
    }

    /**
     * X5's WebResourceResponse has no toWebkit; this stub adds it.
     */
    public android.webkit.WebResourceResponse toWebkit() { return real; }
}
