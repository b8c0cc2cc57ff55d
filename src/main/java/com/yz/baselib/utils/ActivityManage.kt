/*
 * Keeps one shared stack of live activities that outside code pushes and removes. It can finish
 * activities by exact class, or all at once.
 */
package com.yz.baselib.utils

import android.app.Activity
import java.util.Stack

/**
 * Activity 栈：由 Application 的生命周期回调维护
 */
class ActivityManage private constructor() {
    /**
     * Keeps insertion order, and the last added activity is the one currentActivity reads; reading
     * it while the stack is empty throws.
     */
    val activityStack = Stack<Activity>()

    /** 栈顶（当前）Activity */
    val currentActivity: Activity
        get() = activityStack.lastElement()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    fun finishActivity(cls: Class<*>) {
        // Matches the exact runtime class, so subclasses of cls are not finished.
        activityStack.filter { it.javaClass == cls }.forEach { it.finish() }
    }

    fun finishAllActivity() {
        // Iterates a copy so that removals triggered while finishing cannot disturb the loop.
        activityStack.toList().forEach { it.finish() }
    }

    companion object {
        @JvmField
        val instance = ActivityManage()

        @JvmStatic
        fun getInstance(): ActivityManage = instance
    }
}
