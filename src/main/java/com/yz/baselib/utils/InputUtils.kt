package com.yz.baselib.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object InputUtils {
    fun hidenInput(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
