// Stands in for X5's WebView: a frame holding the system android.webkit.WebView, whose page events (started, progress,
// errors, finished, navigations) reach X5's client types (kernel crash text: property x5.crash).
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;

public class WebView extends FrameLayout {
    private final android.webkit.WebView web;
    private final WebSettings settings;
    private WebViewClient client = new WebViewClient();
    private WebChromeClient chromeClient = new WebChromeClient();

    public WebView(Context context) { this(context, null); }

    public WebView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        web = new android.webkit.WebView(context);
        addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(web.getSettings());
        web.setWebViewClient(new Client());
        web.setWebChromeClient(new Chrome());
    }

    /**
     * Reads the system property x5.crash, with an empty default, instead of crash details kept by
     * an X5 kernel.
     */
    public static String getCrashExtraMessage(Context context) { return System.getProperty("x5.crash", ""); }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public WebSettings getSettings() { return settings; }

    public WebViewClient getWebViewClient() { return client; }

    public void setWebViewClient(WebViewClient client) { this.client = client == null ? new WebViewClient() : client; }

    public WebChromeClient getWebChromeClient() { return chromeClient; }

    public void setWebChromeClient(WebChromeClient client) { chromeClient = client == null ? new WebChromeClient() : client; }

    public void loadUrl(String url) { web.loadUrl(url); }

    public void loadUrl(String url, Map<String, String> headers) { web.loadUrl(url, headers); }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        web.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public String getUrl() { return web.getUrl(); }

    public String getTitle() { return web.getTitle(); }

    public boolean canGoBack() { return web.canGoBack(); }

    public void goBack() { web.goBack(); }

    public void reload() { web.reload(); }

    public void stopLoading() { web.stopLoading(); }

    public void destroy() { web.destroy(); }

    public void onResume() { web.onResume(); }

    public void onPause() { web.onPause(); }

    public void clearHistory() { web.clearHistory(); }

    public void clearCache(boolean includeDiskFiles) { web.clearCache(includeDiskFiles); }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) { web.addJavascriptInterface(object, name); }

    public void removeJavascriptInterface(String name) { web.removeJavascriptInterface(name); }

    public void evaluateJavascript(String script, ValueCallback<String> callback) { web.evaluateJavascript(script, callback); }

    private static WebResourceRequest request(android.webkit.WebResourceRequest r) {
        return new WebResourceRequest() {
            public Uri getUrl() { return r.getUrl(); }
            public boolean isForMainFrame() { return r.isForMainFrame(); }
            public String getMethod() { return r.getMethod(); }
            public Map<String, String> getRequestHeaders() { return r.getRequestHeaders(); }
        };
    }

    private final class Client extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest r) {
            return client.shouldOverrideUrlLoading(WebView.this, request(r));
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, android.webkit.WebResourceRequest r) {
            WebResourceResponse res = client.shouldInterceptRequest(WebView.this, request(r), null);
            return res == null ? null : res.toWebkit();
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            client.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) { client.onPageFinished(WebView.this, url); }

        /**
         * Only the four-argument error callback is overridden, and android.webkit's default newer
         * callback forwards main-frame errors only, so errors on sub-resources never reach the
         * client here.
         */
        @Override
        public void onReceivedError(android.webkit.WebView view, int code, String description, String url) {
            client.onReceivedError(WebView.this, code, description, url);
        }
    }

    /**
     * The chrome client's onJsBeforeUnload and its onShowCustomView that takes an orientation are
     * never called from here, unlike in X5, whose kernel delivers both.
     */
    private final class Chrome extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int p) { chromeClient.onProgressChanged(WebView.this, p); }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String t) { chromeClient.onReceivedTitle(WebView.this, t); }

        @Override
        public boolean onJsAlert(android.webkit.WebView v, String url, String m, android.webkit.JsResult r) {
            return chromeClient.onJsAlert(WebView.this, url, m, new JsResult(r));
        }

        @Override
        public boolean onJsConfirm(android.webkit.WebView v, String url, String m, android.webkit.JsResult r) {
            return chromeClient.onJsConfirm(WebView.this, url, m, new JsResult(r));
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView v, String url, String m, String d, android.webkit.JsPromptResult r) {
            return chromeClient.onJsPrompt(WebView.this, url, m, d, new JsPromptResult(r));
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback cb) {
            chromeClient.onShowCustomView(view, cb::onCustomViewHidden);
        }

        @Override
        public void onHideCustomView() { chromeClient.onHideCustomView(); }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView v, android.webkit.ValueCallback<Uri[]> cb, FileChooserParams p) {
            return chromeClient.onShowFileChooser(WebView.this, cb::onReceiveValue, new WebChromeClient.FileChooserParams() {
                public int getMode() { return p.getMode(); }
                public String[] getAcceptTypes() { return p.getAcceptTypes(); }
                public boolean isCaptureEnabled() { return p.isCaptureEnabled(); }
                public android.content.Intent createIntent() { return p.createIntent(); }
            });
        }
    }
}
