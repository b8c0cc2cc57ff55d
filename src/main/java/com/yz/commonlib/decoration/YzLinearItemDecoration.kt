package com.yz.commonlib.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps for a LinearLayoutManager list: [spacing] between items, the first and last spacing before
 * the first and after the last item, the edge spacings on the left and right of the content.
 * With top spacing on, each gap sits before its item instead of after it.
 */
class YzLinearItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    private var firstSpacing = 0
    private var lastSpacing = 0
    private var leftEdgeSpacing = 0
    private var rightEdgeSpacing = 0
    private var topSpacing = false

    fun setFirstSpacing(px: Int) {
        firstSpacing = px
    }

    fun setLastSpacing(px: Int) {
        lastSpacing = px
    }

    fun setLeftEdgeSpacing(px: Int) {
        leftEdgeSpacing = px
    }

    fun setRightEdgeSpacing(px: Int) {
        rightEdgeSpacing = px
    }

    fun setTopSpacing(enable: Boolean) {
        topSpacing = enable
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val last = state.itemCount - 1
        val before = when {
            position == 0 -> firstSpacing
            topSpacing -> spacing
            else -> 0
        }
        val after = when {
            position == last -> lastSpacing
            topSpacing -> 0
            else -> spacing
        }
        val lm = parent.layoutManager
        if (lm is LinearLayoutManager && lm.orientation == RecyclerView.HORIZONTAL) {
            outRect.left = before + if (position == 0) leftEdgeSpacing else 0
            outRect.right = after + if (position == last) rightEdgeSpacing else 0
        } else {
            outRect.top = before
            outRect.bottom = after
            outRect.left = leftEdgeSpacing
            outRect.right = rightEdgeSpacing
        }
    }
}
