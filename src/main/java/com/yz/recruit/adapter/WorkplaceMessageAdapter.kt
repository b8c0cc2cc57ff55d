/*
 * Binds workplace message entries to rows with a title, the update time shown exactly as received,
 * and an image loaded with rounded corners.
 */
package com.yz.recruit.adapter

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.api.WorkplaceMessageDetailsBean
import com.yz.baselib.glide.glideRoundLoader
import com.yz.baselib.utils.DpUtils
import com.yz.recruit.R

/**
 * 功能描述：职场消息
 */
class WorkplaceMessageAdapter : BaseQuickAdapter<WorkplaceMessageDetailsBean, BaseViewHolder>(
    R.layout.list_item_workplace_message
) {

    override fun convert(helper: BaseViewHolder?, item: WorkplaceMessageDetailsBean) {
        helper?.run {
            setText(R.id.tv_list_item_workplace_message_title, item.title)

            setText(R.id.tv_list_item_workplace_message_time, item.updateTime)

            getView<AppCompatImageView>(R.id.iv_list_item_workplace_message).apply {
                // The same default image is given as placeholder, fallback and error. The 4dp
                // corner radius is converted to pixels using the row's context, so the rounding
                // matches the screen density.
                glideRoundLoader(
                    view = itemView,
                    url = item.img,
                    radius = DpUtils.dp2px(helper.itemView.context, 4f).toInt(),
                    placeholder = R.mipmap.iv_image_default,
                    fallback = R.mipmap.iv_image_default,
                    error = R.mipmap.iv_image_default
                )
            }
        }
    }
}
