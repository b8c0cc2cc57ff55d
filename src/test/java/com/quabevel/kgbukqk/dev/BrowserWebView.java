// Stands in for the phone's browser engine behind android.webkit.WebView (Robolectric's loads nothing). Registered in
// robolectric.properties. A loadUrl is reported later on the main looper, as a browser does: started, progress up to 100,
// finished; a page not on this machine (or not answering) is reported to the client as an error first. A page on this
// machine answering with a redirect is offered to the client's shouldOverrideUrlLoading with the new url, loaded if not taken.
package com.quabevel.kgbukqk.dev;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class BrowserWebView extends ShadowWebView {
    @RealObject private WebView web;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        if (url != null && !url.startsWith("javascript:")) new Handler(Looper.getMainLooper()).post(() -> load(url, headers));
    }

    private void load(String url, Map<String, String> headers) {
        if (wasDestroyCalled()) return;
        WebViewClient client = getWebViewClient() == null ? new WebViewClient() : getWebViewClient();
        WebChromeClient chrome = getWebChromeClient() == null ? new WebChromeClient() : getWebChromeClient();
        Uri u = Uri.parse(url);
        int error = 0;
        if ("http".equals(u.getScheme()) || "https".equals(u.getScheme())) {
            if (!"127.0.0.1".equals(u.getHost()) && !"localhost".equals(u.getHost())) error = WebViewClient.ERROR_HOST_LOOKUP;
            else try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setInstanceFollowRedirects(false);
                if (headers != null) headers.forEach(c::setRequestProperty);
                int code = c.getResponseCode();
                String to = c.getHeaderField("Location");
                c.disconnect();
                if (code / 100 == 3 && to != null) {
                    String next = java.net.URI.create(url).resolve(to).toString();
                    if (!client.shouldOverrideUrlLoading(web, request(next))) web.loadUrl(next);
                    return;
                }
            } catch (IOException e) {
                error = WebViewClient.ERROR_CONNECT;
            }
        }
        client.onPageStarted(web, url, null);
        chrome.onProgressChanged(web, 10);
        if (error != 0) client.onReceivedError(web, error, error == WebViewClient.ERROR_CONNECT ? "net::ERR_CONNECTION_REFUSED" : "net::ERR_NAME_NOT_RESOLVED", url);
        chrome.onProgressChanged(web, 100);
        client.onPageFinished(web, url);
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
