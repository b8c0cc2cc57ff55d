/*
 * Status bar helpers. setTransparent lets content draw under a clear bar, setStatusBarTextDark
 * switches the icon contrast, and tryImmersion grows a top view by getStatusBarHeight so its
 * content clears the bar.
 */
package com.yz.baselib.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View

/**
 * 沉浸式状态栏
 */
object MyStatusBarUtil {
    @JvmStatic
    fun setTransparent(activity: Activity) {
        // The flags are OR-ed in, so any system UI flags already set stay on.
        activity.window.decorView.systemUiVisibility =
            activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    @JvmStatic
    fun setStatusBarTextDark(activity: Activity, dark: Boolean) {
        // The light status bar flag exists only from API 23; earlier versions are left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (dark) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    /**
     * 让 topView 伸到状态栏下，自身的高度与内容不变：type 1 为占位或背景 View（0 高的占位变为状态栏高度，
     * 定高的加高状态栏高度），type 2 为带内容的栏（顶部内边距加状态栏高度，定高的同时加高）
     */
    @JvmStatic
    @JvmOverloads
    fun tryImmersion(activity: Activity, topView: View?, type: Int = 1) {
        topView ?: return
        val bar = getStatusBarHeight(activity)
        if (type == 2) topView.setPadding(topView.paddingLeft, topView.paddingTop + bar, topView.paddingRight, topView.paddingBottom)
        // Only heights above zero, or exactly zero, change; MATCH_PARENT and WRAP_CONTENT are
        // negative and stay. For example, a bar of 72 and a height of 120 give 192. Reassigning
        // layoutParams requests a new layout.
        topView.layoutParams = topView.layoutParams?.apply { if (height > 0) height += bar else if (height == 0) height = bar }
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources ?: return 0
        // Reads the platform's own dimen; the result is 0 when the context is null or the resource
        // is absent.
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
