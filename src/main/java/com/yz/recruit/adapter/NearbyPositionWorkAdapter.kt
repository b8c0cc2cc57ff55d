/*
 * Binds nearby job items to list rows: title, distance, company name with a marker for company
 * type 3, a circular logo, salary, a restriction line and a row of tags. Salary, work-year and
 * education texts come from lists read from the given Realm in the constructor and matched by id
 * on each bind. convert hands each part of the row to a private helper, and helpers that append
 * views or text reset the view first because rows are reused.
 */
package com.yz.recruit.adapter

import android.util.TypedValue
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.nex3z.flowlayout.FlowLayout
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.ColorUtils
import com.yz.baselib.utils.DpUtils
import com.yz.baselib.utils.DrawableUtils
import com.yz.realmelibrary.RealmUtils
import com.yz.recruit.R
import com.yz.recruit.bean.NearbyPositionBean

import io.realm.Realm

import java.math.BigDecimal

/**
 * 功能描述：附近岗位
 */
class NearbyPositionWorkAdapter(
    mRealm: Realm
) : BaseQuickAdapter<NearbyPositionBean.Data, BaseViewHolder>(
    R.layout.list_item_nearby_position_work
) {

    /**
     * These lookup lists are fetched once when the adapter is built, and each bind searches them
     * linearly by id.
     */
    private var salaryDataList = RealmUtils.getSalaryList(mRealm)
    private var wordYearDataList = RealmUtils.getWordYearList(mRealm)
    private var educationDataList = RealmUtils.getEducationList(mRealm)

    override fun convert(helper: BaseViewHolder?, item: NearbyPositionBean.Data?) {
        // A null item returns early, so the row keeps whatever it showed before.
        item ?: return
        helper?.run {
            // 标题
            setText(R.id.tv_list_item_nearby_position_work_title, item.jobName)

            // 距离
            setText(
                R.id.tv_list_item_nearby_position_work_distance,
                getDistance(item.distance)
            )

            // 状态标识
            setVisible(R.id.iv_list_item_nearby_position_state, item.state == 6)

            // 企业名称
            getView<AppCompatTextView>(R.id.tv_list_item_nearby_position_work_enterprise_name).apply {
                // Only companyType 3 passes a drawable for the end of the name. Every other type
                // passes null in all four positions, so a reused row does not keep an earlier
                // marker.
                text = item.companyName

                // 名企标识
                setCompoundDrawables(
                    null,
                    null,
                    if (item.companyType == 3)
                        DrawableUtils.getDrawable(itemView.context, R.mipmap.icon_famous_enterprise)
                    else null,
                    null
                )
            }

            // 企业头像
            getView<AppCompatImageView>(R.id.iv_list_item_nearby_position_work_enterprise).apply {
                glideCircleCropLoader(
                    view = itemView,
                    url = item.imgName,
                    fallback = R.mipmap.iv_default_enterprise_head,
                    error = R.mipmap.iv_default_enterprise_head,
                    placeholder = R.mipmap.iv_default_enterprise_head
                )
            }

            // 工资
            setSalaryTxt(this, item.salary)

            // 限制
            setRestrictText(this, item.cityName, item.workYear, item.education)

            // 标签
            setFlowTagView(this, item.jobGood)
        }
    }

    // 设置工资文本
    private fun setSalaryTxt(helper: BaseViewHolder, salaryId: Int) {
        // The salary is looked up by id. With no match, the text is left empty.
        helper.setText(R.id.tv_list_item_nearby_position_work_salary, "")
        // The text is cleared first so a reused row never keeps an old salary. If several entries
        // share the id, the last match wins.
        salaryDataList.forEach { bean ->
            if (bean.id == salaryId) {
                helper.setText(
                    R.id.tv_list_item_nearby_position_work_salary,
                    bean.msg
                )
            }
        }
    }

    // 城市 工作年限 学历
    private fun setRestrictText(
        helper: BaseViewHolder,
        cityName: String,
        workYearId: Int,
        educationId: Int
    ) {
        // The city comes first, and each matched work-year or education text is joined with " | ".
        // For example, "City", "1-3 years" and "Bachelor" give "City | 1-3 years | Bachelor". With
        // an empty city, no separator goes before the first match.
        val restrictBuilder = StringBuilder().append(cityName)

        wordYearDataList.forEach { bean ->
            if (bean.id == workYearId)
                restrictBuilder.apply {
                    if (isNotEmpty())
                        restrictBuilder.append(" | ")
                    restrictBuilder.append(bean.msg)
                }
        }

        educationDataList.forEach { bean ->
            if (bean.id == educationId)
                restrictBuilder.apply {
                    if (isNotEmpty())
                        restrictBuilder.append(" | ")
                    restrictBuilder.append(bean.msg)
                }
        }
        helper.setText(R.id.tv_list_item_nearby_position_work_restrict, restrictBuilder)
    }

    /**
     * 设置文本标签
     * @param helper BaseViewHolder
     * @param jobGood 岗位标签
     */
    private fun setFlowTagView(helper: BaseViewHolder, jobGood: String) {
        val flowLayoutView =
            helper.getView<FlowLayout>(R.id.flow_list_item_nearby_position_work_tag).apply {
                // Old tags are removed because the view holder may have shown another item.
                removeAllViews()
            }

        jobGood.run {
            // Every comma-separated piece becomes a tag, including empty ones: "a,,b" yields three
            // tags, and an empty jobGood yields one empty tag.
            split(",").forEach {
                flowLayoutView.addView(getTagView(it))
            }
        }
    }

    // 获取文本标签
    private fun getTagView(msg: String): AppCompatTextView {
        // Each tag is a new text view sized to its content, with 14sp text and padding of 8dp on
        // the sides and 4dp on top and bottom, converted to pixels.
        return AppCompatTextView(mContext).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            text = msg
            setTextColor(
                ColorUtils.getResourcesColor(mContext, R.color.text_color_666666)
            )
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setBackgroundResource(R.drawable.bg_f7f7f7_round_4dp)

            setPadding(
                DpUtils.dp2px(mContext, 8f)
                    .toInt(),
                DpUtils.dp2px(mContext, 4f).toInt(),
                DpUtils.dp2px(mContext, 8f)
                    .toInt(),
                DpUtils.dp2px(mContext, 4f).toInt()
            )
        }
    }

    /**
     * Distances under 1000 are shown unchanged in metres. Larger ones are divided by 1000 and
     * rounded half-up to two decimals, then printed as a Double. For example, 1234 gives "1.23km"
     * and 1500 gives "1.5km", because the trailing zero is dropped.
     */
    private fun getDistance(distance: Int): String {
        return if (distance < 1000)
            "${distance}m"
        else "${BigDecimal(distance.div(1000.0)).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()}km"
    }
}
