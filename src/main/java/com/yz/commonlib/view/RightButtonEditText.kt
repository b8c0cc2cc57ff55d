/*
 * Adds a tappable end drawable to the field and reports a toggled boolean on each tap. The icon
 * comes from the styled attribute or from setRightButtonIcon, which keeps the other three relative
 * drawables. onTouchEvent consumes an ACTION_UP that lands on the drawable strip, flips isChecked,
 * then calls the listener.
 */
package com.yz.commonlib.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.yz.commonlib.R

/**
 * Field with a button drawn at its right end (icon from `rightButtonIcon` or setRightButtonIcon).
 * Each tap on the button flips its checked state and hands the new state to the listener.
 */
class RightButtonEditText(context: Context, attrs: AttributeSet?) : YzEditText(context, attrs) {
    private var isChecked = false
    private var listener: ((isChecked: Boolean) -> Unit)? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RightButtonEditText).apply {
            val icon = getResourceId(R.styleable.RightButtonEditText_rightButtonIcon, 0)
            // A resource id of 0 means the attribute is absent, so the existing drawables stay as
            // they are.
            if (icon != 0) setRightButtonIcon(icon)
            recycle()
        }
    }

    fun setOnRightButtonListener(listener: (isChecked: Boolean) -> Unit) {
        this.listener = listener
    }

    fun setRightButtonIcon(@DrawableRes res: Int) {
        val d = compoundDrawablesRelative
        // Relative drawables are ordered start, top, end, bottom; slot 2 is the button.
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], ContextCompat.getDrawable(context, res), d[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val button = compoundDrawablesRelative[2]
        // The hit strip runs from width minus totalPaddingRight to width minus paddingRight. With
        // width 600, totalPaddingRight 80 and paddingRight 20, x must be between 520 and 580.
        if (button != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - totalPaddingRight && event.x <= width - paddingRight
        ) {
            isChecked = !isChecked
            listener?.invoke(isChecked)
            // Only the up event of a hit is consumed; every other event goes to the normal
            // edit-text handling.
            return true
        }
        return super.onTouchEvent(event)
    }
}
