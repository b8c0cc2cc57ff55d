// Stands in for X5's WebViewClient: the page callbacks the X5 WebView forwards from android.webkit.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) { return false; }

    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request == null ? null : String.valueOf(request.getUrl()));
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) { return null; }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return shouldInterceptRequest(view, request == null ? null : String.valueOf(request.getUrl()));
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request, android.os.Bundle extra) {
        return shouldInterceptRequest(view, request);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {}

    public void onPageFinished(WebView view, String url) {}

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {}
}
