/*
 * Binds each deal item to a list row, showing a type icon, title and formatted time, plus a
 * selection marker only while edit mode is on. openEdit and closureEdit change the shared
 * whetherEdit flag and redraw every row, and convert reads that flag and each item's select field
 * on every bind.
 */
package com.yz.recruit.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.utils.TimeUtils
import com.yz.recruit.R
import com.yz.recruit.bean.MineDealListBean

/**
 * 功能描述：我的成交
 */
class MineDealAdapter : BaseQuickAdapter<MineDealListBean.Data, BaseViewHolder>(
    R.layout.list_item_mine_deal
) {
    // 是否编辑操作
    var whetherEdit = false
        /**
         * The setter is private, so edit mode changes only through openEdit and closureEdit, which
         * also refresh the list.
         */
        private set

    // 开启编辑
    fun openEdit() {
        whetherEdit = true

        // Entering edit mode clears every earlier selection, so each edit session starts with
        // nothing chosen.
        data.forEach {
            it.select = false
        }

        notifyDataSetChanged()
    }

    // 关闭编辑
    fun closureEdit() {
        whetherEdit = false
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: MineDealListBean.Data) {
        helper?.run {
            // addTime is scaled by 1000 before it is passed to TimeUtils. For example, 1600000000
            // becomes 1600000000000.
            val time = item.addTime.times(1000)
            getView<View>(R.id.v_list_item_mine_deal_check).apply {
                visibility = if (whetherEdit) {
                    setBackgroundResource(
                        if (item.select) R.mipmap.ic_service_type_select
                        else R.drawable.bg_ededed_round_15dp
                    )
                    View.VISIBLE
                } else View.GONE
            }

            // Only type 2 gets the pending icon, and any other type value shows the signed icon.
            setImageResource(
                R.id.iv_list_item_mine_deal_icon,
                if (item.type == 2) R.mipmap.iv_pending_deal else R.mipmap.iv_signed_deal
            )

            setText(
                R.id.tv_list_item_mine_deal_name,
                item.title
            )

            setText(
                R.id.tv_list_item_mine_deal_time,
                TimeUtils.getDateTimerToString(
                    time = time,
                    dateFormat = Config.DATE_FORMAT
                )
            )
        }
    }

    private object Config {
        const val DATE_FORMAT = "yyyy-MM-dd HH:mm"
    }
}
