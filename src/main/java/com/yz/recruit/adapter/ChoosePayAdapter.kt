/*
 * Shows payment choices, each with an icon, a name and a tinted hint, and marks the choice through
 * each Bean's select flag. setUpDefault installs the click handler that moves the mark, and
 * getSelectBean reads it back.
 */
package com.yz.recruit.adapter

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.recruit.R
import java.util.Objects

/**
 * Describe: 支付方式选择
 */
class ChoosePayAdapter : BaseQuickAdapter<ChoosePayAdapter.Bean, BaseViewHolder>(R.layout.list_item_choose_pay) {

    /**
     * hintColor is a color resource id resolved at bind time, and select is the only mutable
     * field.
     */
    data class Bean(val type: Int, val icon: Int, val name: String, val hint: String, @ColorRes val hintColor: Int = R.color.text_color_999999, var select: Boolean = false)

    /**
     * 默认点击
     */
    fun setUpDefault() {
        /**
         * Clearing every flag before setting the clicked one leaves exactly one row selected.
         * notifyDataSetChanged then redraws all rows so the old mark disappears.
         */
        setOnItemClickListener { adapter, view, position ->
            clearSelect()
            getItem(position)?.select = true

            notifyDataSetChanged()
        }
    }

    /**
     * 获取当前选中的bean
     */
    fun getSelectBean(): Bean? {
        // Returns the first selected item, or null when nothing is selected, for example before
        // any click.
        data.forEach {
            if (it.select) {
                return it
            }
        }

        return null
    }

    /**
     * 清空选中
     */
    private fun clearSelect() {
        data.forEach {
            it.select = false
        }
    }

    override fun convert(helper: BaseViewHolder?, item: Bean) {
        Objects.requireNonNull(item, "item is null")

        helper?.apply {
            //图标
            setImageResource(R.id.iv_list_item_choose_pay_type_icon, item.icon)
            //类型文本
            setText(R.id.tv_list_item_choose_pay_type_name, item.name)
            //提示文本
            setText(R.id.tv_list_item_choose_pay_type_hint, item.hint)
                    .setTextColor(R.id.tv_list_item_choose_pay_type_hint, ContextCompat.getColor(itemView.context, item.hintColor))

            //选中的背景
            val vListItemChoosePayCheck = getView<View>(R.id.v_list_item_choose_pay_check)
            vListItemChoosePayCheck.setBackgroundResource(if (item.select) {
                R.mipmap.ic_service_type_select
            } else {
                R.drawable.bg_choose_pay_un_select
            })
        }
    }
}
