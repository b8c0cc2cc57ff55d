/*
 * Binds one WithdrawRecordBean to an item_withdraw_record row for the record list. The single type
 * field drives both the channel title (1 Alipay, 2 WeChat) and the status label and colour (1
 * success, 2 in progress, 3 failed), while the times and amount come straight from the bean. Only
 * the listed values set text, so a recycled row holding any other value keeps what its previous
 * binding wrote.
 */
package com.yz.recruit.ui.shop.withdraw

import androidx.core.content.ContextCompat

class WithdrawRecordAdapter : com.chad.library.adapter.base.BaseQuickAdapter<com.yz.recruit.bean.WithdrawRecordBean, com.chad.library.adapter.base.BaseViewHolder>(com.yz.recruit.R.layout.item_withdraw_record),
        WithdrawConstant {

    override fun convert(helper: com.chad.library.adapter.base.BaseViewHolder?, item: com.yz.recruit.bean.WithdrawRecordBean?) {
        // A null item leaves the row as it was last bound.
        item?:return
        helper?.apply {
            when(item.type){
                //type == 1 支付宝提现
                1 ->{
                    setText(com.yz.recruit.R.id.actv_title, "支付宝提现")
                }
                //type == 2 微信提现
                2 ->{
                    setText(com.yz.recruit.R.id.actv_title, "微信提现")
                }

            }

            setText(com.yz.recruit.R.id.actv_application_time, "申请时间：${com.yz.baselib.utils.TimeUtils.getDateSecondToString(item.create_times)}")
            setText(com.yz.recruit.R.id.actv_arrival_time, "到账时间：${com.yz.baselib.utils.TimeUtils.getDateSecondToString(item.arrive_times)}")
            // Arrival time visibility depends only on whether type is 1; its text is set
            // beforehand so it is current whenever the view is shown.
            setGone(com.yz.recruit.R.id.actv_arrival_time, item.type == 1)

            // The nested also blocks hand both views to one when, so the status label and amount
            // always get the same colour; for example type 2 with money 50 shows "提现中" and "-50元"
            // both in color_DD261B.
            getView<androidx.appcompat.widget.AppCompatTextView>(com.yz.recruit.R.id.actv_type).also { typeTextView ->
                getView<androidx.appcompat.widget.AppCompatTextView>(com.yz.recruit.R.id.actv_money).also { moneyTextView ->
                    when(item.type){
                        //type ==1 提现成功
                        1 ->{
                            typeTextView.setTextColor(ContextCompat.getColor(mContext, com.yz.recruit.R.color.text_color_444444))
                            moneyTextView.setTextColor(ContextCompat.getColor(mContext, com.yz.recruit.R.color.text_color_444444))
                            typeTextView.text = "提现成功"
                            moneyTextView.text = "-${item.money}元"
                        }
                        //type ==2 提现中
                        2 ->{
                            typeTextView.setTextColor(ContextCompat.getColor(mContext, com.yz.recruit.R.color.color_DD261B))
                            moneyTextView.setTextColor(ContextCompat.getColor(mContext, com.yz.recruit.R.color.color_DD261B))
                            typeTextView.text = "提现中"
                            moneyTextView.text = "-${item.money}元"
                        }
                        //type ==3 提现失败
                        3 ->{
                            typeTextView.setTextColor(ContextCompat.getColor(mContext, com.yz.recruit.R.color.color_228DF8))
                            moneyTextView.setTextColor(ContextCompat.getColor(mContext, com.yz.recruit.R.color.color_228DF8))
                            typeTextView.text = "提现失败"
                            moneyTextView.text = "-${item.money}元"
                        }
                    }
                }
            }
        }
    }
}
