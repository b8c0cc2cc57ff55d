/*
 * Binds GetHomeShopDetailBean items into product rows: title, subtitle, current price, a
 * struck-through second price and a header image. Taps on the row container go to the adapter's
 * item-child click listener, which HomeShopFragment handles.
 */
package com.yz.recruit.ui.main.v4

import android.graphics.Paint
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.glide.glideLoader
import com.yz.recruit.R
import com.yz.recruit.bean.GetHomeShopDetailBean

class HomeShopAdapter : BaseQuickAdapter<GetHomeShopDetailBean, BaseViewHolder>(R.layout.item_home_shop) {

    override fun convert(helper: BaseViewHolder?, item: GetHomeShopDetailBean?) {
        if (item == null) return
        helper?.run {
            setText(R.id.actv_title, item.title)
            setText(R.id.actv_hint, item.two_title)
            setText(R.id.actv_now_price, item.present_price)
            getView<AppCompatTextView>(R.id.actv_old_price).run {
                //PAINT_FLAGS 设置字体修饰
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //设置字体修饰 中间横线
                // The struck price is present_money with a "¥ " prefix, while the current price
                // shows present_price unchanged.
                text = "¥ ${item.present_money}"
            }
            val aciv_image: ImageView = getView(R.id.aciv_image)
            aciv_image.glideLoader(mContext, url = item.header_img_all, placeholder = 0)
            // Registers llc_content so its clicks reach the item-child click listener rather than
            // the item click listener.
            addOnClickListener(R.id.llc_content)
        }
    }
}
