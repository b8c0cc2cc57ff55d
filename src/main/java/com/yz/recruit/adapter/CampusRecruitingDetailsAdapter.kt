/*
 * Binds a detail-page list with four row kinds: job recommendation titles and entries, and
 * evaluation titles and entries. All rows are Bean wrappers whose type picks the layout registered
 * in init. Only the two content kinds get data in convert. Job rows show title, time and an image
 * with a default picture. Evaluation rows show a name, text, time and an agree/disagree pair.
 * Clicks go out through OnAgreeListener with the row position and evaluation id. The adapter never
 * writes isAgree itself, so a new vote shows only after the data changes and the row is rebound.
 */
package com.yz.recruit.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yz.baselib.api.CampusRecruitingBean
import com.yz.baselib.api.EvaluateBean
import com.yz.baselib.glide.glideLoader
import com.yz.baselib.utils.ColorUtils
import com.yz.recruit.R
import java.util.Objects

/**
 * Describe: 校园招聘详情页面
 */
class CampusRecruitingDetailsAdapter(dataList: MutableList<Bean>) : BaseMultiItemQuickAdapter<CampusRecruitingDetailsAdapter.Bean, BaseViewHolder>(dataList) {

    /**
     * Every type constant used in the data needs its layout registered here so the multi-type base
     * adapter can inflate it.
     */
    init {
        addItemType(Bean.Config.item_type_job_recommend_title, R.layout.list_item_type_job_recommend_title)
        addItemType(Bean.Config.item_type_job_recommend_content, R.layout.list_item_type_job_recommend_content)
        addItemType(Bean.Config.item_type_evaluate_title, R.layout.list_item_type_evaluate_title)
        addItemType(Bean.Config.item_type_evaluate_content, R.layout.list_item_type_evaluate_content)
    }

    /**
     * One list row where type chooses the layout and only the matching bean is read: job content
     * rows need jobRecommendBean, evaluation content rows need evaluateBean, and title rows can
     * leave both null.
     */
    data class Bean(val type: Int, val jobRecommendBean: CampusRecruitingBean.DataBean.Data? = null, val evaluateBean: EvaluateBean.Data? = null) : MultiItemEntity {

        /**
         * The four values are distinct, so each maps to exactly one layout in init.
         */
        object Config {
            const val item_type_job_recommend_title = 0x01
            const val item_type_job_recommend_content = 0x02
            const val item_type_evaluate_title = 0x03
            const val item_type_evaluate_content = 0x04
        }

        override fun getItemType(): Int = type

    }

    /**
     * Null until setOnAgreeListener is called, and the safe calls make clicks before that do
     * nothing.
     */
    private var onAgreeListener: OnAgreeListener? = null

    fun setOnAgreeListener(onAgreeListener: OnAgreeListener) {
        this.onAgreeListener = onAgreeListener
    }

