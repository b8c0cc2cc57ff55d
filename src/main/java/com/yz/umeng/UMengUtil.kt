/*
 * Reads the UMENG_CHANNEL manifest meta-data as a channel name, and reports web crash details to
 * MobclickAgent as a custom event; the two functions share no state.
 */
package com.yz.umeng

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils

import com.umeng.analytics.MobclickAgent

object UMengUtil {


    const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"

    /**
     * Returns null only for a null context. A missing package, absent meta-data or empty value all
     * end as "Unknown", and a non-string value such as 123 becomes "123" through string
     * concatenation.
     */
    fun getChannelName(ctx: Context?): String? {
        if (ctx == null) {
            return null
        }
        var channelName: String? = null
        try {
            val packageManager = ctx.packageManager
            if (packageManager != null) {
                val applicationInfo =
                    packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
                if (null != applicationInfo.metaData) {
                    channelName = applicationInfo.metaData["UMENG_CHANNEL"]?.let { "" + it }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return if (TextUtils.isEmpty(channelName)) "Unknown" else channelName
    }

    /**
     * Empty messages are dropped; otherwise one X5WebCrash event carries the message, app version,
     * device model, brand and the caller's class name.
     */
    fun postWebCrashMessage(context: Context, msg:String,appVersion:String){
        if(msg.isEmpty()){
            return
        }
        val map= mutableMapOf<String, Any?>()
        map["crashMessage"] = msg
        map["appVersion"] = appVersion
        map["model"] = Build.MODEL
        map["deviceBrand"] = Build.BRAND
        map["className"] = context.javaClass.name
        MobclickAgent.onEventObject(context, "X5WebCrash", map)
    }


}
