/*
 * Renders search condition options, coloring each row's text and background by its isSelect flag.
 * Colors are resolved from resources on the first bind that finds them unset and are cached in
 * four fields, so later binds reuse them.
 */
package com.yz.recruit.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.recruit.R

/**
 * 功能描述：搜索条件
 */
class SearchConditionAdapter : BaseQuickAdapter<SearchConditionAdapter.Bean, BaseViewHolder>(
    R.layout.list_item_search_condition
) {

    data class Bean(
        var id: Int,
        var msg: String,
        var isSelect: Boolean = false
    )

    private var selectTextColor = 0
    private var unSelectTextColor = 0

    private var selectBg = 0
    private var unSelectBg = 0

    override fun convert(helper: BaseViewHolder?, item: Bean?) {
        item ?: return

        // Zero marks a color that has not been resolved yet. A resolved color whose int value is 0
        // would therefore be fetched again on every bind.
        if (selectTextColor == 0)
            selectTextColor = ContextCompat.getColor(mContext, R.color.text_color_D74F36)

        if (unSelectTextColor == 0)
            unSelectTextColor = ContextCompat.getColor(mContext, R.color.text_color_333333)

        if (selectBg == 0)
            selectBg = ContextCompat.getColor(mContext, R.color.color_E4E4E4)

        if (unSelectBg == 0)
            unSelectBg = ContextCompat.getColor(mContext, R.color.color_white)

        helper?.run {
            setText(R.id.tv_list_item_search_condition, item.msg)

            setTextColor(
                R.id.tv_list_item_search_condition,
                if (item.isSelect) selectTextColor else unSelectTextColor
            )

            // The background goes on the fl_root view, while the text color goes on the label.
            setBackgroundColor(R.id.fl_root, if (item.isSelect) selectBg else unSelectBg)
        }
    }
}
