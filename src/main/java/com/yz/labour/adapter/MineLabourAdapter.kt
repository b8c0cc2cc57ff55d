/*
 * Binds LabourListBean.Data into rows with a logo, name, status label, time, description and four
 * buttons. The status label and the evaluate button's text come from ordered LabourStatusUtil
 * checks over status, flag, contract_evaluate and demand_evaluate, and the first match wins. The
 * evaluate button appears only for status 3 or 4 that is not a failure. Whether it is enabled
 * decides its colours and whether a click handler is attached. Every button reports to one
 * OnClickViewListener with the row's layoutPosition, read at tap time, and the item captured at
 * bind.
 */
package com.yz.labour.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.TimeUtils
import com.yz.labour.R
import com.yz.labour.api.LabourListBean
import com.yz.labour.utils.LabourStatusUtil

/**
 * 我的零工
 * */
class MineLabourAdapter :
    BaseQuickAdapter<LabourListBean.Data, BaseViewHolder>(R.layout.list_item_mine_labour) {
    /** 时间格式 */
    private val dateFormat: String = "yyyy-MM-dd"

    /** 点击监听 */
    private var mViewListener: OnClickViewListener? = null

    /** 需求状态帮助类 */
    private val mStatusUtil = LabourStatusUtil()

    /**
     * Replaces any earlier listener. The click lambdas read mViewListener when tapped, so setting
     * it after binding still takes effect.
     */
    fun setOnViewListener(listener: OnClickViewListener) {
        this.mViewListener = listener
    }

    override fun convert(helper: BaseViewHolder?, item: LabourListBean.Data?) {
        if (helper == null) return
        if (item == null) return
        val ivHeader = helper.getView<AppCompatImageView>(R.id.iv_list_item_mine_labour_header)
        val btnDelete = helper.getView<AppCompatTextView>(R.id.btn_list_item_mine_labour_delete)
        val btnContact = helper.getView<AppCompatTextView>(R.id.btn_list_item_mine_labour_details)
        val btnEvaluate =
            helper.getView<AppCompatTextView>(R.id.btn_list_item_mine_labour_evaluate)
        val btnContactLabour =
            helper.getView<View>(R.id.btn_list_item_mine_labour_contact_labour)

        // 加载头像
        ivHeader.glideCircleCropLoader(
            view = helper.itemView,
            url = item.logo,
            placeholder = R.mipmap.iv_default_enterprise_head,
            error = R.mipmap.iv_default_enterprise_head,
            fallback = R.mipmap.iv_default_enterprise_head
        )

        // getStatusString can return "" when none of its checks match, which leaves the label
        // blank.
        helper.setText(R.id.tv_list_item_mine_labour_name, item.company_name)
            .setText(
                R.id.tv_list_item_mine_labour_status,
                getStatusString(item.status, item.flag, item.contract_evaluate, item.demand_evaluate)
            )
            .setText(
                R.id.tv_list_item_mine_labour_time,
                TimeUtils.getDateTimerToString(item.refresh_time * 1000, dateFormat)
            )
            .setText(R.id.tv_list_item_mine_labour_describe, item.des)

        // Enabled state and colours are set first, although the delete button is hidden at the end
        // of convert.
        setDeleteBtnColor(btnDelete, item.status, item.flag)
        // The if-expression yields the visibility, and the visible branch also sets the text,
        // colours and click handler. Handlers are cleared in the disabled and hidden cases so that
        // a recycled row does not keep a previous item's handler.
        btnEvaluate.visibility = if (isEvaluateBtnVisibility(item.status,item.flag)) {
            // 设置按钮文字
            btnEvaluate.text = getEvaluateString(item.status, item.flag, item.contract_evaluate, item.demand_evaluate)
            // 设置按钮颜色
            setEvaluateBtnColor(btnEvaluate, item.status, item.contract_evaluate, item.demand_evaluate)
            // 可点击
            if (isEvaluateBtnEnabled(item.status, item.contract_evaluate, item.demand_evaluate)) {
                // isGoEvaluate is evaluated on the tap, using the item captured when the row was
                // bound.
                btnEvaluate.setOnClickListener {
                    mViewListener?.onEvaluate(
                        helper.layoutPosition,
                        item,
                        isGoEvaluate(item.status, item.contract_evaluate)
                    )
                }
            } else {
                btnEvaluate.setOnClickListener(null)
            }
            View.VISIBLE
        } else {
            btnEvaluate.setOnClickListener(null)
            View.GONE
        }

        btnDelete.setOnClickListener { mViewListener?.onDelete(helper.layoutPosition, item) }
        btnContact.setOnClickListener {
            mViewListener?.onLookDetails(
                helper.layoutPosition,
                item,
            )
        }
        btnContactLabour.setOnClickListener { v: View ->
            mViewListener?.onContactLabour(
                helper.layoutPosition,
                item
            )
        }
        // Every row ends with the delete button hidden, whatever its computed state.
        btnDelete.visibility = View.GONE
    }

    /**
     * 获取状态描述
     * @param status Int
     * @param flag Int
     * @param contractEvaluate Int
     * @param demandEvaluate Int
     * @return String
     */
    private fun getStatusString(
        status: Int,
        flag: Int,
        contractEvaluate: Int,
        demandEvaluate: Int
    ): String {
        // The order decides ties. A row that is both a failure and awaiting confirmation shows
        // "拒绝合作", because isLabourFailure is checked first. If no check matches, the result is "".
        return if (mStatusUtil.isLabourFailure(status, flag)) {
            "拒绝合作"
        } else if (mStatusUtil.isDemandToBeConfirmed(status, flag)) {
            "待发包方确认"
        } else if (mStatusUtil.isContractGoEvaluate(status, contractEvaluate)) {
            "交易成功"
        } else if (mStatusUtil.isWaitDemandEvaluate(
                status,
                contractEvaluate,
                demandEvaluate
            ) || mStatusUtil.isLabourFinish(status, flag)
        ) {
            "已评价"
        } else {
            ""
        }
    }

    /**
     * 获取评价按钮描述
     * @param status Int
     * @param flag Int
     * @param contractEvaluate Int
     * @param demandEvaluate Int
     * @return String
     */
    private fun getEvaluateString(
        status: Int,
        flag: Int,
        contractEvaluate: Int,
        demandEvaluate: Int
    ): String {
        // This uses the same ordered pattern as getStatusString but without the failure check,
        // which isEvaluateBtnVisibility already excludes. It can return "" for a visible button
        // when nothing matches.
        return if (mStatusUtil.isContractGoEvaluate(status, contractEvaluate)) {
            "去评价"
        } else if (mStatusUtil.isWaitDemandEvaluate(
                status,
                contractEvaluate,
                demandEvaluate
            )
        ) {
            "待对方评价"
        } else if (mStatusUtil.isLabourFinish(status, flag)) {
            "查看评价"
        } else {
            ""
        }
    }

    /**
     * 评价按钮是否显示
     * @param status Int
     * @param flag Int
     * @return Boolean
     */
    private fun isEvaluateBtnVisibility(status: Int, flag: Int): Boolean {
        // Status 2 hides the button. Status 3 or 4 shows it unless isLabourFailure is true.
        return (status == 3 || status == 4) && !mStatusUtil.isLabourFailure(status, flag)
    }

    /**
     * 设置评论按钮颜色
     * @param btnEvaluate AppCompatTextView
     * @param status Int
     * @param contractEvaluate Int
     * @param demandEvaluate Int
     */
    private fun setEvaluateBtnColor(
        btnEvaluate: AppCompatTextView,
        status: Int,
        contractEvaluate: Int,
        demandEvaluate: Int
    ) {
        // One result drives both isEnabled and the colour pair. convert also uses the same rule to
        // decide whether to attach a click handler.
        val btnEnabled = isEvaluateBtnEnabled(status, contractEvaluate, demandEvaluate)
        btnEvaluate.isEnabled = btnEnabled;
        val colorId = if (btnEnabled) {
            R.color.text_color_FAAB13
        } else {
            R.color.text_color_CCCCCC
        }
        val bgId = if (btnEnabled) {
            R.drawable.bg_fef8ec_round_5dp
        } else {
            R.drawable.bg_f7f7f7_round_5dp
        }
        btnEvaluate.setTextColor(ContextCompat.getColor(btnEvaluate.context, colorId))
        btnEvaluate.setBackgroundResource(bgId)
    }


    /**
     * 设置删除按钮颜色
     * @param btnDelete AppCompatTextView
     * @param status Int
     * @param flag Int
     */
    private fun setDeleteBtnColor(btnDelete: AppCompatTextView, status: Int, flag: Int) {
        // Delete is disabled only while isDemandToBeConfirmed holds. Every other state gets the
        // enabled colours.
        val btnEnabled = !mStatusUtil.isDemandToBeConfirmed(status, flag)
        btnDelete.isEnabled = btnEnabled;
        val colorId = if (btnEnabled) {
            R.color.text_color_FA5050
        } else {
            R.color.text_color_CBCBCB
        }
        val bgId = if (btnEnabled) {
            R.drawable.bg_fff5f5_round_5dp
        } else {
            R.drawable.bg_f7f7f7_round_5dp
        }
        btnDelete.setTextColor(ContextCompat.getColor(btnDelete.context, colorId))
        btnDelete.setBackgroundResource(bgId)
    }

    /**
     * 评价按钮是否可用
     * @param status Int
     * @param contractEvaluate Int
     * @param demandEvaluate Int
     * @return Boolean
     */
    private fun isEvaluateBtnEnabled(
        status: Int,
        contractEvaluate: Int,
        demandEvaluate: Int
    ): Boolean {
        // This is false only when status is 3, contractEvaluate is 2 and demandEvaluate is 1. For
        // example, status 4 is always enabled, and status 3 with values 2 and 0 is enabled.
        return status != 3 || (contractEvaluate != 2 || demandEvaluate != 1)
    }

    /**
     * 是否推向评价页面
     * @param status Int
     * @param contractEvaluate Int
     * @return Boolean
     */
    private fun isGoEvaluate(status: Int, contractEvaluate: Int): Boolean {
        // This is true only for status 3 with contractEvaluate 1. The result is passed to
        // onEvaluate as its third argument.
        return status == 3 && contractEvaluate == 1
    }

    /** 点击 */
    interface OnClickViewListener {
        /**
         * 删除
         * @param position Int
         * @param item Data
         */
        fun onDelete(position: Int, item: LabourListBean.Data)

        /**
         * 联系零工
         * @param position Int
         * @param item Data
         */
        fun onContactLabour(position: Int, item: LabourListBean.Data)

        /**
         * 查看详情
         * @param position Int
         * @param item Data
         */
        fun onLookDetails(position: Int, item: LabourListBean.Data)

        /**
         * 评价
         * @param position Int
         * @param item Data
         * @param isGoEvaluate Boolean     是否待评价
         */
        fun onEvaluate(position: Int, item: LabourListBean.Data, isGoEvaluate: Boolean)
    }
}
