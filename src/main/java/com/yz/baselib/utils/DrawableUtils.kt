/*
 * Loads a drawable and sets its bounds to its intrinsic size, because a drawable without bounds
 * draws nothing when placed with setCompoundDrawables.
 */
package com.yz.baselib.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object DrawableUtils {
    /** 带固有尺寸边界的图片（可直接给 TextView 的 compound drawable） */
    fun getDrawable(context: Context, resId: Int): Drawable? =
        ContextCompat.getDrawable(context, resId)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
}
