/*
 * Binds recommended job postings to list rows: title, badges, logo, posting date, salary, benefits
 * and requirement tags. Salary, work-year and education codes become display text by matching
 * their ids in configuration lists read from the Realm given to the constructor. convert fills
 * each row and passes the salary, benefits and tags to helper methods, and getTagView builds each
 * tag view.
 */
package com.yz.recruit.adapter

import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.api.RecruitmentChildBean
import com.yz.baselib.glide.glideRoundLoader
import com.yz.baselib.utils.ColorUtils
import com.yz.baselib.utils.DpUtils
import com.yz.baselib.utils.TimeUtils
import com.yz.realmelibrary.RealmUtils
import com.yz.realmelibrary.bean.ConfigurationChildBean
import com.yz.recruit.R
import com.yz.recruit.weight.FlowLayout

import io.realm.Realm

/**
 * 推荐职位数据适配器
 */
class HomeRecommendAdapter(mRealm: Realm) : BaseQuickAdapter<RecruitmentChildBean, BaseViewHolder>(R.layout.list_item_home_child) {

    /**
     * Lazy, so the Realm is first queried when a row needs this list, not when the adapter is
     * built; the two lists below work the same way.
     */
    private val salaryDataList: List<ConfigurationChildBean> by lazy {
        RealmUtils.getSalaryList(mRealm)
    }
    private val wordYearDataList: List<ConfigurationChildBean> by lazy {
        RealmUtils.getWordYearList(mRealm)
    }
    private val educationDataList: List<ConfigurationChildBean> by lazy {
        RealmUtils.getEducationList(mRealm)
    }
    /**
     * Horizontal and vertical tag padding in pixels; zero means not yet computed, and getTagView
     * fills them on first use.
     */
    private var x: Int = 0
    private var y: Int = 0

    override fun convert(helper: BaseViewHolder?, item: RecruitmentChildBean?) {
        item?.let {
            helper?.apply {
                setText(R.id.actv_title, it.jobName)
                setVisible(R.id.ll_urgent_recruitment, it.state == 6)//急聘岗位
                //企业信息
                setText(R.id.actv_company, it.companyName)
                setVisible(R.id.actv_company_hint, it.companyState == 3)//企业是否认证
                //头像
                val headImageView = getView<AppCompatImageView>(R.id.aciv_image)
                // A null name sets the default head directly; otherwise the loader shows that same
                // default while loading or on failure.
                if (it.imgName == null) headImageView.setImageResource(R.mipmap.iv_default_enterprise_head)
                it.imgName?.let {
                    headImageView.glideRoundLoader(
                            view = itemView,
                            url = it,
                            radius = DpUtils.dp2px(mContext, 1f).toInt(),
                            placeholder = R.mipmap.iv_default_enterprise_head,
                            error = R.mipmap.iv_default_enterprise_head,
                            fallback = R.mipmap.iv_default_enterprise_head
                    )
                }
                //招聘时间
                setText(R.id.actv_time, "")
                // The text is cleared just above so a recycled row keeps no older date. An update
                // time on today's calendar date shows 今日, and any other shows its yyyy-MM-dd form.
                it.updateTime?.let {
                    val timer = TimeUtils.getStringToDateTimer(it)
                    val todayDate = TimeUtils.getDateTimerToString(System.currentTimeMillis(), "yyyy-MM-dd")
                    val dateDate = TimeUtils.getDateTimerToString(timer, "yyyy-MM-dd")
                    val date = if (todayDate == dateDate) "今日" else dateDate
                    setText(R.id.actv_time, date)
                }
                //工资
                setText(R.id.actv_money, "")
                if (!TextUtils.isEmpty(it.salary)) {
                    setSalaryTxt(this, Integer.parseInt(it.salary!!))
                }
                //福利
                setWelfare(this, it.jobGood!!)
                //职位要求
                setRestrictFlow(this, it.cityName, it.workYear, it.education)

            }
        }
    }

    /** 工资 */
    private fun setSalaryTxt(helper: BaseViewHolder, salary: Int) {
        // There is no break, so with repeated ids the last match wins; an unknown code shows empty
        // text.
        var salaryStr = ""
        for (item in this.salaryDataList) {
            if (item.id == salary) {
                salaryStr = item.msg
            }
        }
        helper.setText(R.id.actv_money, salaryStr)
    }

    /** 福利 */
    private fun setWelfare(helper: BaseViewHolder, jobGood: String) {
        var welfare = ""
        val welfareStrList = jobGood.split(",")
        // Joins the comma-separated items with 、 and adds none after the last, so "a,b,c" becomes
        // "a、b、c"; an empty string yields one empty item and blank text.
        for ((index, value) in welfareStrList.withIndex()) {
            welfare = "$welfare$value"
            if (index < welfareStrList.size - 1)
                welfare = "$welfare、"
        }
        helper.setText(R.id.actv_welfare, welfare)
    }

    /** 职位要求 */
    private fun setRestrictFlow(helper: BaseViewHolder, cityName: String?, workYear: Int?, education: Int?) {
        // The slots keep the order city, work year, education; an unmatched code leaves its slot
        // null.
        val tags = arrayOfNulls<String>(3)
        tags[0] = cityName
        for (item in this.wordYearDataList) {
            if (item.id == workYear) {
                tags[1] = item.msg
            }
        }
        for (item in this.educationDataList) {
            if (item.id == education) {
                tags[2] = item.msg
            }
        }
        val flowLayout = helper.getView<FlowLayout>(R.id.fl_restrict)
        // Holders are reused, so old tags are removed first; null or empty slots add no view, so a
        // row shows zero to three tags.
        flowLayout.removeAllViews()
        for (i in tags.indices) {
            val str = tags[i]
            if (!TextUtils.isEmpty(str)) {
                flowLayout.addView(getTagView(str!!))
            }
        }

    }

    private fun getTagView(msg: String): AppCompatTextView {
        if (x == 0) {
            x = DpUtils.dp2px(mContext, 8f).toInt()
        }
        if (y == 0) {
            y = DpUtils.dp2px(mContext, 4f).toInt()
        }
        val textView = AppCompatTextView(mContext)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.text = msg
        textView.setSingleLine(true)
        textView.ellipsize = TextUtils.TruncateAt.MIDDLE
        textView.setTextColor(ColorUtils.getResourcesColor(mContext, R.color.text_color_444444))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textView.setBackgroundResource(R.drawable.bg_f7f7f7_round_1dp)
        textView.setPadding(x, y, x, y)
        return textView
    }
}
