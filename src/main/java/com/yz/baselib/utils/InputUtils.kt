/*
 * Hides the keyboard, using the window's decor view when no view has focus.
 */
package com.yz.baselib.utils

import android.app.Activity

object InputUtils {
    /** 收起当前焦点的软键盘 */
    fun hidenInput(activity: Activity) {
        SoftKeyboardUtil.hideSoftKeyboard(activity, activity.currentFocus ?: activity.window.decorView)
    }
}
