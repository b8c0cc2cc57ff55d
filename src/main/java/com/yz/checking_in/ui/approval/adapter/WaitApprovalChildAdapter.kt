/*
 * Binds each approval request row: a status icon and label whose colour depends on the type and on
 * whether the request is overdue, an applicant line with an optional department prefix, the
 * creation time, and, for pending rows (type 1), refuse and agree buttons that report the row
 * position to the registered OnClickViewListener. Overdue checks compare the item's start time
 * against curTime. While curTime stays 0, no row counts as overdue, so callers set it before the
 * list binds. Item times are in seconds and are multiplied by 1000 before use. Every view is set
 * on each bind, so a recycled holder never keeps the previous row's state.
 */
package com.yz.checking_in.ui.approval.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.R
import com.yz.checking_in.api.VacationRecordChildBean.DataChildBean
import java.util.Calendar

/**
 * 功    能：待审批子项适配器
 */
class WaitApprovalChildAdapter : BaseQuickAdapter<DataChildBean, BaseViewHolder>(R.layout.list_item_wait_approval_child) {

    // 设置当前时间
    var curTime: Long = 0


    // 设置列表item子控件点击监听器
    private var mOnClickViewListener: OnClickViewListener? = null

    // 设置列表item子控件点击监听器
    fun setOnClickViewListener(listener: OnClickViewListener) {
        mOnClickViewListener = listener
    }

    /**
     * Null holders or items are skipped. Overdue is worked out once here for the applicant colour
     * and the buttons, but the icon and state colour helpers call isApplyForLapsed again for
     * themselves.
     */
    override fun convert(helper: BaseViewHolder?, item: DataChildBean?) {
        if (helper == null) return
        if (item == null) return

        // This can only be true for type 1, because isApplyForLapsed requires it.
        val isOverdue = isApplyForLapsed(item.type, item.start_time)

        val proposer = StringBuilder()
        proposer.append("申请人：")

        val department = item.department_name
        // With a department the text reads "申请人：department-name". With a null or empty department
        // it reads "申请人：name".
        if (department != null && department.isNotEmpty()) {
            proposer.append(item.department_name)
            proposer.append("-")
        }

        proposer.append(item.name)
        // create_times is in seconds, so it is scaled to milliseconds before formatting.
        val time = "申请时间：${TimeUtils.getDateTimerToString(item.create_times * 1000)}"
        val drawableStateImage = getStateImageRes(item.type, item.start_time)
        val colorTextProposer = if (item.type == 1 && isOverdue) {
            R.color.text_color_999999
        } else {
            R.color.text_color_333333
        }

        // getStateImageRes returns -1 for unknown types, and the image is then cleared so a reused
        // holder does not show another row's icon.
        if (drawableStateImage != -1) {
            helper
                .setImageResource(R.id.iv_list_item_wait_approval_child_state, drawableStateImage)
        } else {
            helper
                .setImageDrawable(R.id.iv_list_item_wait_approval_child_state, null)
        }

        helper
            .setText(R.id.tv_list_item_wait_approval_child_state, getTypeName(item.type))
            .setTextColor(R.id.tv_list_item_wait_approval_child_state, getStateTextColor(item.type, item.start_time))
            .setText(R.id.tv_list_item_wait_approval_child_proposer, proposer)
            .setTextColor(R.id.tv_list_item_wait_approval_child_proposer, ContextCompat.getColor(mContext, colorTextProposer))
            .setText(R.id.tv_list_item_wait_approval_child_time, time)

        setOperationViewValue(helper, item, isOverdue)
    }

    // region 设置操作控件

    private fun setOperationViewValue(holder: BaseViewHolder, item: DataChildBean, isOverdue: Boolean) {
        val llOperation = holder.getView<View>(R.id.ll_list_item_wait_approval_child_operation)
        val btnRefuse = holder.getView<AppCompatTextView>(R.id.btn_list_item_wait_approval_child_operation_refuse)
        val btnAgree = holder.getView<AppCompatTextView>(R.id.btn_list_item_wait_approval_child_operation_agree)
        // 判断是否显示操作控件
        if (getOperationVisibility(item.type)) {
            // The buttons are greyed and disabled once the request is overdue, but their click
            // listeners are still attached below.
            val color = if (isOverdue) {
                R.color.text_color_999999
            } else {
                R.color.text_color_333333
            }
            llOperation.visibility = View.VISIBLE
            // 如果已经逾期就变不可用
            btnRefuse.isEnabled = if (isOverdue) {
                false
            } else {
                true
            }
            btnAgree.isEnabled = if (isOverdue) {
                false
            } else {
                true
            }
            // 设置文字颜色
            btnRefuse.setTextColor(ContextCompat.getColor(mContext, color))
            btnAgree.setTextColor(ContextCompat.getColor(mContext, color))

            // The position is read from the holder when the click happens, not captured at bind
            // time, so it follows the row after list changes.
            btnRefuse.setSignClickListener {
                mOnClickViewListener?.onRefuse(holder.layoutPosition)
            }
            btnAgree.setSignClickListener {
                mOnClickViewListener?.onAgree(holder.layoutPosition)
            }

        } else {
            // Rows that are not pending hide the buttons and drop their listeners, so a recycled
            // holder cannot fire refuse or agree for them.
            llOperation.visibility = View.GONE
            btnRefuse.setOnClickListener(null)
            btnAgree.setOnClickListener(null)
        }
    }

