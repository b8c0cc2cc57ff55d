/*
 * Binds each leave-record row: an applicant line, a submit time, and a state label, colour and
 * icon chosen from the item's type code. A pending item (type 1) counts as lapsed once curTime
 * passes day 11 of the month after its start month. A lapsed item gets grey text and the overtime
 * icon. The owner must set curTime before rows bind, because at its default of 0 no item ever
 * counts as lapsed.
 */
package com.yz.checking_in.ui.vacation.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.R
import com.yz.checking_in.api.VacationRecordChildBean

import java.util.Calendar

class VacationRecordChildAdapter : BaseQuickAdapter<VacationRecordChildBean.DataChildBean, BaseViewHolder>(R.layout.list_item_vacation_record_child) {

    /**
     * Reference time in milliseconds for the lapse check. It is compared against a millisecond
     * cutoff, so it must use the same unit as System.currentTimeMillis().
     */
    var curTime: Long = 0

    override fun convert(helper: BaseViewHolder?, item: VacationRecordChildBean.DataChildBean?) {
        if (helper == null) return
        if (item == null) return
        val department = item.department_name ?: ""
        val proposer = buildString {
            append("申请人：")
            if (department.isNotEmpty()) {
                append(department).append(" - ")
            }
            append(item.name)
        }
        // create_times is in seconds and is scaled to milliseconds before formatting.
        val time = "申请时间：" + item.create_times.times(1000).let { TimeUtils.getDateTimerToString(it) }

        val stateImageId = getStateImageRes(item.type, item.start_time)
        val nameColor: Int = if (isApplyForLapsed(item.type, item.start_time)) R.color.text_color_999999 else R.color.text_color_333333

        // An unknown type yields -1, so the drawable is cleared instead of keeping the icon of a
        // recycled row.
        if (stateImageId != -1) {
            helper.setImageResource(R.id.iv_list_item_vacation_record_child_state, stateImageId)
        } else {
            helper.setImageDrawable(R.id.iv_list_item_vacation_record_child_state, null)
        }
        helper.setText(R.id.tv_list_item_vacation_record_child_state, getTypeName(item.type))
                .setTextColor(R.id.tv_list_item_vacation_record_child_state, getStateTextColor(item.type, item.start_time))
                .setText(R.id.tv_list_item_vacation_record_child_proposer, proposer)
                .setTextColor(R.id.tv_list_item_vacation_record_child_proposer, ContextCompat.getColor(mContext, nameColor))
                .setText(R.id.tv_list_item_vacation_record_child_time, time)
    }

    private fun getTypeName(type: Int): String {
        return when (type) {
            1 -> "待审批"
            2 -> "已拒绝"
            3 -> "已同意"
            else -> ""
        }
    }

    private fun getStateTextColor(type: Int, startTime: Long): Int {
        return when (type) {
            1 -> if (isApplyForLapsed(type, startTime)) ContextCompat.getColor(mContext, R.color.text_color_999999) else ContextCompat.getColor(mContext, R.color.text_color_D5462B)
            2 -> ContextCompat.getColor(mContext, R.color.text_color_666666)
            3 -> ContextCompat.getColor(mContext, R.color.text_color_3585C9)
            else -> ContextCompat.getColor(mContext, R.color.text_color_333333)
        }
    }

    private fun getStateImageRes(type: Int, startTime: Long): Int {
        return when (type) {
            1 -> if (isApplyForLapsed(type, startTime)) R.mipmap.iv_vacation_record_state_wait_approval_overtime else R.mipmap.iv_vacation_record_state_wait_approval
            2 -> R.mipmap.iv_vacation_record_state_refuse
            3 -> R.mipmap.iv_vacation_record_state_agree
            else -> -1
        }
    }

    /**
     * 申请是否已超时：待审批状态下，当前时间超过请假开始月份次月11号即为超时
     */
    private fun isApplyForLapsed(type: Int, startTime: Long): Boolean {
        // startTime is in seconds, so it is multiplied by 1000 before it goes to the calendar
        // helper.
        val curValue = startTime.times(1000)
        val date = TimeUtils.getTimeCalendar(curValue)
        var year = date[Calendar.YEAR]
        val month: Int

        var m = date[Calendar.MONTH]
        // Calendar.MONTH is zero-based, so month 11 rolls over to month 0 of the next year; any
        // other month just adds one.
        if (m == 11) {
            year++
            month = 0
        } else {
            month = m + 1
        }
        val nextCal = Calendar.getInstance()
        // Only year, month and day are set, so the cutoff keeps the hour, minute and second at
        // which Calendar.getInstance() ran.
        nextCal[year, month] = 11

        // Only pending items can lapse; subtracting 1000 ms moves the cutoff one second earlier.
        return (type == 1 && curTime > nextCal.timeInMillis - 1000)
    }

}
