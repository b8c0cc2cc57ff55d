/*
 * A BitmapDrawable whose draw ignores the base bitmap and instead paints the replaceable mBitmap
 * at the top-left with the drawable's paint, drawing nothing while it is null.
 */
package com.yz.baselib.glide

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable

/**
 * 创建自定义Drawable
 */
class HttpDrawable (
    res: Resources,
    bitmap: Bitmap? = null,
    var mBitmap: Bitmap?
) : BitmapDrawable(res,bitmap) {
    override fun draw(canvas: Canvas) {
        mBitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, paint)
        }
    }

}
