package com.yz.viewlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager：可关掉切页动画（setAnimation(false) 时 setCurrentItem 直接跳转）和手势滑动
 */
class AnimationViewPagerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var smooth = true
    private var scroll = true

    fun setAnimation(enable: Boolean) {
        smooth = enable
    }

    fun setScroll(enable: Boolean) {
        scroll = enable
    }

    override fun setCurrentItem(item: Int) = super.setCurrentItem(item, smooth)

    override fun onTouchEvent(ev: MotionEvent): Boolean = scroll && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scroll && super.onInterceptTouchEvent(ev)
}
