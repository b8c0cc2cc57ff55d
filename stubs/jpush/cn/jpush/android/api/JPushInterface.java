// Stand-in for the push SDK: registration, stop/resume and the device's alias, tags and mobile number, kept in the app's
// SharedPreferences "jpush"; the registration id is made at the first init. Each alias/tag/mobile operation answers through a
// broadcast (action ACTION_RECEIVE, to this package) that the app's JPushMessageReceiver subclass turns into its callbacks.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_RECEIVE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    private static SharedPreferences prefs(Context c) { return c.getSharedPreferences("jpush", Context.MODE_PRIVATE); }

    /**
     * Does nothing in this stub, unlike the SDK, which switches its debug logging.
     */
    public static void setDebugMode(boolean debug) { }

    public static void stopCrashHandler(Context context) { }

    /**
     * The registration id is made on the device from random bytes and announced at once by a local
     * broadcast in this stub, unlike the SDK, which gets it from its server.
     */
    public static void init(Context context) {
        SharedPreferences p = prefs(context);
        if (p.getString("rid", null) != null) return;
        byte[] b = new byte[9];
        new SecureRandom().nextBytes(b);
        StringBuilder id = new StringBuilder();
        for (byte x : b) id.append(String.format("%02x", x));
        p.edit().putString("rid", id.toString()).apply();
        send(context, new Intent().putExtra("op", "register").putExtra("rid", id.toString()));
    }

    public static String getRegistrationID(Context context) {
        return context == null ? "" : prefs(context).getString("rid", "");
    }

    public static int isNotificationEnabled(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.areNotificationsEnabled() ? 1 : 0;
    }

    public static boolean isPushStopped(Context context) { return prefs(context).getBoolean("stopped", false); }

    public static void stopPush(Context context) { prefs(context).edit().putBoolean("stopped", true).apply(); }

    public static void resumePush(Context context) { prefs(context).edit().putBoolean("stopped", false).apply(); }

    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancelAll();
    }

    /**
     * Alias, tag and mobile operations only change local preferences and report success with no
     * error code in this stub, unlike the SDK, which asks its server and can report failures.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        sendAlias(context, sequence);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        sendAlias(context, sequence);
    }

    public static void getAlias(Context context, int sequence) { sendAlias(context, sequence); }

    public static void setTags(Context context, int sequence, Set<String> tags) { saveTags(context, sequence, new HashSet<>(tags)); }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = tags(context);
        all.addAll(tags);
        saveTags(context, sequence, all);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = tags(context);
        all.removeAll(tags);
        saveTags(context, sequence, all);
    }

    public static void cleanTags(Context context, int sequence) { saveTags(context, sequence, new HashSet<>()); }

    public static void getAllTags(Context context, int sequence) { saveTags(context, sequence, tags(context)); }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        send(context, new Intent().putExtra("op", "checkTag").putExtra("sequence", sequence)
                .putExtra("checkTag", tag).putExtra("bound", tags(context).contains(tag)));
    }

    public static void setMobileNumber(Context context, int sequence, String mobileNumber) {
        prefs(context).edit().putString("mobile", mobileNumber).apply();
        send(context, new Intent().putExtra("op", "mobile").putExtra("sequence", sequence).putExtra("mobile", mobileNumber));
    }

    private static Set<String> tags(Context context) { return new HashSet<>(prefs(context).getStringSet("tags", new HashSet<>())); }

    private static void saveTags(Context context, int sequence, Set<String> tags) {
        tags.remove(null);
        prefs(context).edit().putStringSet("tags", tags).apply();
        send(context, new Intent().putExtra("op", "tags").putExtra("sequence", sequence).putExtra("tags", tags.toArray(new String[0])));
    }

    private static void sendAlias(Context context, int sequence) {
        send(context, new Intent().putExtra("op", "alias").putExtra("sequence", sequence).putExtra("alias", prefs(context).getString("alias", null)));
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setAction(ACTION_RECEIVE).setPackage(context.getPackageName()));
    }
}
