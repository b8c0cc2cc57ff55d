package com.yz.baselib.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SoftKeyboardUtil {
    @JvmStatic
    fun hideSoftKeyboard(context: Context?, vararg views: View?) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        views.forEach { it?.let { v -> imm.hideSoftInputFromWindow(v.windowToken, 0) } }
    }

    @JvmName("hideSoftKeyboardArray")
    fun hideSoftKeyboard(context: Context?, views: Array<out View?>) = hideSoftKeyboard(context, *views)
}
