/*
 * Places children left to right in rows that wrap when the next child would pass the available
 * width, with a 6dp gap between children and between rows. onMeasure and onLayout follow the same
 * wrap rule and the same maxRows cap, so the measured height covers the rows that get laid out.
 * Children past the cap get zero-size bounds. GONE children are skipped in both passes.
 */
package com.yz.recruit.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

/**
 * Lays its children out left to right and wraps them onto new rows, with a fixed gap between
 * tags and between rows. Rows past [maxRows] are not shown.
 */
class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    /**
     * Setting it requests a new measure and layout.
     */
    var maxRows = Int.MAX_VALUE
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * 6dp in pixels; at density 3 this is 18px.
     */
    private val spacing = (6 * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // With UNSPECIFIED width nothing wraps and everything stays on one row.
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var rows = 0
        var rowWidth = 0
        var rowHeight = 0
        var widest = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val w = child.measuredWidth
            // Example: maxWidth 300, gap 18, row at 200 and next child 90: 200+18+90=308 > 300, so
            // it wraps. A child wider than maxWidth still takes a row of its own, because an empty
            // row always accepts one.
            if (rows == 0 || (rowWidth > 0 && rowWidth + spacing + w > maxWidth)) {
                // Stops counting once maxRows rows are full, so hidden children add no height.
                if (rows == maxRows) break
                if (rows > 0) height += rowHeight + spacing
                rows++
                rowWidth = w
                rowHeight = child.measuredHeight
            } else {
                rowWidth += spacing + w
                rowHeight = max(rowHeight, child.measuredHeight)
            }
            widest = max(widest, rowWidth)
        }
        // The last row's height is added here because only earlier rows were added on wrap.
        if (rows > 0) height += rowHeight
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val right = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rows = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val w = child.measuredWidth
            // Same wrap test in screen coordinates: x already includes the left padding and the
            // gaps.
            if (rows == 0 || (x > paddingLeft && x + w > right)) {
                if (rows == maxRows) {
                    // Every child from here on, GONE ones included, is laid out as an empty
                    // rectangle at 0,0.
                    hideFrom(i)
                    return
                }
                if (rows > 0) y += rowHeight + spacing
                rows++
                x = paddingLeft
                rowHeight = 0
            }
            child.layout(x, y, x + w, y + child.measuredHeight)
            x += w + spacing
            rowHeight = max(rowHeight, child.measuredHeight)
        }
    }

    private fun hideFrom(index: Int) {
        for (i in index until childCount) getChildAt(i).layout(0, 0, 0, 0)
    }
}
