/*
 * Sends tag, alias and mobile-number operations to the push SDK and matches their asynchronous
 * results by sequence number. Each handleAction stores its request in a locked SparseArray before
 * calling the SDK. The receiver forwards results to the result methods, which look up and remove
 * the request and log success. On error 6002 or 6014 they resend the same request under the same
 * sequence one minute later on the main looper. Alias errors 6017 and 6027 instead ask
 * JPushManager to delete the alias elsewhere.
 */
package com.yz.jpush

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.SparseArray
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage

/**
 * 极光推送 标签/别名/手机号 操作：按 sequence 记下请求，结果回来时处理，超时或服务器忙时延迟重试
 */
class JTagAliasOperatorHelper private constructor() {
    /**
     * Each value is either a TagAliasBean or a mobile-number String; retry picks the handleAction
     * overload from that type.
     */
    private val requests = SparseArray<Any>()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * aliasAction chooses alias rather than tag operations; action holds one of the ACTION_
     * constants.
     */
    class TagAliasBean {
        var action: Int = 0
        var tags: Set<String?>? = null
        var alias: String? = null
        var aliasAction: Boolean = false

        override fun toString() = "TagAliasBean(action=$action, tags=$tags, alias=$alias, aliasAction=$aliasAction)"
    }

    fun handleAction(context: Context?, sequence: Int, mobileNumber: String?) {
        if (context == null || mobileNumber == null) return
        // The request is stored before the SDK call, so a result that arrives quickly still finds
        // it.
        put(sequence, mobileNumber)
        JPushInterface.setMobileNumber(context, sequence, mobileNumber)
    }

    fun handleAction(context: Context?, sequence: Int, tagAliasBean: TagAliasBean?) {
        if (context == null || tagAliasBean == null) return
        put(sequence, tagAliasBean)
        // Alias operations support only get, delete and set. Any other action makes no SDK call
        // and drops the stored entry.
        if (tagAliasBean.aliasAction) {
            when (tagAliasBean.action) {
                ACTION_GET -> JPushInterface.getAlias(context, sequence)
                ACTION_DELETE -> JPushInterface.deleteAlias(context, sequence)
                ACTION_SET -> JPushInterface.setAlias(context, sequence, tagAliasBean.alias)
                else -> remove(sequence)
            }
            return
        }
        // Null entries are removed, and a null set becomes an empty one.
        val tags: Set<String> = tagAliasBean.tags?.filterNotNull()?.toSet() ?: emptySet()
        when (tagAliasBean.action) {
            ACTION_ADD -> JPushInterface.addTags(context, sequence, tags)
            ACTION_SET -> JPushInterface.setTags(context, sequence, tags)
            ACTION_DELETE -> JPushInterface.deleteTags(context, sequence, tags)
            // Only the first tag is checked. With no tags nothing is sent and the entry is
            // removed.
            ACTION_CHECK -> tags.firstOrNull()?.let { JPushInterface.checkTagBindState(context, sequence, it) } ?: remove(sequence)
            ACTION_GET -> JPushInterface.getAllTags(context, sequence)
            ACTION_CLEAN -> JPushInterface.cleanTags(context, sequence)
            else -> remove(sequence)
        }
    }

    fun onTagOperatorResult(context: Context, message: JPushMessage) = onResult(context, message, "tags ${message.tags}")

    fun onCheckTagOperatorResult(context: Context, message: JPushMessage) =
        onResult(context, message, "tag ${message.checkTag} bound=${message.tagCheckStateResult}")

    fun onMobileNumberOperatorResult(context: Context, message: JPushMessage) =
        onResult(context, message, "mobile ${message.mobileNumber}")

    fun onAliasOperatorResult(context: Context, message: JPushMessage) {
        val request = get(message.sequence)
        // These two codes are handled only for alias requests. The entry is removed and no retry
        // follows.
        if (request is TagAliasBean && (message.errorCode == 6017 || message.errorCode == 6027)) {
            // 别名绑定设备数超限：交给上层解绑其它设备上的别名，下次 resume 时重新设置
            remove(message.sequence)
            Log.e(TAG, "alias ${request.alias} bound to too many devices")
            JPushManager.getInstance()?.needDeleteOtherAlias(request.alias)
            return
        }
        onResult(context, message, "alias ${message.alias}")
    }

    private fun onResult(context: Context, message: JPushMessage, what: String) {
        val sequence = message.sequence
        val request = get(sequence)
        // The entry is removed before a retry; the retried handleAction stores it again under the
        // same sequence.
        remove(sequence)
        when {
            message.errorCode == 0 -> Log.i(TAG, "seq=$sequence ok: $what")
            // A retry needs the request to still be known, so a result for an unknown sequence is
            // just logged. Each new 6002 or 6014 result schedules another retry, with no limit on
            // the count.
            request != null && (message.errorCode == 6002 || message.errorCode == 6014) -> retry(context, sequence, request)
            else -> Log.e(TAG, "seq=$sequence failed errorCode=${message.errorCode}: $what")
        }
    }

    private fun retry(context: Context, sequence: Int, request: Any) {
        Log.e(TAG, "seq=$sequence retry in ${RETRY_DELAY / 1000}s: $request")
        // The delayed task holds the application context when one exists, not the caller's
        // context.
        val app = context.applicationContext ?: context
        handler.postDelayed({
            // Any request that is not a TagAliasBean is cast to String, the only other type put
            // into the table.
            if (request is TagAliasBean) handleAction(app, sequence, request) else handleAction(app, sequence, request as String)
        }, RETRY_DELAY)
    }

    /**
     * All access to the table goes through these locked helpers, so the calls that store requests
     * and the result handlers never touch the array at the same time.
     */
    private fun put(sequence: Int, request: Any) = synchronized(requests) { requests.put(sequence, request) }
    private fun get(sequence: Int): Any? = synchronized(requests) { requests.get(sequence) }
    private fun remove(sequence: Int) = synchronized(requests) { requests.remove(sequence) }

    companion object {
        private const val TAG = "JTagAliasOperator"
        const val ACTION_ADD = 1
        const val ACTION_SET = 2
        const val ACTION_DELETE = 3
        const val ACTION_CLEAN = 4
        const val ACTION_GET = 5
        const val ACTION_CHECK = 6
        /**
         * 60,000 ms, which the retry log shows as 60s.
         */
        private const val RETRY_DELAY = 60 * 1000L

        @JvmStatic
        var sequence = 1

        private var instance: JTagAliasOperatorHelper? = null

        @JvmStatic
        fun getInstance(): JTagAliasOperatorHelper? {
            // Created on the first call; the lock and second check stop two threads from both
            // building an instance.
            if (instance == null) {
                synchronized(JTagAliasOperatorHelper::class.java) {
                    if (instance == null) instance = JTagAliasOperatorHelper()
                }
            }
            return instance
        }
    }
}
