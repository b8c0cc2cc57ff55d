/*
 * Binds ShopBean items into item_shop cards. Each card gets margins, title, address, distance and
 * a main-business line built from the item's types. The first header image is loaded with rounded
 * corners, and a tap on the content opens the shop detail route with the whole item passed as a
 * serializable extra.
 */
package com.yz.recruit.ui.shop

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.glide.glideRoundLoader
import com.yz.baselib.utils.DpUtils
import com.yz.recruit.R
import com.yz.recruit.bean.ShopBean

class ShopAdapter : BaseQuickAdapter<ShopBean, BaseViewHolder>(R.layout.item_shop) {

    /**
     * Pixel sizes for 15dp and 5dp, computed on the first bind and then reused; 0 means not yet
     * computed.
     */
    private var margin15 = 0
    private var margin5 = 0

    override fun convert(helper: BaseViewHolder?, item: ShopBean?) {
        if (margin5 == 0) {
            margin5 = DpUtils.dp2px(mContext, 5f).toInt()
        }
        if (margin15 == 0) {
            margin15 = DpUtils.dp2px(mContext, 15f).toInt()
        }
        if (item == null) {
            return
        }
        helper?.apply {
            var layoutParams = getView<CardView>(R.id.cv).layoutParams as FrameLayout.LayoutParams
            layoutParams.marginStart = margin15
            layoutParams.marginEnd = margin15
            layoutParams.bottomMargin = margin5
            // Only the first card gets a 15dp top margin, and every other card gets 5dp. Together
            // with the 5dp bottom margin of the card above, this leaves 10dp between cards.
            if (adapterPosition == 0) {
                layoutParams.topMargin = margin15
            } else {
                layoutParams.topMargin = margin5
            }
            // Assigning layoutParams back makes the card lay out again with the changed margins.
            getView<CardView>(R.id.cv).layoutParams = layoutParams

            setText(
                R.id.actv_title,
                item.title
            )
            setText(
                R.id.actv_address,
                item.address
            )
            setText(
                R.id.actv_distance,
                item.distance
            )
            setText(
                R.id.actv_main_business,
                getTypes(item)
            )
            // Only the first header image is shown; a null or empty list gives an empty URL.
            val imageUrl = if (item.header_img_all.isNullOrEmpty()) "" else item.header_img_all[0]
            getView<ImageView>(R.id.aciv_image)
                .glideRoundLoader(
                    context = mContext,
                    url = imageUrl,
                    placeholder = com.yz.labour.R.mipmap.iv_image_default,
                    error = com.yz.labour.R.mipmap.iv_image_default
                )
            getView<View>(R.id.llc_content)
                .setOnClickListener {

                    ARouter.getInstance()
                        .build("/recruit/activity/shop_detail")
                        .withSerializable("shop_bean", item)
                        .navigation()
                }
        }
    }

    /**
     * Joins type titles with 、 and puts 主营： in front, so titles A, B, C give "主营：A、B、C". No
     * separator follows the last title, and a null type list gives just "主营：".
     */
    private fun getTypes(item: ShopBean) =
        StringBuilder().apply {
            item.type?.forEachIndexed { index, typeBean ->
                append(typeBean.title)
                if (index < item.type.size - 1) {
                    append("、")
                }
            }
        }.run {
            StringBuilder()
                .append("主营：")
                .append(this)
                .toString()
        }
}
