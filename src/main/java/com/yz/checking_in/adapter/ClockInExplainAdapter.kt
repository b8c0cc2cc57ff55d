/*
 * Shows a list of text rows in two layouts, a group header and a content row, chosen by each
 * Bean's type. The init block registers one layout for each Config type. convert then checks the
 * holder's view type and calls a setter, which writes the Bean's label into that layout's text
 * view.
 */
package com.yz.checking_in.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yz.checking_in.R

class ClockInExplainAdapter(list: List<ClockInExplainAdapter.Bean>) :
    BaseMultiItemQuickAdapter<ClockInExplainAdapter.Bean, BaseViewHolder>(list) {

    init {
        addItemType(Config.item_type_group, R.layout.list_item_clock_in_explain_type_group)
        addItemType(Config.item_type_content, R.layout.list_item_clock_in_explain_type_content)
    }

    override fun convert(helper: BaseViewHolder?, item: Bean) {
        helper?.also {
            when (helper.itemViewType) {
                Config.item_type_group -> {
                    setGroupValue(helper,item)
                }
                Config.item_type_content -> {
                    setContentValue(helper, item)
                }
            }

        }

    }

    private fun setGroupValue(helper: BaseViewHolder, item: Bean) {
        helper.setText(R.id.tv_list_item_clock_in_explain_type_group_label, item.label)
    }

    private fun setContentValue(helper: BaseViewHolder, item: Bean) {
        helper.setText(R.id.tv_list_item_clock_in_explain_type_content_label, item.label)
    }

    /**
     * getItemType returns the type passed to the constructor unchanged, so callers must pass
     * Config.item_type_group or Config.item_type_content to get a registered layout.
     */
    data class Bean(val type: Int, val label: String) : MultiItemEntity {
        override fun getItemType(): Int {
            return type
        }
    }

    object Config {

        const val item_type_group = 0

        const val item_type_content = 1
    }
}
