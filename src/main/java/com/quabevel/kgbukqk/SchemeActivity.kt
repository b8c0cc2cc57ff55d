package com.quabevel.kgbukqk

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils

class SchemeActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "SchemeActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scheme: String? = intent.data?.scheme
        val host: String? = intent.data?.host
        val query: String? = intent.data?.query
        // "extras" holds the JSON payload, as built by TestActivity. It is null when the link has
        // no such parameter.
        val queryValue: String? = intent.data?.getQueryParameter("extras")
        LogUtils.dTag(TAG, "host=$host scheme=$scheme query=$query  queryValue=$queryValue")
        // Only logs whether the app's process is already running. No navigation follows.
        if (AppUtils.isAppRunning(packageName)) {
            LogUtils.dTag(TAG, "程序运行中")
        } else {
            LogUtils.dTag(TAG, "程序未运行")
        }
    }
}
