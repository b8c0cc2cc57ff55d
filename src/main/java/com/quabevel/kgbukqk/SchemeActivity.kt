/*
 * Receives a deep-link intent and logs its scheme, host, raw query and decoded "extras" query
 * parameter. It then logs whether more than one activity is open.
 */
package com.quabevel.kgbukqk

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils

class SchemeActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "SchemeActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each of these values is null when the intent carries no data Uri.
        val scheme: String? = intent.data?.scheme
        val host: String? = intent.data?.host
        val query: String? = intent.data?.query
        val queryValue: String? = intent.data?.getQueryParameter("extras")
        LogUtils.dTag(TAG, "host=$host scheme=$scheme query=$query  queryValue=$queryValue")
        // Only logs whether the app already had other activities open. No navigation follows.
        if (ActivityUtils.getActivityList().size > 1) {
            LogUtils.dTag(TAG, "程序运行中")
        } else {
            LogUtils.dTag(TAG, "程序未运行")
        }
    }
}
