// Stand-in for the push SDK's custom (in-app) message.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String extra;

    @Override public String toString() { return title + ": " + message; }
}
