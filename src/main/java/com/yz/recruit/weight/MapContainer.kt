package com.yz.recruit.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

/** Holds a map inside a scroll view: while a finger is on the map, the scroll view keeps out. */
class MapContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var scrollView: ViewGroup? = null

    fun setScrollView(scrollView: ViewGroup?) {
        this.scrollView = scrollView
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val up = ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL
        scrollView?.requestDisallowInterceptTouchEvent(!up)
        return false
    }
}
