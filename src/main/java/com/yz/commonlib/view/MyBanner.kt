/*
 * Arbitrates drags between the banner and its parent before normal dispatch. On down it asks the
 * parent not to intercept. On a move that is mostly vertical and beyond the touch slop, it lets
 * the parent intercept again. On up or cancel it releases the hold.
 */
package com.yz.commonlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import kotlin.math.abs

/**
 * Banner that keeps horizontal drags to itself inside scrolling or pull-to-refresh parents and
 * lets vertical drags go to them.
 */
class MyBanner<T, BA : BannerAdapter<T, *>> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Banner<T, BA>(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f

    /**
     * The JvmName annotations keep these accessors from clashing on the JVM with the inherited
     * getAdapter and setAdapter.
     */
    @Suppress("UNCHECKED_CAST")
    var adapter: BA?
        @JvmName("bannerAdapter") get() = getAdapter() as BA?
        @JvmName("putAdapter") set(value) {
            setAdapter(value)
        }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.x - startX)
                val dy = abs(ev.y - startY)
                // With a slop of 24 px, a move of dx 10 and dy 30 hands the gesture to the parent;
                // dx 40 and dy 30 keeps it in the banner.
                if (dy > touchSlop && dy > dx) parent?.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        // Dispatch always continues to the banner, whatever the parent was told.
        return super.dispatchTouchEvent(ev)
    }
}
