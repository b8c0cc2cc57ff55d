/*
 * Binds saved job postings, each wrapped in a selectable Bean, to rows that show the title,
 * company, logo, salary, location and requirements, benefit tags and company details. The six
 * configuration lists are read once from the Realm given to the constructor. The helper methods
 * turn numeric ids on each posting into display text by scanning those lists for a matching id.
 * convert sets the plain fields, calls the helpers and then wires the check area to the registered
 * listener. Selection lives in Bean.isSelect and is only read here, so the listener side must
 * change it and refresh the row.
 */
package com.yz.recruit.adapter

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.nex3z.flowlayout.FlowLayout
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.ColorUtils
import com.yz.baselib.utils.DpUtils
import com.yz.realmelibrary.RealmUtils
import com.yz.realmelibrary.bean.ConfigurationChildBean
import com.yz.recruit.R
import com.yz.recruit.bean.JobCollectBean
import io.realm.Realm

/**
 * The Realm is only read while the list fields below initialize; it is not kept as a property.
 */
class JobCollectAdapter(mRealm: Realm) :
    BaseQuickAdapter<JobCollectAdapter.Bean, BaseViewHolder>(R.layout.list_item_job_collect) {

    /**
     * Salary options; a posting's salary id is matched against each entry's id to find the label
     * shown.
     */
    private var listSalary: List<ConfigurationChildBean> =
        RealmUtils.getSalaryList(mRealm)

    private var listWordYear: List<ConfigurationChildBean> =
        RealmUtils.getWordYearList(mRealm)
    private var listEducation: List<ConfigurationChildBean> =
        RealmUtils.getEducationList(mRealm)

    private var listIndustry: List<ConfigurationChildBean> =
        RealmUtils.getIndustryList(mRealm)
    private var listCompanyType: List<ConfigurationChildBean> =
        RealmUtils.getCompanyTypeList(mRealm)
    private var listNumbers: List<ConfigurationChildBean> =
        RealmUtils.getPersonNumbersList(mRealm)

    /**
     * Wraps one posting with a mutable selection flag, and isSelect picks the checked or unchecked
     * icon in convert.
     */
    data class Bean(
        var isSelect: Boolean = false,
        val data: JobCollectBean.DataX
    )

    /**
     * Callback for taps on a row's check area, which receives the row's layout position.
     */
    interface OnJobCollectListener {
        fun onCheck(position: Int);
    }

    private var onJobCollectListener: OnJobCollectListener? = null

    fun setOnJobCollectListener(onJobCollectListener: OnJobCollectListener) {
        this.onJobCollectListener = onJobCollectListener
    }

    /**
     * A null item returns early, leaving the row's views as they were.
     */
    override fun convert(helper: BaseViewHolder?, item: Bean?) {
        if (item == null) {
            return
        }
        helper?.run {
            val checkIcon = if (item.isSelect) {
                R.mipmap.iv_check_publish
            } else {
                R.mipmap.iv_check_un_publish
            }

            val data = item.data
            // The state badge is visible only when the posting's state equals 6; every other value
            // hides it.
            val stateIsShow = data.state == 6
            setText(R.id.tv_list_item_job_collect_title, data.jobName)
                .setText(R.id.tv_list_item_job_collect_enterprise_name, data.companyName)
                .setImageResource(R.id.iv_list_item_job_collect_check, checkIcon)
                .setVisible(R.id.iv_list_item_job_collect_state, stateIsShow);

            val enterpriseIcon = getView<AppCompatImageView>(R.id.iv_list_item_job_collect_enterprise)
            enterpriseIcon.glideCircleCropLoader(
                itemView.context,
                data.logoName,
                R.mipmap.iv_default_enterprise_head, R.mipmap.iv_default_enterprise_head,
                R.mipmap.iv_default_enterprise_head
            )

            // Each helper resets or rebuilds its own view on every bind, so a recycled row does
            // not keep the previous posting's text or tags.
            setSalaryTxt(this, data.salary);
            setRestrictText(this, data.cityName, data.workYear, data.education)
            setFlowTagView(this, data.jobGood)
            setEnterpriseTypeText(this, data.companyIndustryId, data.companyType, data.numbers)

            val collectCheckView = getView<View>(R.id.fl_list_item_job_collect_check)
            // layoutPosition is read when the tap happens, not at bind time, so the callback gets
            // the row's current position.
            collectCheckView.setOnClickListener {
                onJobCollectListener?.onCheck(layoutPosition)
            }
        }
    }

    /**
     * 设置期望月薪
     */
    private fun setSalaryTxt(helper: BaseViewHolder, salaryId: Int) {
        // Clearing first makes an unmatched id show an empty salary, not a stale one; if several
        // entries share the id, the last match wins.
        helper.setText(R.id.tv_list_item_job_collect_salary, "")
        for (bean in listSalary) {
            if (bean.id == salaryId) {
                helper.setText(R.id.tv_list_item_job_collect_salary, bean.msg)
            }
        }
    }

    private fun setRestrictText(
        helper: BaseViewHolder,
        cityName: String,
        workYearId: Int,
        educationId: Int
    ) {
        // Example: city "CityA", a work year id matching "3-5 years" and an education id matching
        // "Bachelor" give "CityA | 3-5 years | Bachelor". With an empty city, the first separator
        // is skipped and the text starts with the work year.
        val restrictText = StringBuilder()
        restrictText.append(cityName)
        for (bean in listWordYear) {
            if (bean.id == workYearId) {
                if (restrictText.isNotEmpty()) {
                    restrictText.append(" | ")
                }
                restrictText.append(bean.msg)
            }
        }
        for (bean in listEducation) {
            if (bean.id == educationId) {
                if (restrictText.isNotEmpty()) {
                    restrictText.append(" | ")
                }
                restrictText.append(bean.msg)
            }
        }

        helper.setText(R.id.tv_list_item_job_collect_restrict, restrictText)
    }

    private fun setFlowTagView(helper: BaseViewHolder, jobGood: String) {
        val flowLayout = helper.getView<FlowLayout>(R.id.flow_list_item_job_collect_tag)
        // Old tags are removed first so that recycled rows do not pile up tags from earlier
        // bindings.
        flowLayout.removeAllViews()

        // Splitting an empty jobGood yields one empty string, so one empty tag is still added.
        val split = jobGood.split(",")
        for (s in split) {
            flowLayout.addView(getTagView(s))
        }
    }

    /**
     * 初始化 Tag 标签
     */
    private fun getTagView(msg: String): AppCompatTextView {
        // Each tag is a new view built in code from the adapter context. It shows 14sp text on a
        // rounded background with 8dp horizontal and 4dp vertical padding.
        val flowTagView = AppCompatTextView(mContext)
        flowTagView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        flowTagView.text = msg
        flowTagView.setTextColor(
            ColorUtils.getResourcesColor(
                mContext,
                R.color.text_color_666666
            )
        )
        flowTagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        flowTagView.setBackgroundResource(R.drawable.bg_f7f7f7_round_4dp)
        val h = DpUtils.dp2px(mContext, 8f).toInt()
        val v = DpUtils.dp2px(mContext, 4f).toInt()
        flowTagView.setPadding(
            h, v,
            DpUtils.dp2px(mContext, 8f).toInt(),
            DpUtils.dp2px(mContext, 4f).toInt()
        )

        return flowTagView
    }

    /**
     * 设置企业行业、类型、企业人数
     */
    private fun setEnterpriseTypeText(
        helper: BaseViewHolder,
        industryId: Int,
        companyTypeId: Int,
        numbersId: Int
    ) {
        // The industry label comes first with no separator, and the company type and headcount
        // labels are each prefixed with " | ". Entries with an empty msg are skipped. Example:
        // "IT", "Private" and "100-499" give "IT | Private | 100-499".
        val enterpriseType = StringBuilder()
        for (bean in listIndustry) {
            if (bean.id == industryId && bean.msg.isNotEmpty()) {
                enterpriseType.append(bean.msg)
            }
        }
        for (bean in listCompanyType) {
            if (bean.id == companyTypeId && bean.msg.isNotEmpty()) {
                enterpriseType.append(" | ").append(bean.msg)
            }
        }
        for (bean in listNumbers) {
            if (bean.id == numbersId && bean.msg.isNotEmpty()) {
                enterpriseType.append(" | ").append(bean.msg)
            }
        }

        helper.setText(R.id.tv_list_item_job_collect_enterprise_info, enterpriseType)
    }
}
