/*
 * Converts dp and sp to pixels and reads the screen width. It uses the context's display metrics,
 * or the system's when the context is null.
 */
package com.yz.baselib.utils

import android.content.Context
import android.content.res.Resources

object DpUtils {
    private fun metrics(context: Context?) = (context?.resources ?: Resources.getSystem()).displayMetrics

    /**
     * The result is not rounded: at density 3, 16 dp gives 48.0 px.
     */
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Float = dp * metrics(context).density

    /**
     * scaledDensity also includes the user's font scale.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun sp2px(context: Context?, sp: Float): Float = sp * metrics(context).scaledDensity

    @JvmStatic
    fun getScreenSizeWidth(context: Context?): Int = metrics(context).widthPixels
}
