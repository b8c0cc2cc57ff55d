/*
 * Binds each LabourCollectBean.Data into a list row with a circle-cropped logo, the company name,
 * an update-time line and a description. The same default image serves as placeholder, error and
 * fallback for the logo. The cancel and chat buttons both report to one OnViewClickListener,
 * passing the row's position and its item. Until a listener is set, taps do nothing.
 */
package com.yz.labour.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.TimeUtils
import com.yz.labour.R
import com.yz.labour.api.LabourCollectBean

/**
 * 意向收藏
 * */
class DesiredCollectAdapter :
    BaseQuickAdapter<LabourCollectBean.Data, BaseViewHolder>(R.layout.list_item_desired_collect) {
    /** 时间格式 */
    private val dateFormat: String = "yyyy-MM-dd"

    /** 点击监听 */
    private var mOnClickViewListener: OnViewClickListener? = null

    /**
     * Replaces any earlier listener. The click lambdas read this field when tapped, so rows bound
     * before this call still report to the new listener.
     */
    fun setOnClickViewListener(listener: OnViewClickListener) {
        this.mOnClickViewListener = listener
    }


    override fun convert(helper: BaseViewHolder?, item: LabourCollectBean.Data?) {
        // If either argument is null, the method returns without touching the row's views.
        if (helper == null) return
        if (item == null) return
        val ivHeader = helper.getView<AppCompatImageView>(R.id.iv_list_item_desired_collect_header)
        val btnCancel = helper.getView<View>(R.id.btn_list_item_desired_collect_cancel)
        val btnChat = helper.getView<View>(R.id.btn_list_item_desired_collect_chat)
        // refresh_time is multiplied by 1000 before TimeUtils formats it with dateFormat, so a
        // value of 60 reaches TimeUtils as 60000.
        val updateTimeBuilder = "最新更新时间：${TimeUtils.getDateTimerToString(item.refresh_time * 1000, dateFormat)}"

        // 加载头像
        ivHeader.glideCircleCropLoader(
            view = helper.itemView,
            url = item.logo,
            placeholder = R.mipmap.iv_default_enterprise_head,
            error = R.mipmap.iv_default_enterprise_head,
            fallback = R.mipmap.iv_default_enterprise_head
        )

        helper.setText(R.id.tv_list_item_desired_collect_name, item.company_name)
            .setText(R.id.tv_list_item_desired_collect_time, updateTimeBuilder)
            .setText(R.id.tv_list_item_desired_collect_describe, item.des)

        // layoutPosition is read when the tap happens, not at bind time, so it reflects the row's
        // place after any earlier inserts or removals. The item itself is the one captured at
        // bind.
        btnCancel.setOnClickListener {
            mOnClickViewListener?.onCancel(helper.layoutPosition, item);
        }
        btnChat.setOnClickListener {
            mOnClickViewListener?.onChat(helper.layoutPosition, item);
        }
    }

    /** 点击事件 */
    interface OnViewClickListener {

        /**
         * 取消
         * @param position Int
         * @param item Data
         */
        fun onCancel(position: Int, item: LabourCollectBean.Data)

        /**
         * 聊天
         * @param position Int
         * @param item Data
         */
        fun onChat(position: Int, item: LabourCollectBean.Data)
    }
}
