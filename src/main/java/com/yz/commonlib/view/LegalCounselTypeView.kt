/*
 * Shows a list of beans as text tags in a wrapping flow layout and tracks one chosen position.
 * updateFlowViews rebuilds the tags and resets the choice. Each tag's click calls select with its
 * own position. refreshTags then restyles every child from selectIndex, and getSelectBean maps
 * that index back to the bean.
 */
package com.yz.commonlib.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.nex3z.flowlayout.FlowLayout
import com.yz.commonlib.R

/** Consultation types as a wrapping row of tags, one of which can be chosen. */
class LegalCounselTypeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FlowLayout(context, attrs) {

    data class Bean(val id: Int, val name: String)

    private var beans: List<Bean> = emptyList()
    /**
     * -1 means nothing is chosen, and getOrNull then returns null.
     */
    private var selectIndex = -1

    init {
        childSpacing = dp(10f).toInt()
        rowSpacing = dp(10f)
    }

    /** Shows one tag per bean; the earlier choice is cleared. */
    fun updateFlowViews(list: List<Bean>) {
        beans = list
        selectIndex = -1
        removeAllViews()
        // Child order equals list order; refreshTags and getSelectBean both use the position as
        // the key.
        list.forEachIndexed { index, bean ->
            addView(AppCompatTextView(context).apply {
                text = bean.name
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                val h = dp(12f).toInt()
                val v = dp(5f).toInt()
                setPadding(h, v, h, v)
                // Tapping the chosen tag again keeps it chosen; no tap clears the choice.
                setOnClickListener { select(index) }
            })
        }
        refreshTags()
    }

    fun getSelectBean(): Bean? = beans.getOrNull(selectIndex)

    private fun select(index: Int) {
        selectIndex = index
        refreshTags()
    }

    private fun refreshTags() {
        for (i in 0 until childCount) {
            // Every child must be an AppCompatTextView; the cast throws for any other child type.
            val tag = getChildAt(i) as AppCompatTextView
            val selected = i == selectIndex
            tag.isSelected = selected
            tag.setBackgroundResource(if (selected) R.drawable.bg_d5462b_hollow_3dp else R.drawable.bg_999999_hollow_3dp)
            tag.setTextColor(ContextCompat.getColor(context, if (selected) R.color.color_D5462B else R.color.text_color_666666))
        }
    }

    /**
     * Converts dp to pixels with the screen density, so 10 dp at density 3.0 gives 30 px.
     */
    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
