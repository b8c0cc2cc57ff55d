// Stand-in for the QQ SDK: a share request is recorded (getShares) and answered complete, or as an error when it lacks a title or
// target url; a result that comes back to the app (onActivityResultData) answers complete for RESULT_OK, cancel otherwise.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the QQ SDK, which hands a share to the QQ app, this stub opens nothing: it records the
 * share and answers complete, or an error for a missing field, on the main thread.
 */
public class Tencent {
    public static final int REQUEST_QQ_SHARE = 10103, REQUEST_QZONE_SHARE = 10104;

    public static final class Share {
        public final String appId, target;
        public final Bundle params;

        Share(String appId, String target, Bundle params) {
            this.appId = appId;
            this.target = target;
            this.params = params;
        }
    }

    private static final List<Share> SHARES = new ArrayList<>();
    private final String appId;

    private Tencent(String appId) { this.appId = appId; }

    public static Tencent createInstance(String appId, Context context) { return new Tencent(appId); }

    public static Tencent createInstance(String appId, Context context, String authorities) { return new Tencent(appId); }

    public static List<Share> getShares() { return new ArrayList<>(SHARES); }

    public String getAppId() { return appId; }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) { share("QQ", params, listener); }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) { share("QZONE", params, listener); }

    private void share(String target, Bundle params, IUiListener listener) {
        boolean image = params.getInt("req_type", 1) == 5;
        String missing = image ? (params.getString("imageLocalUrl") == null ? "imageLocalUrl" : null)
                : isEmpty(params.getString("title")) ? "title" : isEmpty(params.getString("targetUrl")) ? "targetUrl" : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (missing != null) {
                if (listener != null) listener.onError(new UiError(-6, "传入参数不可以为空", missing));
                return;
            }
            SHARES.add(new Share(appId, target, new Bundle(params)));
            if (listener != null) listener.onComplete(ok());
        });
    }

    private static boolean isEmpty(String s) { return s == null || s.isEmpty(); }

    private static JSONObject ok() {
        try {
            return new JSONObject().put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) return false;
        if (listener != null) {
            if (resultCode == Activity.RESULT_OK) listener.onComplete(ok());
            else listener.onCancel();
        }
        return true;
    }
}
