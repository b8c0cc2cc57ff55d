/*
 * Shows report reasons as rows, each with a label and a check mark that is visible only when
 * isSelect is true. The adapter starts with the list passed in and never changes isSelect itself.
 */
package com.yz.recruit.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.recruit.R

/**
 * 功能描述：举报企业
 */
class ReportCompanyAdapter(
    list: MutableList<Bean>
) : BaseQuickAdapter<ReportCompanyAdapter.Bean, BaseViewHolder>(
    R.layout.list_item_report_type, list
) {

    data class Bean(
        var isSelect: Boolean = false,
        val label: String = "",
        val id: Int
    )

    override fun convert(helper: BaseViewHolder?, item: Bean) {
        helper?.run {
            setText(R.id.tv_list_item_report_type_label, item.label)

            setVisible(R.id.iv_list_item_report_type_check, item.isSelect)
        }
    }
}
