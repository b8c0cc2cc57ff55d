// Stands in for X5's QbSdk: the kernel set-up; here the system WebView is the kernel, so it is always ready.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {
    private static boolean downloadWithoutWifi;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void setDownloadWithoutWifi(boolean allow) { downloadWithoutWifi = allow; }

    public static boolean isDownloadWithoutWifi() { return downloadWithoutWifi; }

    public static void initTbsSettings(Map<String, Object> settings) {}

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
