/*
 * Reports whether the active network is connected. It returns false when the context is null, the
 * service is missing or no network is active.
 */
package com.yz.baselib.utils

import android.content.Context
import android.net.ConnectivityManager

object NetWorkUtil {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }
}
