/*
 * Binds HR contact messages to rows showing logo, company name, time and content, wrapping each
 * message in a Bean that carries a selection flag. Setting operation toggles a mode in which every
 * row shows a check icon reflecting that flag.
 */
package com.yz.recruit.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.recruit.R
import com.yz.recruit.bean.HrComeMessageChildBean

/**
 * HR找我数据适配器
 */
class HrComeMessageAdapter : BaseQuickAdapter<HrComeMessageAdapter.Bean, BaseViewHolder>(R.layout.list_item_hr_come_message) {

    private var isOperation: Boolean = false

    /**
     * Entering the mode clears every selection, while leaving it keeps them; either way all rows
     * are rebound so the check icons appear or hide.
     */
    var operation: Boolean
        get() = isOperation
        set(value) {
            isOperation = value
            if (value) {
                data.forEach {
                    it.isSelect = false
                }
            }
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder?, item: Bean?) {
        // A null item throws rather than binding an empty row; a null holder binds nothing.
        item ?: throw NullPointerException("item is null")
        if (helper != null) {
            //选中
            helper.getView<AppCompatImageView>(R.id.iv_list_item_hr_come_message_check).apply {
                visibility = if (isOperation) View.VISIBLE else View.GONE
                setImageResource(if (item.isSelect) R.mipmap.iv_check_publish else R.mipmap.iv_check_un_publish)
            }
            //logo
            helper.getView<AppCompatImageView>(R.id.iv_list_item_hr_come_message_logo).apply {
                glideCircleCropLoader(
                        view = helper.itemView,
                        url = item.hrComeMessageChildBean.logoImg,
                        placeholder = R.mipmap.iv_default_enterprise_head,
                        error = R.mipmap.iv_default_enterprise_head,
                        fallback = R.mipmap.iv_default_enterprise_head
                )
            }
            //公司名
            helper.setText(R.id.tv_list_item_hr_come_message_company_name, item.hrComeMessageChildBean.companyName)
            //时间
            helper.setText(R.id.tv_list_item_hr_come_message_time, item.hrComeMessageChildBean.updateTime)
            helper.setText(R.id.tv_list_item_hr_come_message_content, item.hrComeMessageChildBean.content)
        }
    }

    /**
     * isSelect is mutable and part of the generated equals, so two wrappers of the same message
     * differ once one is selected.
     */
    data class Bean(
            var isSelect: Boolean = false,
            val hrComeMessageChildBean: HrComeMessageChildBean
    )
}
