/*
 * Draws the day cells of a month view, with all drawing done in onDrawText because onDrawSelected
 * only returns true and onDrawScheme is empty. Each day with schemes gets a circle coloured by its
 * first scheme's type, and tip text for some types. It also gets half-cell bars toward any
 * neighbour whose first scheme has the same type, so runs of equal days join into one band. The
 * type codes 0 to 6 match the values in CheckingCalendarConfig. onPreviewHook must run first,
 * since it sets the radius and text sizes that drawing uses.
 */
package com.yz.commonlib.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.yz.commonlib.R

class CheckingInDetailsMonth(context: Context) : MonthView(context) {

    /**
     * Half of bgPaintSize; stays 0 until onPreviewHook runs.
     */
    private var mRadius = 0f

    private val bgPaint = Paint()
    /**
     * Diameter of the day circle and height of the joining bars.
     */
    private val bgPaintSize: Float

    //lunar margin top
    private var tipMarginTop: Float

    init {
        bgPaintSize = context.resources.getDimension(R.dimen.dp_30)
        tipMarginTop = context.resources.getDimension(R.dimen.dp_10)
    }

    override fun onPreviewHook() {
        mRadius = bgPaintSize / 2
        mCurMonthTextPaint.setTextSize(getContext().resources.getDimension(R.dimen.sp_13))

        mCurMonthLunarTextPaint.setTextSize(getContext().resources.getDimension(R.dimen.sp_9))

        bgPaint.setAntiAlias(true)
        bgPaint.setFakeBoldText(true)
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        return true
    }

    override fun onDrawText(
        canvas: Canvas?, calendar: Calendar?, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean,
    ) {
        val metrics: Paint.FontMetrics = mCurMonthTextPaint.getFontMetrics()
        // Offset from a centre line to the text baseline: half the glyph height minus the descent,
        // so the day number sits centred in the circle.
        val baseLine: Float =
            (metrics.descent - metrics.ascent) / 2 - metrics.descent
        // Bottom of the day text's font box, used to push the tip text below the day number.
        val top: Int = mCurMonthTextPaint.getFontMetricsInt().bottom

        val dayTextY = y + mRadius + baseLine
        val centerX = x.toFloat() + mItemWidth / 2
        // The circle's top touches the cell's top edge y.
        val centerY = y + mRadius
        val currentMonthTextColor: Int

        if (calendar != null) {
            currentMonthTextColor = getMonthTextColor(calendar.getSchemes())
            var lastSchemaType: Calendar.Scheme? = null

            if (calendar.getSchemes() != null) {
                // Only the first scheme counts, despite the variable's name.
                lastSchemaType = calendar.getSchemes()?.firstOrNull()
                if (lastSchemaType != null) {
                    // An unknown type maps to colour 0, so its circle and bars are transparent.
                    bgPaint.setColor(getMonthBgColor(lastSchemaType.getType()))

                    if (isDrawTipText(lastSchemaType.getType())) {
                        mCurMonthLunarTextPaint.setColor(getMonthLunarTextColor(lastSchemaType.getType()))
                        canvas?.drawText(lastSchemaType.getScheme(), centerX, mTextBaseLine + top + y + tipMarginTop, mCurMonthLunarTextPaint)
                    }
                    // The circle is drawn after the tip text and before the bars, in the same
                    // colour as the bars.
                    canvas?.drawCircle(centerX, centerY, mRadius, bgPaint)

                    // Neighbours are compared by their first scheme, as this day is.
                    val isPer = isPerScheme(calendar, lastSchemaType.getType())
                    val isNext = isNextScheme(calendar, lastSchemaType.getType())

                    if (isPer) {
                        // Left bar from the cell's left edge to its centre. With the previous
                        // cell's right bar, it closes the gap between two circles.
                        canvas!!.drawRect(x.toFloat(), centerY - bgPaintSize / 2, centerX, centerY + bgPaintSize / 2, bgPaint)
                    }

                    if (isNext) {
                        canvas!!.drawRect(centerX, centerY - bgPaintSize / 2, x + mItemWidth.toFloat(), centerY + bgPaintSize / 2, bgPaint)
                    }
                }
            }

            // This colour is computed up front from the first scheme: grey for no schemes or type
            // 0, white otherwise.
            mCurMonthTextPaint.setColor(currentMonthTextColor)
            canvas?.drawText(calendar.getDay().toString(), centerX, dayTextY, mCurMonthTextPaint)
        }
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {

    }

    /**
     * Returns white on coloured circles; type 0 keeps grey text because its circle is light.
     */
    private fun getMonthTextColor(schemes: List<Calendar.Scheme>?): Int {
        val color_666666 = ContextCompat.getColor(getContext(), R.color.text_color_666666)
        schemes ?: return color_666666

        return if (schemes.first().getType() == 0) color_666666 else Color.WHITE
    }

    /**
     * Types that return 0 here are never drawn, because isDrawTipText rejects them.
     */
    private fun getMonthLunarTextColor(type: Int): Int {
        return when (type) {
            0 -> 0
            1 -> 0
            2, 3, 4 -> ContextCompat.getColor(getContext(), R.color.color_EA6755)
            5 -> ContextCompat.getColor(getContext(), R.color.color_BD70C6)
            6 -> 0
            else -> 0
        }
    }

    /**
     * Types 2, 3 and 4 share one colour.
     */
    private fun getMonthBgColor(type: Int): Int {
        return when (type) {
            0 -> ContextCompat.getColor(getContext(), R.color.color_F0F0F0)
            1 -> ContextCompat.getColor(getContext(), R.color.color_7FC5F6)
            2, 3, 4 -> ContextCompat.getColor(getContext(), R.color.color_EA6755)
            5 -> ContextCompat.getColor(getContext(), R.color.color_BD70C6)
            6 -> ContextCompat.getColor(getContext(), R.color.color_B3B3B3)
            else -> 0
        }
    }

    /**
     * Finds the neighbour by position in mItems. The last cell has none, and a neighbour with null
     * schemes never matches.
     */
    private fun isNextScheme(calendar: Calendar, type: Int): Boolean {
        val index = mItems.indexOf(calendar)

        if (index == mItems.lastIndex) {
            return false
        }

        mItems[index + 1].getSchemes()?.run {
            return first()?.getType() == type
        } ?: kotlin.run {
            return false
        }
    }

    /**
     * Mirror of isNextScheme for the previous cell; the first cell has none.
     */
    private fun isPerScheme(calendar: Calendar, type: Int): Boolean {
        val index = mItems.indexOf(calendar)

        if (index == 0) {
            return false
        }

        mItems[index - 1].getSchemes()?.run {
            return first()?.getType() == type
        } ?: kotlin.run {
            return false
        }
    }

    /**
     * Tip text is shown only for types 2 to 5.
     */
    private fun isDrawTipText(type: Int): Boolean {
        return when (type) {
            0 -> false
            1 -> false
            2, 3, 4, 5 -> true
            6 -> false
            else -> false
        }
    }
}
