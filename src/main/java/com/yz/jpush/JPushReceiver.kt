/*
 * Receives push SDK callbacks and routes them. Custom messages and notification taps go to the
 * JPushManager singleton. Tag, alias, tag-check and mobile-number results go to the
 * JTagAliasOperatorHelper singleton. Registration and notification arrival are only logged. If
 * getInstance returns null, the callback is dropped.
 */
package com.yz.jpush

import android.content.Context
import android.content.Intent
import android.util.Log
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

/**
 * 极光推送回调：消息与通知点击交给 JPushManager，标签/别名/手机号结果交给 JTagAliasOperatorHelper
 */
class JPushReceiver : JPushMessageReceiver() {

    override fun onRegister(context: Context, registrationId: String?) {
        Log.i(TAG, "onRegister: $registrationId")
    }

    override fun onMessage(context: Context, message: CustomMessage) {
        JPushManager.getInstance()?.onMessage(context, message)
    }

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage?) {
        Log.i(TAG, "onNotifyMessageArrived: $message")
    }

    /**
     * 没有页面处理时（应用未启动）先记下消息并打开启动页，主页面 onResume 时再 doNotifyMessageOpened
     */
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage?) {
        val manager = JPushManager.getInstance() ?: return
        // A true return means the manager handled the tap itself. Otherwise the message is stored
        // on the manager for later, and the app's launch activity is started.
        if (manager.onNotifyMessageOpened(context, message)) return
        manager.openedMessage = message
        // If no launch intent exists, nothing starts, but the message stays stored on the manager.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            // NEW_TASK is required to start an activity from a context that is not an activity, as
            // a receiver's is.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            context.startActivity(it)
        }
    }

    override fun onAliasOperatorResult(context: Context, message: JPushMessage) {
        JTagAliasOperatorHelper.getInstance()?.onAliasOperatorResult(context, message)
    }

    override fun onTagOperatorResult(context: Context, message: JPushMessage) {
        JTagAliasOperatorHelper.getInstance()?.onTagOperatorResult(context, message)
    }

    override fun onCheckTagOperatorResult(context: Context, message: JPushMessage) {
        JTagAliasOperatorHelper.getInstance()?.onCheckTagOperatorResult(context, message)
    }

    override fun onMobileNumberOperatorResult(context: Context, message: JPushMessage) {
        JTagAliasOperatorHelper.getInstance()?.onMobileNumberOperatorResult(context, message)
    }

    companion object {
        private const val TAG = "JPushReceiver"
    }
}
