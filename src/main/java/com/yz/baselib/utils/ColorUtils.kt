/*
 * Resolves a color resource through ContextCompat, returning Color.TRANSPARENT (0) when no context
 * is given.
 */
package com.yz.baselib.utils

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat

object ColorUtils {
    @JvmStatic
    fun getResourcesColor(context: Context?, id: Int): Int =
        context?.let { ContextCompat.getColor(it, id) } ?: Color.TRANSPARENT
}
