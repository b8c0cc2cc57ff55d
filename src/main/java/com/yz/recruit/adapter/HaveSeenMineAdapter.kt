/*
 * Binds company rows with a name, an address, a day label and a circular logo. When no logo is
 * given, the row falls back to a default enterprise image.
 */
package com.yz.recruit.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.TimeUtils
import com.yz.recruit.R
import com.yz.recruit.bean.LookMeBean

class HaveSeenMineAdapter(dataList: MutableList<LookMeBean.Data.DataX>) : BaseQuickAdapter<LookMeBean.Data.DataX, BaseViewHolder>(R.layout.list_item_have_seen_mine, dataList) {

    override fun convert(helper: BaseViewHolder?, item: LookMeBean.Data.DataX?) {
        item?.apply {
            //当前时间
            val currentTime = TimeUtils.getDateTimerToString(System.currentTimeMillis(), "yyyy-MM-dd")
            //更新时间
            val updateTime = TimeUtils.getDateTimerToString(updateTimeLong * 1000, "yyyy-MM-dd")
            // Both times use the same day pattern, so equal strings mean the same calendar day. In
            // that case the fixed today label replaces the date.
            val timeShow = if (currentTime == updateTime) {
                "今天"
            } else {
                updateTime
            }

            //公司名称、地址、时间
            helper?.setText(R.id.tv_list_item_have_seen_mine_company_name, name)?.setText(R.id.tv_list_item_have_seen_mine_address, address)?.setText(R.id.tv_list_item_have_seen_mine_time, timeShow)

            // Copying the property into a local lets the null check smart-cast it for the Glide
            // call.
            val logoName = logoName
            if (logoName != null) {
                helper?.getView<AppCompatImageView>(R.id.iv_list_item_have_seen_mine_head)
                        ?.glideCircleCropLoader(
                                view = helper.itemView,
                                url = logoName,
                                error = R.mipmap.iv_default_enterprise_head,
                                fallback = R.mipmap.iv_default_enterprise_head,
                                placeholder = R.mipmap.iv_default_enterprise_head
                        )
            } else {
                // A null logo skips Glide and sets the default image directly, which also replaces
                // any image left over from a recycled row.
                helper?.getView<AppCompatImageView>(R.id.iv_list_item_have_seen_mine_head)
                        ?.setImageResource(R.mipmap.iv_default_enterprise_head)
            }
        }
    }
}
