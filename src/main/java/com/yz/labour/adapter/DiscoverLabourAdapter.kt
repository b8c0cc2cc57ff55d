/*
 * Binds each LabourListBean.Data into a display-only row: a circle-cropped logo with one default
 * image for placeholder, error and fallback, the company name, a formatted update time and the
 * description. The rows get no click handling.
 */
package com.yz.labour.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.TimeUtils
import com.yz.labour.R
import com.yz.labour.api.LabourListBean

class DiscoverLabourAdapter :
    BaseQuickAdapter<LabourListBean.Data, BaseViewHolder>(R.layout.list_item_discover_labour) {
    /** 日期格式 */
    private val dateFormat: String = "yyyy-MM-dd"

    override fun convert(helper: BaseViewHolder?, item: LabourListBean.Data?) {
        if (helper == null) return
        if (item == null) return
        val ivHeader = helper.getView<AppCompatImageView>(R.id.iv_list_item_discover_labour_header)
        // The text is a fixed prefix plus refresh_time × 1000, formatted by TimeUtils as
        // year-month-day.
        val updateTimeBuilder = "最新更新时间：${TimeUtils.getDateTimerToString(item.refresh_time * 1000, dateFormat)}"

        // 加载头像
        ivHeader.glideCircleCropLoader(
            view = helper.itemView,
            url = item.logo,
            placeholder = R.mipmap.iv_default_enterprise_head,
            error = R.mipmap.iv_default_enterprise_head,
            fallback = R.mipmap.iv_default_enterprise_head
        )

        // The three setText calls chain because each one returns the holder.
        helper.setText(R.id.tv_list_item_discover_labour_name, item.company_name)
            .setText(R.id.tv_list_item_discover_labour_time, updateTimeBuilder)
            .setText(R.id.tv_list_item_discover_labour_describe, item.des)

    }
}
