/*
 * Shows a mixed list of four row kinds: a job-recommendation header, job-recommendation entries, a
 * comment header and comment entries. Each row is a Bean whose type code picks its layout and
 * which carries either a job bean or a comment bean. Only the two entry kinds get data bound;
 * header rows show their layout as it is. For comment rows, isAgree sets the icons and colours,
 * and decides whether agree and disagree taps reach the listener set through setOnAgreeListener,
 * which gets the row position and the comment id.
 */
package com.yz.recruit.adapter

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yz.baselib.api.EvaluateBean
import com.yz.baselib.api.WorkplaceMessageDetailsBean
import com.yz.baselib.glide.glideLoader
import com.yz.baselib.utils.ColorUtils
import com.yz.recruit.R

/**
 * 职场消息详情页-列表（岗位推荐与评论）
 */
class WorkplaceMessageDetailsAdapter(dataList: MutableList<Bean>) :
    BaseMultiItemQuickAdapter<WorkplaceMessageDetailsAdapter.Bean, BaseViewHolder>(dataList) {

    /**
     * Maps each Bean.Config code to its row layout; the value Bean.getItemType returns picks which
     * of these four layouts the row uses.
     */
    init {
        addItemType(Bean.Config.item_type_job_recommend_title, R.layout.list_item_type_job_recommend_title)
        addItemType(Bean.Config.item_type_job_recommend_content, R.layout.list_item_type_job_recommend_content)
        addItemType(Bean.Config.item_type_evaluate_title, R.layout.list_item_type_evaluate_title)
        addItemType(Bean.Config.item_type_evaluate_content, R.layout.list_item_type_evaluate_content)
    }

    /**
     * Stays null until setOnAgreeListener is called; taps before then do nothing because of the
     * safe call.
     */
    private var onAgreeListener: OnAgreeListener? = null

    fun setOnAgreeListener(onAgreeListener: OnAgreeListener) {
        this.onAgreeListener = onAgreeListener
    }

    override fun convert(helper: BaseViewHolder?, item: Bean) {
        helper?.let {
            // The view type here is the row's Bean.type, so header rows match no branch and get
            // nothing bound.
            when (getItemViewType(helper.layoutPosition)) {
                Bean.Config.item_type_job_recommend_content -> setJobRecommendValue(helper, item.jobRecommendBean)
                Bean.Config.item_type_evaluate_content -> setEvaluateValue(helper, item.evaluateBean)
            }
        }
    }

    /**
     * 设置工作推荐数据
     */
    private fun setJobRecommendValue(helper: BaseViewHolder, jobRecommendBean: WorkplaceMessageDetailsBean?) {
        // A null bean leaves this row's views untouched, so a recycled holder keeps whatever it
        // showed before.
        jobRecommendBean?.let {
            helper.setText(R.id.tv_list_item_job_recommend_title, it.title)
                    .setText(R.id.tv_list_item_job_recommend_time, it.updateTime)
            helper.getView<AppCompatImageView>(R.id.iv_list_item_job_recommend).glideLoader(view = helper.itemView, url = it.img)
        }
    }

    /**
     * 设置评论数据
     */
    private fun setEvaluateValue(helper: BaseViewHolder, evaluateBean: EvaluateBean.Data?) {
        evaluateBean?.let {
            // The displayed name is the mobile value with the literal prefix 用户 in front, so a
            // mobile of "123" shows as "用户123".
            helper.setText(R.id.tv_list_item_evaluate_name, "用户${it.mobile}")
                    .setText(R.id.tv_list_item_evaluate_content, it.content)
                    .setText(R.id.tv_list_item_evaluate_time, it.create_time)
            setAgreeView(helper, it.id, it.isAgree)
        }
    }

    /**
     * 设置点赞和踩
     */
    private fun setAgreeView(helper: BaseViewHolder, evaluateId: Int, isAgree: Int) {
        val agreeView = helper.getView<ViewGroup>(R.id.ll_list_item_evaluate_agree)
        val disagreeView = helper.getView<ViewGroup>(R.id.ll_list_item_evaluate_disagree)
        val grayColor = ColorUtils.getResourcesColor(helper.itemView.context, R.color.text_color_999999)
        val redColor = ColorUtils.getResourcesColor(helper.itemView.context, R.color.text_color_D5462B)

        // 0 means the comment has not been voted on: both buttons are armed and drawn grey. Any
        // other value turns taps off, so a vote can only be started from the unvoted state.
        when (isAgree) {
            0 -> {
                agreeView.setOnClickListener {
                    // layoutPosition is read when the tap happens, not when the row is bound, so
                    // the position reported follows the row if items above it were added or
                    // removed.
                    onAgreeListener?.onAgree(helper.layoutPosition, evaluateId)
                }
                disagreeView.setOnClickListener {
                    onAgreeListener?.onDisagree(helper.layoutPosition, evaluateId)
                }
                helper.setTextColor(R.id.tv_list_item_evaluate_agree, grayColor)
                helper.setTextColor(R.id.tv_list_item_evaluate_disagree, grayColor)
                helper.setImageResource(R.id.iv_list_item_evaluate_agree, R.mipmap.iv_evaluate_agree_un_select)
                helper.setImageResource(R.id.iv_list_item_evaluate_disagree, R.mipmap.iv_evaluate_disagree_un_select)
            }
            else -> {
                // Clearing the handlers is needed because holders are recycled; a view last bound
                // as unvoted would otherwise keep firing the listener.
                agreeView.setOnClickListener(null)
                disagreeView.setOnClickListener(null)
                // A value other than 0, 1 or 2 clears the handlers but leaves icons and colours as
                // the recycled view last had them.
                when (isAgree) {
                    // 1代表点赞
                    1 -> {
                        helper.setImageResource(R.id.iv_list_item_evaluate_agree, R.mipmap.iv_evaluate_agree_select)
                        helper.setImageResource(R.id.iv_list_item_evaluate_disagree, R.mipmap.iv_evaluate_disagree_un_select)
                        helper.setTextColor(R.id.tv_list_item_evaluate_agree, redColor)
                        helper.setTextColor(R.id.tv_list_item_evaluate_disagree, grayColor)
                    }
                    // 2代表踩
                    2 -> {
                        helper.setImageResource(R.id.iv_list_item_evaluate_agree, R.mipmap.iv_evaluate_agree_un_select)
                        helper.setImageResource(R.id.iv_list_item_evaluate_disagree, R.mipmap.iv_evaluate_disagree_select)
                        helper.setTextColor(R.id.tv_list_item_evaluate_agree, grayColor)
                        helper.setTextColor(R.id.tv_list_item_evaluate_disagree, redColor)
                    }
                }
            }
        }
    }

    /**
     * type should be one of the Config codes, and only the bean that matches it is read; the other
     * one may stay null.
     */
    data class Bean(
            val type: Int,
            val jobRecommendBean: WorkplaceMessageDetailsBean? = null,
            val evaluateBean: EvaluateBean.Data? = null
    ) : MultiItemEntity {
        override fun getItemType(): Int {
            return type
        }

        object Config {
            const val item_type_job_recommend_title = 0X01
            const val item_type_job_recommend_content = 0X02
            const val item_type_evaluate_title = 0X03
            const val item_type_evaluate_content = 0X04
        }
    }

    /**
     * Both callbacks get the adapter position at tap time and the id of the comment in that row.
     */
    interface OnAgreeListener {
        fun onAgree(position: Int, evaluateId: Int)
        fun onDisagree(position: Int, evaluateId: Int)
    }
}
