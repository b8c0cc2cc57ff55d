/*
 * Wraps the JPush SDK behind a lazily created singleton. init stores the application and starts
 * the SDK, resume restarts push and registers tags, alias and mobile number, and stop clears
 * notifications and halts push. The listener supplies app data and handles messages, so without it
 * only the "android" tag is sent. Most SDK calls sit in runCatching, which swallows their
 * failures.
 */
package com.yz.jpush

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage

/**
 * 极光推送管理
 */
class JPushManager private constructor() {
    /**
     * Only init assigns this, and every SDK call passes it, so init must run before resume, stop
     * or any tag operation.
     */
    private var application: Application? = null
    /**
     * Holds a tapped notification for later delivery. doNotifyMessageOpened hands it to the
     * listener once and then clears it.
     */
    var openedMessage: NotificationMessage? = null
    var listener: OnNotifyMessageOpenedListener? = null

    companion object {
        private val TAG: String = JPushManager::class.java.simpleName
        private var instance: JPushManager? = null
            private set

        /**
         * Double-checked creation: the outer check skips the lock after the first call, and the
         * inner one stops two racing threads from both creating an instance.
         */
        fun getInstance(): JPushManager? {
            if (instance == null) {
                synchronized(JPushManager::class.java) {
                    if (instance == null) {
                        instance = JPushManager()
                    }
                }
            }
            return instance
        }
    }

    fun init(application: Application?) {
        this.application = application
        doInit()

        try { // 判断是否有开启通知权限
            // A result of 0 counts as notifications disabled and is only logged. The SDK has
            // already been started by doInit either way.
            if (JPushInterface.isNotificationEnabled(application) == 0 ) {
                val alertMessage: String = "检测到没有开启推送权限,无法实时接收到服务器推送的消息,建议您开启推送权限."
                addProgramLog(alertMessage)
            }
        } catch (e: Exception) {
            Log.e(TAG, "init: ", e)
        }
    }

    private fun doInit() {
        runCatching {
            // The SDK crash handler is stopped right after init.
            JPushInterface.setDebugMode(false)
            JPushInterface.init(application)
            JPushInterface.stopCrashHandler(application)
        }
    }

    private fun resumePush() {
        runCatching {
            // Push is resumed only when the SDK reports it stopped, which mirrors stopPush.
            if (JPushInterface.isPushStopped(application)){
                JPushInterface.resumePush(application)
            }
        }
    }

    private fun stopPush() {
        runCatching {
            JPushInterface.clearAllNotifications(application)
            if (!JPushInterface.isPushStopped(application)) {
                JPushInterface.stopPush(application)
            }
        }
    }

    fun needDeleteOtherAlias(oldAlias: String?){
        listener?.onNeedDeleteOtherAlias(oldAlias)
    }

    /**
     * 恢复极光推送
     */
    fun resume() {
        runCatching {
            addProgramLog("恢复极光推送")
            resumePush()
            val id = JPushInterface.getRegistrationID(application)
            addProgramLog("极光推送注册成功 registrationID=$id")

            /**
             * 处理标签 (android, 设备唯一标识, cityCode) 与别名
             */
            onTagAliasAction(2)
            // Type 2 replaces the tags and type 7 sets the alias. Either one skips itself on
            // invalid input without stopping the later steps.
            onTagAliasAction(7)
            //绑定手机号
            val phone = listener?.getPhone()
            if (!phone.isNullOrEmpty()) {
                handleSetMobileNumber(phone)
            }

        }
    }

    fun stop() {
        addProgramLog("停止极光推送")
        stopPush()
    }


    fun onMessage(context: Context, customMessage: CustomMessage) {
        listener?.onMessage(context, customMessage)
    }

    fun doNotifyMessageOpened(context: Context?) {
        // With a null context the message stays stored for a later call. Otherwise it is delivered
        // and cleared, so it is handled at most once.
        if (context != null) {
            openedMessage?.let {
                onNotifyMessageOpened(context, it)
                openedMessage = null
            }
        }
    }

    fun onNotifyMessageOpened(
        context: Context?,
        message: NotificationMessage?
    ): Boolean {
        var flag = false
        try {
            // Returns false when there is no listener or when the listener throws. A throwable is
            // logged, not rethrown.
            flag = listener?.onNotifyMessageOpened(context, message) ?: false
        } catch (e: Throwable) {
            Log.e(TAG, "onNotifyMessageOpened: ", e)
        }
        return flag
    }

    private fun addProgramLog(msg: String) {
        Log.e(TAG, msg)
    }


