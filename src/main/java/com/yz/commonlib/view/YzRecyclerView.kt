/*
 * Adds a switch that, when false, makes this RecyclerView answer false to every
 * canScrollHorizontally and canScrollVertically query, whatever its content.
 */
package com.yz.commonlib.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class YzRecyclerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) :
    RecyclerView(context, attributeSet) {

    var isScrollEnabled: Boolean = true

    override fun canScrollHorizontally(direction: Int): Boolean {
        return isScrollEnabled && super.canScrollHorizontally(direction)
    }

    override fun canScrollVertically(direction: Int): Boolean {
        return isScrollEnabled && super.canScrollVertically(direction)
    }
}