    /**
     * Title rows match no branch and keep their layout as inflated; the type is read from the
     * adapter position, not from item.type.
     */
    override fun convert(helper: BaseViewHolder?, item: Bean) {
        Objects.requireNonNull(item, "item is null")

        helper?.apply {
            when (getItemViewType(layoutPosition)) {
                Bean.Config.item_type_job_recommend_content -> {
                    setJobRecommendValue(this, item.jobRecommendBean)
                }
                Bean.Config.item_type_evaluate_content -> {
                    setEvaluateValue(this, item.evaluateBean)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setJobRecommendValue(helper: BaseViewHolder, bean: CampusRecruitingBean.DataBean.Data?) {
        // A null bean leaves the row's views as they were last bound.
        bean?.let {
            helper.setText(R.id.tv_list_item_job_recommend_title, it.title)
                    .setText(R.id.tv_list_item_job_recommend_time, it.updateTime)

            val ivListItemJobImage = helper.getView<AppCompatImageView>(R.id.iv_list_item_job_recommend)
            // The same default image serves as placeholder, error and fallback, so a missing or
            // failing url still shows a picture.
            ivListItemJobImage.glideLoader(
                    view = helper.itemView,
                    error = R.mipmap.iv_image_default,
                    fallback = R.mipmap.iv_image_default,
                    placeholder = R.mipmap.iv_image_default,
                    url = it.img
            )
        }
    }

    /**
     * 数值绑定
     */
    @SuppressLint("SetTextI18n")
    private fun setEvaluateValue(helper: BaseViewHolder, bean: EvaluateBean.Data?) {
        bean?.let {
            // The display name is the mobile field behind a fixed prefix.
            var name = "用户${it.mobile}"
            helper.setText(R.id.tv_list_item_evaluate_name, name)
                    .setText(R.id.tv_list_item_evaluate_content, it.content)
                    .setText(R.id.tv_list_item_evaluate_time, it.create_time)

            setAgreeView(helper, it.id, it.isAgree)
        }
    }

    /**
     * 设置同意点击
     */
    private fun setAgreeView(helper: BaseViewHolder, evaluateId: Int, isAgree: Int) {
        val llListItemEvaluateAgree = helper.getView<ViewGroup>(R.id.ll_list_item_evaluate_agree)
        val llListItemEvaluateDisagree = helper.getView<ViewGroup>(R.id.ll_list_item_evaluate_disagree)

        //未选中的颜色
        val colorUnSelect = ColorUtils.getResourcesColor(helper.itemView.context, R.color.text_color_999999)
        //选中的颜色
        val colorDisagree = ColorUtils.getResourcesColor(helper.itemView.context, R.color.text_color_D5462B)

        // An isAgree of 0 means no vote yet, so both buttons get listeners and the unselected
        // look. Any other value removes the listeners. This runs on every bind because recycled
        // view holders keep listeners from earlier rows.
        if (isAgree == 0) {
            //均没点击
            llListItemEvaluateAgree.setOnClickListener {
                // layoutPosition is read at click time, so the reported position matches the row's
                // current place even after items move.
                onAgreeListener?.onAgree(helper.layoutPosition, evaluateId)
            }

            llListItemEvaluateDisagree.setOnClickListener {
                onAgreeListener?.onDisagree(helper.layoutPosition, evaluateId)
            }

            helper.setTextColor(R.id.tv_list_item_evaluate_agree, colorUnSelect)
                    .setTextColor(R.id.tv_list_item_evaluate_disagree, colorUnSelect)
                    .setImageResource(R.id.iv_list_item_evaluate_agree, R.mipmap.iv_evaluate_agree_un_select)
                    .setImageResource(R.id.iv_list_item_evaluate_disagree, R.mipmap.iv_evaluate_disagree_un_select)
        } else {
            //已经点击过
            llListItemEvaluateAgree.setOnClickListener(null)
            llListItemEvaluateDisagree.setOnClickListener(null)
        }

        // A value of 1 highlights agree and 2 highlights disagree in the selected color and icon.
        // For 0 the reset above already applied, and other values only lose their listeners.
        when (isAgree) {
            1 -> {
                //同意
                helper.setImageResource(R.id.iv_list_item_evaluate_agree, R.mipmap.iv_evaluate_agree_select)
                        .setImageResource(R.id.iv_list_item_evaluate_disagree, R.mipmap.iv_evaluate_disagree_un_select)
                        .setTextColor(R.id.tv_list_item_evaluate_agree, colorDisagree)
                        .setTextColor(R.id.tv_list_item_evaluate_disagree, colorUnSelect)
            }
            2 -> {
                //不同意
                helper.setImageResource(R.id.iv_list_item_evaluate_agree, R.mipmap.iv_evaluate_agree_un_select)
                        .setImageResource(R.id.iv_list_item_evaluate_disagree, R.mipmap.iv_evaluate_disagree_select)
                        .setTextColor(R.id.tv_list_item_evaluate_agree, colorUnSelect)
                        .setTextColor(R.id.tv_list_item_evaluate_disagree, colorDisagree)
            }
        }
    }

    /**
     * Receives the row position and the evaluation id of a first vote on that row.
     */
    interface OnAgreeListener {
        /**
         * 同意
         */
        fun onAgree(position: Int, evaluateId: Int)

        /**
         * 不同意
         */
        fun onDisagree(position: Int, evaluateId: Int)
    }
}
