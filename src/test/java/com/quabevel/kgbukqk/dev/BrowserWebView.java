// Stands in for the phone's browser engine behind android.webkit.WebView (Robolectric's loads nothing). Registered in
// robolectric.properties. A loadUrl is reported later on the main looper, as a browser does: started, progress up to 100,
// finished; a page that nothing answers is reported to the client as an error first. Pages are fetched as the JVM's
// proxy setting says (http.proxyHost: the server stand-in answers the product's hosts), an https page as its http address
// naming its scheme (X-Forwarded-Proto). A redirect, and a page's refresh (a meta refresh, or the Refresh header, after
// its seconds), is offered to the client's shouldOverrideUrlLoading with the new url, loaded if not taken. The page's
// text is shown in the view (a text view over it).
package com.quabevel.kgbukqk.dev;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(WebView.class)
public class BrowserWebView extends ShadowWebView {
    /** A refresh: "<seconds>; url=<address>" (the Refresh header's value, or a meta refresh tag's content). */
    private static final Pattern REFRESH = Pattern.compile("(\\d+)\\s*;\\s*url=([^\"'>\\s]+)", Pattern.CASE_INSENSITIVE);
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
        String page = "";
        String refresh = "";
        if ("http".equals(u.getScheme()) || "https".equals(u.getScheme())) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http" + url.substring(url.indexOf(':'))).openConnection();
                c.setInstanceFollowRedirects(false);
                c.setRequestProperty("X-Forwarded-Proto", u.getScheme());
                if (headers != null) headers.forEach(c::setRequestProperty);
                int code = c.getResponseCode();
                String to = c.getHeaderField("Location");
                if (code / 100 == 3 && to != null) {
                    c.disconnect();
                    go(client, java.net.URI.create(url).resolve(to).toString(), url, 0);
                    return;
                }
                if (String.valueOf(c.getContentType()).startsWith("text/"))
                    try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                        page = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                refresh = page + " " + c.getHeaderField("Refresh");
            } catch (UnknownHostException e) {
                error = WebViewClient.ERROR_HOST_LOOKUP;
            } catch (IOException e) {
                error = WebViewClient.ERROR_CONNECT;
            }
        }
        client.onPageStarted(web, url, null);
        chrome.onProgressChanged(web, 10);
        if (error != 0) client.onReceivedError(web, error, error == WebViewClient.ERROR_CONNECT ? "net::ERR_CONNECTION_REFUSED" : "net::ERR_NAME_NOT_RESOLVED", url);
        show(page);
        chrome.onProgressChanged(web, 100);
        client.onPageFinished(web, url);
        for (Matcher m = REFRESH.matcher(refresh); m.find(); ) go(client, java.net.URI.create(url).resolve(m.group(2)).toString(), url, Long.parseLong(m.group(1)) * 1000);
    }

    /** A navigation of page [from] to [next] after [delay] ms, while that page still shows: offered to the client, loaded if not taken. */
    private void go(WebViewClient client, String next, String from, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (wasDestroyCalled() || !from.equals(getLastLoadedUrl())) return;
            if (!client.shouldOverrideUrlLoading(web, request(next))) web.loadUrl(next);
        }, delay);
    }

    /** The engine keeps the view's bounds (its frame), as the browser's view delegate does. */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(ViewFrame.class, web).setFrame(left, top, right, bottom);
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    /** Shows the page's text as the browser draws it, in a text view over the page. */
    private void show(String html) {
        TextView text = web.findViewWithTag(BrowserWebView.class);
        if (text == null) {
            text = new TextView(web.getContext());
            text.setTag(BrowserWebView.class);
            web.addView(text, new ViewGroup.LayoutParams(-1, -1));
        }
        text.setText(Html.fromHtml(html.replaceAll("(?is)<head>.*</head>", ""), Html.FROM_HTML_MODE_COMPACT).toString().trim());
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
