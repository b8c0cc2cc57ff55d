/*
 * Helpers for status bar color and icon contrast; contrast and transparency are delegated to
 * MyStatusBarUtil.
 */
package com.yz.baselib.utils

import android.app.Activity
import android.graphics.Color
import android.view.View

/**
 * 状态栏颜色与文字深浅
 */
object StatusBarUtil {
    @JvmStatic
    fun setColor(activity: Activity, color: Int, statusBarAlpha: Int) {
        // The alpha darkens the color toward black. Alpha 51 gives a factor of 0.8, so red 200
        // becomes 160; 0 leaves the color as it is and 255 yields black. The result is always
        // opaque.
        val a = 1 - statusBarAlpha / 255f
        activity.window.statusBarColor =
            Color.rgb((Color.red(color) * a).toInt(), (Color.green(color) * a).toInt(), (Color.blue(color) * a).toInt())
    }

    /**
     * Light mode means dark icons for a light bar.
     */
    @JvmStatic
    fun setLightMode(activity: Activity) = MyStatusBarUtil.setStatusBarTextDark(activity, true)

    @JvmStatic
    fun setDarkMode(activity: Activity) = MyStatusBarUtil.setStatusBarTextDark(activity, false)

    @JvmStatic
    fun setTranslucentForImageView(activity: Activity, statusBarAlpha: Int, needOffsetView: View?) {
        MyStatusBarUtil.setTransparent(activity)
        activity.window.statusBarColor = Color.argb(statusBarAlpha, 0, 0, 0)
        // The padding is added to the current value, so each call increases it again.
        needOffsetView?.let { it.setPadding(it.paddingLeft, it.paddingTop + MyStatusBarUtil.getStatusBarHeight(activity), it.paddingRight, it.paddingBottom) }
    }
}
