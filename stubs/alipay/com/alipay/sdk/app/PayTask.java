// Stand-in for the pay SDK's PayTask: a url naming "alipay" is taken as a payment request and intercepted. Like the SDK, it
// leaves the app for the payment (ACTION_VIEW of the url, which no activity of the app takes); no payment can be made here,
// so it answers unpaid — result code 6001 (user cancelled) and the request's return_url parameter — on a worker thread.
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.Locale;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) { this.activity = activity; }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        if (url == null || !url.toLowerCase(Locale.ROOT).contains("alipay")) return false;
        String returnUrl;
        try {
            returnUrl = Uri.parse(url).getQueryParameter("return_url");
        } catch (UnsupportedOperationException e) {
            returnUrl = null;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        H5PayResultModel model = new H5PayResultModel();
        model.setResultCode("6001");
        model.setReturnUrl(returnUrl == null ? "" : returnUrl);
        new Thread(() -> callback.onPayResult(model), "PayTask").start();
        return true;
    }
}