    /**
     * 标签/别名操作处理, 1-6 为标签操作, 7-9 为别名操作
     *
     * @param type
     */
    private fun onTagAliasAction(type: Int) {
        // runCatching is inline, so each return inside it leaves onTagAliasAction entirely and no
        // request is sent.
        runCatching {
            var action = -1
            var set: Set<String?>? = null
            var alias: String? = null
            var isAliasAction = false //是否是别名操作

            // For example, type 2 with device id d1 and city code 110 sends ACTION_SET carrying
            // the tags android, d1 and 110.
            when (type) {
                1 -> {
                    set = getTags() ?: return
                    action = JTagAliasOperatorHelper.ACTION_ADD
                }
                2 -> {
                    set = getTags() ?: return
                    action = JTagAliasOperatorHelper.ACTION_SET
                }

                3 -> {
                    set = getTags() ?: return
                    action = JTagAliasOperatorHelper.ACTION_DELETE
                }
                4 -> {
                    // Types 4 and 5 send ACTION_GET and ACTION_CLEAN with no tags.
                    action = JTagAliasOperatorHelper.ACTION_GET
                }
                5 -> {
                    action = JTagAliasOperatorHelper.ACTION_CLEAN
                }
                6 -> {
                    set = getTags() ?: return
                    action = JTagAliasOperatorHelper.ACTION_CHECK
                }
                7 -> {
                    alias = getAlias()
                    if (TextUtils.isEmpty(alias)) return
                    action =  JTagAliasOperatorHelper.ACTION_SET
                    isAliasAction = true
                }
                8 -> {
                    action =  JTagAliasOperatorHelper.ACTION_GET
                    isAliasAction = true
                }
                9 -> {
                    action =  JTagAliasOperatorHelper.ACTION_DELETE
                    isAliasAction = true
                }
                else -> { return }
            }
            val tagAliasBean = JTagAliasOperatorHelper.TagAliasBean()
            tagAliasBean.action = action
            // The shared counter is incremented first, so this request carries the new value as
            // its sequence number.
            JTagAliasOperatorHelper.sequence++
            if (isAliasAction) {
                tagAliasBean.alias = alias
            } else {
                tagAliasBean.tags = set
            }
            tagAliasBean.aliasAction = isAliasAction
            JTagAliasOperatorHelper.getInstance()?.handleAction(
                application,
                JTagAliasOperatorHelper.sequence,
                tagAliasBean
            )
        }
    }

    /**
     * 设置手机号码
     *
     */
    private fun handleSetMobileNumber(mobileNumber: String?) {
        runCatching {
            // Empty or invalid numbers are dropped silently. Valid numbers go out as a plain
            // string, not inside a TagAliasBean.
            if (mobileNumber.isNullOrEmpty() || !JPushUtil.isValidMobileNumber(mobileNumber)) {
                return
            }
            JTagAliasOperatorHelper.sequence++
            JTagAliasOperatorHelper.getInstance()?.handleAction(
                application,
                JTagAliasOperatorHelper.sequence,
                mobileNumber
            )
        }
    }


    private fun getAlias(): String? {
        val userId = listener?.getId()
        // The user id becomes the alias only if it is non-empty and valid. Otherwise null makes
        // type 7 skip.
        return if (TextUtils.isEmpty(userId)||!JPushUtil.isValidTagAndAlias(userId)) {
            null
        } else userId
    }

    private fun getTags(): Set<String?>? {
        // LinkedHashSet keeps insertion order and drops duplicates.
        val set: LinkedHashSet<String?> = LinkedHashSet()
        set.add("android")
        //设备唯一标识
        listener?.apply {
            set.add(getUniqueDeviceId())
            val cityCode = onGetCityCode()
            if (!cityCode.isNullOrEmpty()) {
                set.add(cityCode)
            }
        }
        //检查 tag 的有效性
        for (tag in set) {
            // A single invalid tag discards the whole set, and callers then skip the operation
            // instead of sending a partial list.
            if (!JPushUtil.isValidTagAndAlias(tag)) {
                return null
            }
        }
        return set
    }

    /**
     * Callbacks from the host app: message delivery, tap handling, and the device id, city code,
     * user id and phone used for tags, alias and mobile binding.
     */
    interface OnNotifyMessageOpenedListener {
        fun onMessage(context: Context, customMessage: CustomMessage)
        fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?): Boolean
        fun getUniqueDeviceId(): String?
        fun onGetCityCode(): String?
        fun getId(): String?
        fun getPhone(): String?
        fun onNeedDeleteOtherAlias(deleteAlias: String?)

    }
}
