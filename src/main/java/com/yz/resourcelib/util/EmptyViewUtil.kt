/*
 * Builds the empty view shown by lists: an image with a line of text from view_empty. Options add
 * a background colour, a full-height centred layout, a smaller 12sp text for descriptions, and an
 * extra title line. Both getView overloads start from getBaseEmptyView, and setEmptyViewTitle is
 * applied afterwards to a view they returned.
 */
package com.yz.resourcelib.util

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.yz.resourcelib.R

/**
 * 列表的空页面：图片 + 提示文字（可加标题）
 */
object EmptyViewUtil {
    fun getBaseEmptyView(context: Context): View =
        LayoutInflater.from(context).inflate(R.layout.view_empty, null, false).apply {
            // Full width and wrapped height; isCenter later switches the height to MATCH_PARENT.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    fun getView(context: Context, drawableRes: Int, stringRes: Int, colorRes: Int = 0): View =
        getView(context, drawableRes, context.getString(stringRes), colorRes)

    fun getView(
        context: Context, drawableRes: Int, text: String, colorRes: Int = 0,
        isCenter: Boolean = false, desc: Boolean = false
    ): View = getBaseEmptyView(context).apply {
        findViewById<android.widget.ImageView>(R.id.iv_empty_view).setImageResource(drawableRes)
        findViewById<TextView>(R.id.tv_empty_view).apply {
            this.text = text
            if (desc) setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
        // A colorRes of 0 leaves the background unchanged.
        if (colorRes != 0) setBackgroundColor(ContextCompat.getColor(context, colorRes))
        if (isCenter) {
            // The gravity cast needs the layout's root to be a LinearLayout, or it throws
            // ClassCastException.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            (this as LinearLayout).gravity = Gravity.CENTER
        }
    }

    /** 在图片下加一行标题 */
    fun setEmptyViewTitle(view: View, title: String): View = view.apply {
        (this as LinearLayout).addView(TextView(context).apply {
            // Added at index 1, right after the root's first child.
            text = title
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(ContextCompat.getColor(context, android.R.color.black))
        }, 1)
    }
}
