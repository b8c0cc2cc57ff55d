// Stand-in for the push SDK's notification message.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override public String toString() { return notificationTitle + ": " + notificationContent; }
}