    // 获取状态文字颜色
    private fun getStateTextColor(state: Int, vacationTime: Long): Int {
        // Pending rows are grey when overdue and red otherwise. Refused rows are grey, agreed rows
        // are blue, and any other type uses the default dark text colour.
        return when (state) {
            1 -> if (isApplyForLapsed(state, vacationTime)) {
                // 待审批-》逾期
                ContextCompat.getColor(mContext, R.color.text_color_999999)
            } else {
                // 待审批-》未逾期
                ContextCompat.getColor(mContext, R.color.text_color_D5462B)
            }
            2 -> // 已拒绝
                ContextCompat.getColor(mContext, R.color.text_color_666666)
            3 -> // 已同意
                ContextCompat.getColor(mContext, R.color.text_color_3585C9)
            else -> ContextCompat.getColor(mContext, R.color.text_color_333333)
        }
    }

    // 获取状态图标资源ID
    private fun getStateImageRes(state: Int, vacationTime: Long): Int {
        // -1 acts as the "no icon" marker that convert checks for.
        val icon: Int
        when (state) {
            1 -> // 待审批
                icon = if (isApplyForLapsed(state, vacationTime)) {
                    // 待审批-》逾期
                    R.mipmap.iv_vacation_record_state_wait_approval_overtime
                } else {
                    // 待审批-》未逾期
                    R.mipmap.iv_vacation_record_state_wait_approval
                }
            2 -> // 已拒绝
                icon = R.mipmap.iv_vacation_record_state_refuse
            3 -> // 已同意
                icon = R.mipmap.iv_vacation_record_state_agree
            else -> icon = -1
        }
        return icon
    }

    // 判断申请是否逾期
    private fun isApplyForLapsed(type: Int, startTime: Long): Boolean {
        // The deadline is 00:00:00.000 local time on the 11th of the month after the start month.
        // A start on any day of March gives 11 April, and the row becomes overdue once curTime
        // passes the deadline minus one second.
        val calendarStartTime = TimeUtils.getTimeCalendar(startTime * 1000)
        var nextYear = calendarStartTime.get(Calendar.YEAR)
        val nextMonth: Int
        val month = calendarStartTime.get(Calendar.MONTH)
        // Calendar months are 0-based, so a December start moves to January of the following year.
        if (month == Calendar.DECEMBER) {
            nextYear += 1
            nextMonth = Calendar.JANUARY
        } else {
            nextMonth = month + 1
        }
        // The deadline is set to the start of the day, so it does not depend on the current clock
        // time of day.
        val calendarLastMonthOverdueTime = Calendar.getInstance()
        // 下个月的11号
        calendarLastMonthOverdueTime.set(nextYear, nextMonth, 11, 0, 0, 0)
        // Calendar.getInstance carries the current milliseconds, and set(year, month, day, h, m,
        // s) leaves that field untouched, so it is cleared here to pin the deadline exactly.
        calendarLastMonthOverdueTime.set(Calendar.MILLISECOND, 0)
        // 待审批-》当前时间超过下个月11号即逾期
        return type == 1 && curTime > calendarLastMonthOverdueTime.timeInMillis - 1000
    }

    // 根据状态值获取是否显示操作控件
    private fun getOperationVisibility(state: Int): Boolean {
        // Only pending requests can still be refused or agreed.
        return state == 1
    }

    // 根据类型值获取类型名
    private fun getTypeName(type: Int): String {
        // Unknown types get an empty label, which matches the missing icon.
        return when (type) {
            1 -> // 待审批
                "待审批"
            2 -> // 已拒绝
                "已拒绝"
            3 -> // 已同意
                "已同意"
            else -> ""
        }
    }

    /**
     * 功    能：列表item子控件点击监听器
     */
    interface OnClickViewListener {
        // 同意的点击事件
        fun onAgree(position: Int)

        // 拒绝的点击事件
        fun onRefuse(position: Int)
    }

    // endregion
}
