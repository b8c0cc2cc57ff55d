/*
 * Toolbar that inflates its layout into itself and offers chainable setters for the back, close,
 * title, right image and bottom line views. The click listeners are attached once in init and read
 * backListener and closeListener at click time. Listeners added later therefore still work, and a
 * tap with none set does nothing.
 */
package com.yz.viewlibrary.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.yz.viewlibrary.R

/**
 * 标题栏：返回、关闭、标题、右侧图片、底部分割线
 */
class ToolbarNavigationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToRoot true, inflate returns this view itself, so background changes apply to the
     * whole toolbar.
     */
    private val root: View = LayoutInflater.from(context).inflate(R.layout.view_toolbar_navigation, this, true)
    /**
     * Each !! throws during construction if the layout lacks that id.
     */
    private val backView: AppCompatImageView = findViewById(R.id.iv_toolbar_navigation_back)!!
    private val closeView: AppCompatImageView = findViewById(R.id.iv_toolbar_navigation_close)!!
    private val titleView: AppCompatTextView = findViewById(R.id.tv_toolbar_navigation_title)!!
    private val rightImageView: AppCompatImageView = findViewById(R.id.iv_toolbar_navigation_right)!!
    private val bottomLine: View = findViewById(R.id.v_toolbar_navigation_line)!!
    private var backListener: OnBackListener? = null
    private var closeListener: OnCloseListener? = null

    init {
        backView.setOnClickListener { v -> backListener?.onBack(v) }
        closeView.setOnClickListener { v -> closeListener?.onClose(v) }
    }

    private fun View.show(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Renamed on the JVM so the property setter does not clash with the chainable
     * setTitle(CharSequence?).
     */
    var title: CharSequence?
        @JvmName("getTitleText") get() = titleView.text
        @JvmName("setTitleText") set(value) {
            titleView.text = value
        }

    fun setTitle(title: CharSequence?): ToolbarNavigationView = apply { titleView.text = title }

    fun setTitleColor(color: Int): ToolbarNavigationView = apply { titleView.setTextColor(color) }

    fun setBackImageView(resId: Int): ToolbarNavigationView = apply { backView.setImageResource(resId) }

    fun setBackVisibility(visible: Boolean): ToolbarNavigationView = apply { backView.show(visible) }

    fun setCloseVisibility(visible: Boolean): ToolbarNavigationView = apply { closeView.show(visible) }

    /**
     * Passing false leaves the current background as it is.
     */
    fun setBgTransparent(transparent: Boolean): ToolbarNavigationView =
        apply { if (transparent) root.setBackgroundColor(Color.TRANSPARENT) }

    fun setBgColor(color: Int): ToolbarNavigationView = apply { root.setBackgroundColor(color) }

    fun setBottomLineVisibility(visible: Boolean): ToolbarNavigationView = apply { bottomLine.show(visible) }

    fun setBottomLineColor(color: Int): ToolbarNavigationView = apply { bottomLine.setBackgroundColor(color) }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun addOnBackListener(listener: OnBackListener): ToolbarNavigationView = apply { backListener = listener }

    fun addOnCloseListener(listener: OnCloseListener): ToolbarNavigationView = apply { closeListener = listener }

    /** 只设标题；右侧图片有图时按需显示 */
    fun setToolbarNavigationTitle(title: String, isShowToolbarNavigationRightImage: Boolean = true) {
        setTitle(title)
        // The right image shows only when asked for and a drawable is set; otherwise it is GONE.
        rightImageView.show(isShowToolbarNavigationRightImage && rightImageView.drawable != null)
    }

    /**
     * Declared as fun interfaces so callers can pass lambdas.
     */
    fun interface OnBackListener {
        fun onBack(view: View)
    }

    fun interface OnCloseListener {
        fun onClose(view: View)
    }
}
