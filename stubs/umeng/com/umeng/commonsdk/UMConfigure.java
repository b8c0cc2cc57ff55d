// Stand-in for the analytics SDK's set-up: records the app key and channel it was started with.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static String appKey, channel;
    private static boolean initialized;

    /**
     * Does nothing in this stub; the Umeng SDK turns its log output on or off.
     */
    public static void setLogEnabled(boolean enabled) { }

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        preInit(context, appKey, channel);
        initialized = true;
    }

    public static boolean isInit() { return initialized; }
    public static String getAppKey() { return appKey; }
    public static String getChannel() { return channel; }
}
