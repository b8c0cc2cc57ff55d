/*
 * Binds a single-layout list of evaluations with a prefixed mobile name, content, time and an
 * agree/disagree pair colored by isAgree. A first vote is reported through OnAgreeListener with
 * only the evaluation id. The adapter never writes isAgree, so the new colors appear only after
 * the data changes and the row is rebound.
 */
package com.yz.recruit.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.api.EvaluateBean
import com.yz.baselib.utils.ColorUtils
import com.yz.recruit.R
import java.util.Objects

class EvaluateAdapter : BaseQuickAdapter<EvaluateBean.Data, BaseViewHolder>(R.layout.list_item_evaluate) {

    /**
     * Null until set, and the safe calls make clicks before then do nothing.
     */
    private var onAgreeListener: OnAgreeListener? = null

    fun setOnAgreeListener(onAgreeListener: OnAgreeListener) {
        this.onAgreeListener = onAgreeListener
    }

    override fun convert(helper: BaseViewHolder?, item: EvaluateBean.Data) {
        Objects.requireNonNull(item, "item is null")

        helper?.apply {
            val name = "用户${item.mobile}"
            setText(R.id.tv_list_item_evaluate_name, name)
            setText(R.id.tv_list_item_evaluate_content, item.content)
            setText(R.id.tv_list_item_evaluate_time, item.create_time)

            setAgreeView(this, item.id, item.isAgree)
        }
    }

    private fun setAgreeView(helper: BaseViewHolder, evaluateId: Int, isAgree: Int) {
        val llListItemEvaluateAgree = helper.getView<ViewGroup>(R.id.ll_list_item_evaluate_agree)
        val llListItemEvaluateDisagree = helper.getView<ViewGroup>(R.id.ll_list_item_evaluate_disagree)

        //未选中的颜色
        val colorUnSelect = ColorUtils.getResourcesColor(helper.itemView.context, R.color.text_color_999999)
        //选中的颜色
        val colorDisagree = ColorUtils.getResourcesColor(helper.itemView.context, R.color.text_color_D5462B)

        // An isAgree of 0 means no vote yet, so both buttons get listeners and grey text. Any
        // other value removes the listeners. This happens on each bind because recycled holders
        // keep old listeners.
        if (isAgree == 0) {
            //均没点击
            llListItemEvaluateAgree.setOnClickListener {
                onAgreeListener?.onAgree(evaluateId)
            }

            llListItemEvaluateDisagree.setOnClickListener {
                onAgreeListener?.onDisagree(evaluateId)
            }

            helper.setTextColor(R.id.tv_list_item_evaluate_agree, colorUnSelect)
                    .setTextColor(R.id.tv_list_item_evaluate_disagree, colorUnSelect)
        } else {
            //已经点击过
            llListItemEvaluateAgree.setOnClickListener(null)
            llListItemEvaluateDisagree.setOnClickListener(null)
        }

        // Only text colors change here, with no icons: 1 paints agree in the selected color and 2
        // paints disagree. Other non-zero values get no color set here.
        when (isAgree) {
            1 -> {
                //同意
                helper.setTextColor(R.id.tv_list_item_evaluate_agree, colorDisagree)
                        .setTextColor(R.id.tv_list_item_evaluate_disagree, colorUnSelect)
            }
            2 -> {
                //不同意
                helper.setTextColor(R.id.tv_list_item_evaluate_agree, colorUnSelect)
                        .setTextColor(R.id.tv_list_item_evaluate_disagree, colorDisagree)
            }
        }
    }

    /**
     * Callbacks carry the evaluation id but no position, so finding the row is left to the
     * receiver.
     */
    interface OnAgreeListener {
        /**
         * 同意
         */
        fun onAgree(evaluateId: Int)

        /**
         * 不同意
         */
        fun onDisagree(evaluateId: Int)
    }
}
