/*
 * Binds one browsing-history row per job, showing the title, company, logo, salary, requirements,
 * company profile and a row of tag chips. Salary, work year, education, industry, company type and
 * head-count arrive as ids. Each id is resolved against a list read from the Realm given to the
 * constructor. Each list is read lazily, on its first use while binding, so the Realm must still
 * be usable then.
 */
package com.yz.recruit.adapter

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
import com.yz.recruit.bean.BrowsingHistoryBean
import io.realm.Realm

class BrowsingHistoryAdapter(mRealm: Realm, dataList: List<BrowsingHistoryBean.Data>):BaseQuickAdapter<BrowsingHistoryBean.Data, BaseViewHolder>(R.layout.list_item_browsing_history,dataList) {

    /**
     * Evaluated once on first access; later binds reuse the same list.
     */
    private val salaryList by lazy {
        RealmUtils.getSalaryList(mRealm)
    }
    private val wordYearDataList by lazy {
        RealmUtils.getWordYearList(mRealm)
    }
    private val educationDataList by lazy {
        RealmUtils.getEducationList(mRealm)
    }
    private val industryList by lazy {
        RealmUtils.getIndustryList(mRealm)
    }
    private val companyTypeList by lazy {
        RealmUtils.getCompanyTypeList(mRealm)
    }
    private val personNumbersList by lazy {
        RealmUtils.getPersonNumbersList(mRealm)
    }
    override fun convert(helper: BaseViewHolder?, item: BrowsingHistoryBean.Data?) {
        item?:return
        helper?.apply {
            setText(R.id.tv_list_item_browsing_history_title,item.job_name)
            setText(R.id.tv_list_item_browsing_history_enterprise_name,item.company_name)
            // The state icon is visible only when state is 6, and hidden for every other value.
            setVisible(R.id.iv_list_item_browsing_history_state,item.state == 6)
            // The same default image is used for the error, placeholder and fallback cases, so a
            // missing or failed logo always shows it.
            getView<AppCompatImageView>(R.id.iv_list_item_browsing_history_enterprise).glideCircleCropLoader(
                view = this.itemView,
                url = item.logo,
                error = R.mipmap.iv_default_enterprise_head,
                placeholder = R.mipmap.iv_default_enterprise_head,
                fallback = R.mipmap.iv_default_enterprise_head
            )
            this@BrowsingHistoryAdapter.setRestrict(this,item.cityName,item.work_year,item.education)
            this@BrowsingHistoryAdapter.setSalary(this,item.salary)
            this@BrowsingHistoryAdapter.setCompanyType(this,item.industry_id,item.company_type,item.numbers)
            this@BrowsingHistoryAdapter.setFlowTagView(this,item.job_good)
        }
    }


    /**
     * If several entries match, the last one wins. If none match, the text is set to an empty
     * string, which also clears text left over from a recycled row.
     */
    private fun setSalary(helper: BaseViewHolder,salary:Int){
        var salaryText = ""
        for(childBean in salaryList){
            if(childBean.id==salary){
                salaryText = childBean.msg
            }
        }
        helper.setText(R.id.tv_list_item_browsing_history_salary,salaryText)
    }


    /**
     * Joins the address, work-year text and education text with " | ". A separator is added only
     * when something is already in the builder. For example, address "A" with work year "W" and
     * education "E" gives "A | W | E", while an empty address gives "W | E".
     */
    private fun setRestrict(helper: BaseViewHolder,address:String,workYearId:Int,educationId:Int){
        val builder  = StringBuilder()
        builder.append(address)

        for (childData in wordYearDataList){
            if(childData.id == workYearId){
                if(builder.isNotEmpty()){
                    builder.append(" | ")
                }
                builder.append(childData.msg)
            }
        }

        for (childData in educationDataList){
            if(childData.id == educationId){
                if(builder.isNotEmpty()){
                    builder.append(" | ")
                }
                builder.append(childData.msg)
            }
        }
        helper.setText(R.id.tv_list_item_browsing_history_restrict,builder)
    }

    /**
     * Builds the industry, company-type and head-count text. Only the industry is appended without
     * a separator; each later matched, non-empty text is prefixed with " | ". Industry "I", type
     * "T" and numbers "N" give "I | T | N". Entries whose text is empty are skipped entirely.
     */
    private fun setCompanyType(helper: BaseViewHolder,industryId:Int,companyTypeId:Int,numbersId:Int){

        val builder = StringBuilder()
        for (childData in industryList){
            if(childData.id==industryId){
                if(childData.msg.isNotEmpty()){
                    builder.append(childData.msg)
                }
            }
        }

        for (childData in companyTypeList){
            if(childData.id==companyTypeId){
                if(childData.msg.isNotEmpty()){
                    builder.append(" | ")
                    builder.append(childData.msg)
                }
            }
        }
        for (childData in personNumbersList){
            if(childData.id == numbersId){
                if(childData.msg.isNotEmpty()){
                    builder.append(" | ")
                    builder.append(childData.msg)
                }
            }
        }
        helper.setText(R.id.tv_list_item_browsing_history_enterprise_type,builder)
    }

    /**
     * Rebuilds the tag chips from a comma-separated string. Removing the old views first is needed
     * because the row's FlowLayout is reused, and without this the tags of earlier items would
     * accumulate.
     */
    private fun setFlowTagView(helper: BaseViewHolder,flowText:String){
        helper.getView<FlowLayout>(R.id.flow_list_item_browsing_history_tag).run {
            removeAllViews()
            // Empty elements, such as the one an empty string splits into, add no tag.
            val textCollection = flowText.split(",")
            textCollection.forEach {
                if (it.isNotEmpty()) {
                    this.addView(getTagView(it))
                }
            }
        }
    }

    /**
     * Creates a new text view for each tag on every bind, using the adapter's mContext. The text
     * size of 14 is in sp, and the padding of 8dp horizontally and 4dp vertically is converted to
     * pixels and truncated to Int.
     */
    private fun getTagView(itemText:String):AppCompatTextView{

        return AppCompatTextView(mContext).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            text = itemText
            setTextColor(ColorUtils.getResourcesColor(mContext,R.color.text_color_666666))
            textSize = 14f
            setBackgroundResource(R.drawable.bg_f7f7f7_round_4dp)
            setPadding(DpUtils.dp2px(mContext,8f).toInt(),
                DpUtils.dp2px(mContext,4f).toInt(),
                DpUtils.dp2px(mContext,8f).toInt(),
                DpUtils.dp2px(mContext,4f).toInt())
        }
    }
}
