/*
 * Binds each goods entry of a shop detail into item_shop_detail, showing its name, its price with
 * a ¥ prefix and its image.
 */
package com.yz.recruit.ui.shop

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.glide.glideLoader
import com.yz.recruit.R
import com.yz.recruit.bean.ShopDetailTypeBean

class ShopDetailAdapter : BaseQuickAdapter<ShopDetailTypeBean.ShopDetailGoodsBean, BaseViewHolder>(R.layout.item_shop_detail) {


    override fun convert(helper: BaseViewHolder?, item: ShopDetailTypeBean.ShopDetailGoodsBean?) {
        if (item == null) {
            return
        }
        helper?.apply {
            setText(R.id.actv_name, item.name)
            // No space follows the sign, so money "12.5" shows as "¥12.5".
            setText(R.id.actv_price, "¥".plus(item.money))
            getView<ImageView>(R.id.aciv_img).glideLoader(mContext, url = item.img)
        }
    }
}
