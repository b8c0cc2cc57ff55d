// Stand-in for the push SDK's receiver base class: turns the SDK's broadcasts (JPushInterface.ACTION_RECEIVE, extra "op") into
// callbacks. A push from the server is the same broadcast with op "message" (title, message, extra, msgId), "arrived" or
// "opened" (title, content, extra, msgId).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import java.util.Arrays;
import java.util.LinkedHashSet;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String op = intent.getStringExtra("op");
        if (op == null) return;
        int seq = intent.getIntExtra("sequence", 0);
        String[] tags = intent.getStringArrayExtra("tags");
        JPushMessage m = new JPushMessage(seq, intent.getIntExtra("errorCode", 0), intent.getStringExtra("alias"),
                tags == null ? null : new LinkedHashSet<>(Arrays.asList(tags)), intent.getStringExtra("checkTag"),
                intent.getBooleanExtra("bound", false), intent.getStringExtra("mobile"));
        switch (op) {
            case "register": onRegister(context, intent.getStringExtra("rid")); break;
            case "alias": onAliasOperatorResult(context, m); break;
            case "tags": onTagOperatorResult(context, m); break;
            case "checkTag": onCheckTagOperatorResult(context, m); break;
            case "mobile": onMobileNumberOperatorResult(context, m); break;
            case "message": {
                CustomMessage c = new CustomMessage();
                c.messageId = intent.getStringExtra("msgId");
                c.title = intent.getStringExtra("title");
                c.message = intent.getStringExtra("message");
                c.extra = intent.getStringExtra("extra");
                onMessage(context, c);
                break;
            }
            case "arrived":
            case "opened": {
                NotificationMessage n = new NotificationMessage();
                n.msgId = intent.getStringExtra("msgId");
                n.notificationTitle = intent.getStringExtra("title");
                n.notificationContent = intent.getStringExtra("content");
                n.notificationExtras = intent.getStringExtra("extra");
                if (op.equals("opened")) onNotifyMessageOpened(context, n);
                else onNotifyMessageArrived(context, n);
                break;
            }
            default:
        }
    }

    public void onRegister(Context context, String registrationId) { }
    public void onAliasOperatorResult(Context context, JPushMessage message) { }
    public void onTagOperatorResult(Context context, JPushMessage message) { }
    public void onCheckTagOperatorResult(Context context, JPushMessage message) { }
    public void onMobileNumberOperatorResult(Context context, JPushMessage message) { }
    public void onMessage(Context context, CustomMessage message) { }
    public void onNotifyMessageArrived(Context context, NotificationMessage message) { }
    public void onNotifyMessageOpened(Context context, NotificationMessage message) { }
}
