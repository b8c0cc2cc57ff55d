/*
 * Shows each hot search keyword string as the label of a grid cell, and a null helper skips the
 * bind.
 */
package com.yz.recruit.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.recruit.R

/**
 * 功能描述：搜索热词
 */
class SearchHotAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.grid_item_search_hot) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tv_grid_item_search_label, item)
    }

}
