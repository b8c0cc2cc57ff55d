/*
 * Shows a list of payment options and tracks which one the user picked. setUpDefault must be
 * called to install the click listener. Each tap clears every flag, marks the tapped row and
 * redraws the list, and getSelectBean reads the flag back.
 */
package com.quabevel.kgbukqk.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quabevel.kgbukqk.R

class ChoosePayAdapter : BaseQuickAdapter<ChoosePayAdapter.Bean, BaseViewHolder>(R.layout.list_item_choose_pay) {

    /**初始化点击配置*/
    fun setUpDefault() {
        setOnItemClickListener { adapter, view, position ->
            clearSelect()
            getItem(position)?.select = true
            // Refreshes the whole list so the previously chosen row also redraws with its
            // unselected background.
            notifyDataSetChanged()
        }
    }

    /**获取被选中的支付方式*/
    fun getSelectBean(): Bean? {
        // Returns the first flagged bean. Returns null when the list is empty or nothing is
        // flagged yet.
        data.forEach {
            if (it.select) {
                return it
            }
        }
        return null
    }

    private fun clearSelect() {
        data.forEach {
            it.select = false
        }
    }

    override fun convert(helper: BaseViewHolder?, item: Bean) {
        helper?.let {
            it.setImageResource(R.id.iv_list_item_choose_pay_type_icon, item.icon)
            it.setText(R.id.tv_list_item_choose_pay_type_name, item.name)
            it.setText(R.id.tv_list_item_choose_pay_type_hint, item.hint)
            it.setTextColor(
                R.id.tv_list_item_choose_pay_type_hint,
                ContextCompat.getColor(it.itemView.context, item.hintColor)
            )
            // The row shows the unselected drawable unless select is true, and then it shows the
            // selected image.
            var bg = R.drawable.bg_choose_pay_un_select
            if (item.select) {
                bg = R.mipmap.ic_service_type_select
            }
            it.getView<View>(R.id.v_list_item_choose_pay_check).setBackgroundResource(bg)
        }
    }

    /**
     * icon and hintColor are resource ids, and hintColor is resolved to a color in convert.
     */
    data class Bean(
        val type: Int,
        val icon: Int,
        val name: String,
        val hint: String,
        val hintColor: Int = R.color.text_color_999999,
        var select: Boolean = false
    )
}
