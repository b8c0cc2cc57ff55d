/*
 * Frame layout that takes a touch gesture away from its children once a move is more vertical than
 * horizontal, and leaves all other events to them.
 */
package com.yz.commonlib.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.FrameLayout

class MyFrameLayout : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    private var mLastXIntercept = 0f
    private var mLastYIntercept = 0f

    /**
     * 竖直方向移动距离大于水平方向时拦截
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return super.onInterceptTouchEvent(ev)
        }
        var intercepted = false
        val x = ev.x
        val y = ev.y
        // Deltas are measured from the position seen in the previous call, e.g. a move from (100,
        // 100) to (103, 110) has deltaY 10 over deltaX 3 and is intercepted; DOWN is never
        // intercepted, so children still receive the start of the gesture.
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // 如果touch事件由ViewGroup拦截下来，则就不会再有子View或容器View
                // 接收到Down事件，全部都是Move事件
                intercepted = false
                super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = x - mLastXIntercept
                val deltaY = y - mLastYIntercept
                intercepted = Math.abs(deltaY) > Math.abs(deltaX)
            }
            MotionEvent.ACTION_UP -> intercepted = false
        }

        // Stored on every action so the next MOVE is compared with this event.
        mLastXIntercept = x
        mLastYIntercept = y
        Log.e("onInterceptTouchEvent", "intercepted = $intercepted")
        return intercepted
    }
}
