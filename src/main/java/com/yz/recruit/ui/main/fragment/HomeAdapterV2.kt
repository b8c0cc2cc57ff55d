/*
 * Shows two fixed home cards, a points card and a cash-draw card, taken from LIST. convert shows
 * either a full image or a coloured block with title, description and icon, then pads each card by
 * its position. Only the points card navigates when tapped. The padding values are computed once
 * on the first bind and reused afterwards.
 */
package com.yz.recruit.ui.main.fragment

import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.utils.DpUtils
import com.yz.recruit.R
import com.yz.recruit.bean.HomeBeanV2

class HomeAdapterV2 :
    BaseQuickAdapter<HomeBeanV2, BaseViewHolder>(R.layout.item_home_v2, LIST) {

    /**
     * padding1 is 15dp on the outer side and padding2 is 2.5dp on the inner side. Both are
     * computed on first bind because they need mContext, and zero means not yet computed.
     */
    private var padding1 = 0
    private var padding2 = 0


    companion object {

        private const val TYPE_SCORE = 1
        private const val TYPE_MONEY = 2
        private val LIST = listOfNotNull(HomeBeanV2(TYPE_SCORE, "积分换好礼", "小积分大用处", R.drawable.bg_fef2f2_round_10dp, R.mipmap.ic_score_bg_orange, R.color.color_FF3252, R.mipmap.ic_score_pink),
            HomeBeanV2(TYPE_MONEY, "天天抽现金", "抽多少送多少", R.drawable.bg_ebf5ff_round_10dp, R.mipmap.ic_score_bg_orange, R.color.color_285FFF, R.mipmap.ic_money_blue))
    }


    override fun convert(helper: BaseViewHolder?, item: HomeBeanV2?) {

        if (item == null) return

        if (padding1 == 0) {
            padding1 = DpUtils.dp2px(this.mContext, 15f).toInt()
        }

        if (padding2 == 0) {
            padding2 = DpUtils.dp2px(this.mContext, 2.5f).toInt()
        }
        helper?.run {
            // Exactly one of image and content block is visible: the image when item.image is
            // positive, the block otherwise.
            setGone(R.id.aciv_image, item.image > 0)
            setGone(R.id.rl_content, item.image <= 0)
            if (item.image > 0) {
                setImageResource(R.id.aciv_image, item.image)
            } else {
                setBackgroundRes(R.id.rl_content, item.bg)
                setImageResource(R.id.aciv_bottom, item.icon)
                setTextColor(R.id.actv_title, ContextCompat.getColor(mContext, item.textColor))
                setTextColor(R.id.actv_des, ContextCompat.getColor(mContext, item.textColor))
                setText(R.id.actv_title, item.title)
                setText(R.id.actv_des, item.des)
            }
            val flRoot = getView<FrameLayout>(R.id.fl_root)
            // An odd position gets 15dp left and 2.5dp right, while an even position gets 2.5dp
            // left and 15dp right. For example, position 0 gets (2.5dp, 0, 15dp, 0).
            if (getAdapterPosition() % 2 != 0) {
                flRoot.setPadding(padding1, 0, padding2, 0)
            } else {
                flRoot.setPadding(padding2, 0, padding1, 0)
            }
            flRoot.setOnClickListener {
                // A TYPE_MONEY tap matches nothing, so the cash-draw card does nothing on click.
                if (item.type == TYPE_SCORE) {
                    ARouter.getInstance().build("/recruit/activity/integralProductList").navigation(mContext)
                }
            }
        }
    }

}
