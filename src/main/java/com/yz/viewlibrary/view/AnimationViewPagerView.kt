package com.yz.viewlibrary.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose page changes by setCurrentItem animate only while animation is on, and whose
 * pages follow swipes only while scroll is on.
 */
class AnimationViewPagerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var animation = true

    @set:JvmName("updateScroll")
    var scroll = true

    fun setAnimation(enable: Boolean) {
        animation = enable
    }

    fun setScroll(enable: Boolean) {
        scroll = enable
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, animation)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scroll && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = scroll && super.onTouchEvent(ev)
}
