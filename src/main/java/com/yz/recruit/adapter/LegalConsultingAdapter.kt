/*
 * Binds legal consultation records to rows showing the question, a prefixed creation time and a
 * reply status. A null or empty answer marks the record as pending: the status reads 待回复 and the
 * answer block is hidden. Otherwise the status reads 已回复 and the answer text is shown.
 */
package com.yz.recruit.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.api.LegalConsultingDetailsBean
import com.yz.recruit.R

class LegalConsultingAdapter : BaseQuickAdapter<LegalConsultingDetailsBean, BaseViewHolder>(R.layout.list_item_legal_consulting) {
    override fun convert(helper: BaseViewHolder?, item: LegalConsultingDetailsBean?) {
        if (item == null) return
        helper?.run {
            val answerStateIsShow = item.answer.isNullOrEmpty()
            val createTime = "咨询时间：${item.createTime}"
            setText(R.id.tv_list_item_legal_consulting_question, item.question)
                .setText(R.id.tv_list_item_legal_consulting_advisory_time, createTime)
                .setText(
                    R.id.tv_list_item_legal_consulting_status,
                    if (answerStateIsShow) "待回复" else "已回复"
                )
            // Visibility is set on every bind so that a recycled row does not keep an earlier
            // record's answer block visible.
            getView<View>(R.id.ll_list_item_legal_consulting_answer).visibility =
                if (answerStateIsShow) View.GONE else View.VISIBLE

            if (!answerStateIsShow) {
                setText(R.id.tv_list_item_legal_consulting_answer_content, item.answer)
            }
        }
    }
}
