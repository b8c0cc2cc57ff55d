/*
 * Binds integral product rows in two mirrored layouts chosen by item type, with the button on the
 * right for 0 and on the left for 1. convert routes each row to a setter that loads the image,
 * sets the name, description and size-styled price text, and makes the row button report clicks to
 * the item-child-click listener. Any other item type is left unbound.
 */
package com.yz.recruit.ui.signin.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.glide.glideLoader
import com.yz.recruit.R
import com.yz.recruit.bean.IntegralProductListBean

class IntegralProductListAdapter(dataList: MutableList<IntegralProductListBean.Data>) : BaseMultiItemQuickAdapter<IntegralProductListBean.Data, BaseViewHolder>(dataList) {

    init {
        addItemType(0, R.layout.list_item_integral_product_list_btn_right)
        addItemType(1, R.layout.list_item_integral_product_list_btn_left)
    }


    override fun convert(helper: BaseViewHolder?, item: IntegralProductListBean.Data?) {
        // A null holder or item skips binding, so a recycled row keeps its previous content.
        if (helper == null) return
        if (item == null) return

        when (helper.itemViewType) {
            0 -> {
                setBtnRightValue(helper, item)
            }

            1 -> {
                setBtnLeftValue(helper, item)
            }
        }
    }

    private fun setBtnRightValue(helper: BaseViewHolder, item: IntegralProductListBean.Data) {
        helper.getView<AppCompatImageView>(R.id.iv_list_item_integral_product_list_btn_right)
            .glideLoader(view = helper.itemView, url = item.img_url)

        helper.getView<AppCompatTextView>(R.id.tv_list_item_integral_product_list_btn_right_money_des)
            .text = getMoneyDesSpannableString(item.money_des)

        helper.setText(R.id.tv_list_item_integral_product_list_btn_right_name, item.name)
            .setText(R.id.tv_list_item_integral_product_list_btn_right_des, item.des)

        // layoutPosition is read when the click happens, so the reported position stays correct
        // after rows shift.
        helper.getView<View>(R.id.btn_list_item_integral_product_list_btn_right).setOnClickListener { v -> onItemChildClickListener?.onItemChildClick(this, v, helper.layoutPosition) }
    }

    private fun setBtnLeftValue(helper: BaseViewHolder, item: IntegralProductListBean.Data) {
        helper.getView<AppCompatImageView>(R.id.iv_list_item_integral_product_list_btn_left)
            .glideLoader(view = helper.itemView, url = item.img_url)

        helper.getView<AppCompatTextView>(R.id.tv_list_item_integral_product_list_btn_left_money_des)
            .text = getMoneyDesSpannableString(item.money_des)

        helper.setText(R.id.tv_list_item_integral_product_list_btn_left_name, item.name)
            .setText(R.id.tv_list_item_integral_product_list_btn_left_des, item.des)

        helper.getView<View>(R.id.btn_list_item_integral_product_list_btn_left).setOnClickListener { v -> onItemChildClickListener?.onItemChildClick(this, v, helper.layoutPosition) }
    }

    /**
     * For a text like "100积分+9.9元起", the first span covers "100" (0 up to "积分") and the second
     * covers "9.9" (after "+" up to "元起"), both at sp_16.
     */
    private fun getMoneyDesSpannableString(moneyDes: String): SpannableString {
        val spannableString = SpannableString(moneyDes)
        // A missing marker makes indexOf return -1, so setSpan throws and the catch keeps any
        // spans already set; "100积分" without "+" keeps only the first span.
        try {
            //类型不同 字体大小不同
            var integralLength = moneyDes.indexOf("积分")
            spannableString.setSpan(AbsoluteSizeSpan(mContext.resources.getDimension(R.dimen.sp_16).toInt()), 0, integralLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val moneyStartLength = moneyDes.indexOf("+")

            val moneyEndLength = moneyDes.indexOf("元起")
            spannableString.setSpan(AbsoluteSizeSpan(mContext.resources.getDimension(R.dimen.sp_16).toInt()), moneyStartLength + 1, moneyEndLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (ignored: Exception) {
        }

        return spannableString
    }

}
