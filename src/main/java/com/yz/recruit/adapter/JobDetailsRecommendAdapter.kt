/*
 * Binds recommended job postings to rows showing the job name, company, salary label and an apply
 * button. Salary labels are found by id in a list read once from the Realm at construction. The
 * apply button is the row's interactive part. For postings not yet applied to, a tap goes to the
 * registered OnApplyListener with the row position; applied postings have their click listener
 * removed.
 */
package com.yz.recruit.adapter

import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.api.RecruitmentChildBean
import com.yz.baselib.utils.ColorUtils
import com.yz.realmelibrary.RealmUtils
import com.yz.realmelibrary.bean.ConfigurationChildBean
import com.yz.recruit.R
import io.realm.Realm
import java.util.Objects

class JobDetailsRecommendAdapter(mRealm: Realm) :
    BaseQuickAdapter<RecruitmentChildBean, BaseViewHolder>(R.layout.list_item_job_details_recommend) {

    private val salaryList: List<ConfigurationChildBean> = RealmUtils.getSalaryList(mRealm)

    interface OnApplyListener {
        fun onApply(position: Int);
    }

    private var onApplyListener: OnApplyListener? = null

    fun setOnApplyListener(onApplyListener: OnApplyListener) {
        this.onApplyListener = onApplyListener
    }

    override fun convert(helper: BaseViewHolder?, item: RecruitmentChildBean) {
        Objects.requireNonNull(item, "item is null")
        helper?.run {
            setText(R.id.tv_list_item_job_details_recommend_job_name, item.jobName)
            setText(R.id.tv_list_item_job_details_recommend_enterprise_name, item.companyName)
            setApplyBtn(this, item)
            // salary and cityId must both be non-null here, because they are forced and converted
            // to Int ids for lookup.
            setSalaryText(this, item.salary!!.toInt())
            setCityText(this, item.cityId!!.toInt())

        }
    }

    private fun setSalaryText(helper: BaseViewHolder, salaryId: Int) {
        // The text is cleared before matching, so an unmatched salary id leaves the salary blank.
        helper.setText(R.id.tv_list_item_job_details_recommend_salary, "")
        for (bean in salaryList) {
            if (bean.id == salaryId) {
                helper.setText(R.id.tv_list_item_job_details_recommend_salary, bean.msg)
            }
        }
    }

    private fun setCityText(helper: BaseViewHolder, cityId: Int) {

    }

    private fun setApplyBtn(helper: BaseViewHolder, bean: RecruitmentChildBean) {
        val btnView = helper.getView<AppCompatTextView>(R.id.btn_list_item_job_details_recommend_apply)
        val btnViewIsBg = R.drawable.bg_9a9a9a_round_4dp
        val btnViewIsNotBg = R.drawable.bg_f7ded9_round_4dp
        val btnSolidColor = ColorUtils.getResourcesColor(helper.itemView.context, R.color.text_color_D5462B)

        // isApply sets the text, color, background and click behavior together. Applied postings
        // show 已申请 in white on the grey background; the rest show 申请 in the text_color_D5462B
        // color.
        btnView.text = if (bean.isApply) "已申请" else "申请"
        btnView.setTextColor(if (bean.isApply) Color.WHITE else btnSolidColor)
        btnView.setBackgroundResource(if (bean.isApply) btnViewIsBg else btnViewIsNotBg)
        when {
            bean.isApply -> {
                // The listener has to be cleared because views are recycled; without this, a row
                // reused from an unapplied posting would still fire onApply.
                btnView.setOnClickListener(null)
            }

            else -> {
                btnView.setOnClickListener { onApplyListener?.onApply(helper.layoutPosition) }
            }
        }
    }

}
