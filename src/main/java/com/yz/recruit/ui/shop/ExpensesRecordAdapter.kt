/*
 * Fills one row of the rebate list from an ExpensesRecordBean: title, pay time formatted by
 * TimeUtils, and the payment and rebate amounts in 元. The record's type chooses whether the rebate
 * text and the claim button are shown. The claim button opens the red envelope route.
 */
package com.yz.recruit.ui.shop

import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.utils.TimeUtils
import com.yz.recruit.R
import com.yz.recruit.bean.ExpensesRecordBean

class ExpensesRecordAdapter : BaseQuickAdapter<ExpensesRecordBean, BaseViewHolder>(R.layout.item_expenses_record) {
    override fun convert(helper: BaseViewHolder?, item: ExpensesRecordBean?) {
        // A null item binds nothing and leaves the row as it is.
        if (item == null) {
            return
        }
        helper?.let { _helper ->
            _helper.setText(R.id.actv_title, item.title)
            _helper.setText(R.id.actv_time, TimeUtils.getDateSecondToString(item.pay_times))
            _helper.setText(R.id.actv_pay, "支付：${item.money_all}元")
            _helper.setText(R.id.actv_rebate, "返利：${item.prize_money}元")
            // The color is set again on every bind because type 4 turns it grey; without this, a
            // recycled row would stay grey for other types.
            _helper.setTextColor(R.id.actv_rebate, ContextCompat.getColor(mContext, R.color.text_color_EF675D))
            item.type.let { type ->
                when (type) {
                    1 -> {
                        _helper.setGone(R.id.actv_rebate, true)
                        _helper.setGone(R.id.actv_to_draw, false)
                    }
                    2 -> {
                        _helper.setGone(R.id.actv_rebate, false)
                        _helper.setGone(R.id.actv_to_draw, true)
                    }
                    3 -> {
                        _helper.setGone(R.id.actv_rebate, false)
                        _helper.setGone(R.id.actv_to_draw, false)
                    }
                    4 -> {
                        _helper.setGone(R.id.actv_rebate, true)
                        _helper.setGone(R.id.actv_to_draw, false)
                        // Replaces the amount text set above, so a type 4 row shows this label in
                        // grey instead of the rebate figure.
                        _helper.setText(R.id.actv_rebate, "已失效")
                        _helper.setTextColor(R.id.actv_rebate, ContextCompat.getColor(mContext, R.color.text_color_666666))
                    }
                    5 -> {
                        _helper.setGone(R.id.actv_rebate, false)
                        _helper.setGone(R.id.actv_to_draw, false)
                    }
                    else -> {
                        _helper.setGone(R.id.actv_rebate, false)
                        _helper.setGone(R.id.actv_to_draw, false)
                    }
                }
            }

            // Set on every bind, even when the button is hidden. The route gets no data from the
            // item, so every row opens the same screen.
            _helper.getView<View>(R.id.actv_to_draw)
                    .setOnClickListener {
                        //领取
                        ARouter.getInstance().build("/recruit/activity/open_red_envelope")
                                .navigation()
                    }
        }
    }
}
