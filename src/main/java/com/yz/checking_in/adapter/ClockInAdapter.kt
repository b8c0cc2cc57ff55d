/*
 * Binds a clock-in list that mixes one action button row (view type 1) with timeline rows of
 * clock-in records (view type 2). The screen pushes the current time and the in-range flag through
 * updateButtonTimeOrRanger, which redraws only the button row. convert then routes each bound row
 * to setButtonValue or setElementValue. Both renderers attach click handlers only when the row is
 * actionable, and they forward taps to the OnButtonListener. Most bean times are seconds scaled by
 * 1000, while the button row's workTime is compared as milliseconds.
 */
package com.yz.checking_in.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.R
import com.yz.checking_in.api.EmployeeInformationHelp
import com.yz.checking_in.utils.ClockInUtil
import com.yz.checking_in.utils.ClockInUtil.AdapterBean

/**
 * @Description 打卡 adapter
 */
class ClockInAdapter(data: List<AdapterBean>) :
    BaseMultiItemQuickAdapter<AdapterBean, BaseViewHolder>(data) {

    /**
     * Null until setOnButtonListener is called; until then taps are dropped by the safe call.
     */
    private var mOnButtonListener: OnButtonListener? = null

    /**
     * Maps type 1 to the button layout and type 2 to the record layout.
     */
    init {
        addItemType(
            1,
            R.layout.list_item_clock_in_type_button
        )
        addItemType(
            2,
            R.layout.list_item_clock_in_type_element
        )
    }

    fun setOnButtonListener(mOnButtonListener: OnButtonListener) {
        this.mOnButtonListener = mOnButtonListener
    }

    /**
     * In-range flag read only when the button row is bound, and only for employees whose info type
     * is 1; it is false until the first update.
     */
    private var _isRangeAddress = false

    //更新 button 时间 与 地址范围
    fun updateButtonTimeOrRanger(timeStr: String, timeLong: Long, isRange: Boolean) {
        // Stored before the notify so the button row's rebind sees the new flag.
        _isRangeAddress = isRange
        // With empty data the range 0..-1 is empty and nothing changes; the break limits the
        // update to the first button row.
        for (i in 0..data.size - 1) {
            val item = data[i]
            if (item.item_type == 1) {
                item.workTimeStr = timeStr
                item.workTime = timeLong
                // Rebinding re-evaluates clickability against the new time.
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * onCard fires from the enabled button row, and onAgainCard from an enabled re-clock button on
     * a record row.
     */
    interface OnButtonListener {
        fun onCard(item: AdapterBean)
        fun onAgainCard(item: AdapterBean)
    }

    /**
     * 填充数据
     *
     */
    override fun convert(helper: BaseViewHolder?, item: AdapterBean?) {
        // A null holder or item leaves the row unbound.
        if (null == helper) {
            return
        }
        if (null == item) {
            return
        }
        // View types other than 1 and 2 get no values here.
        when (helper.itemViewType) {
            1 -> {
                setButtonValue(item, helper)
            }
            2 -> {
                setElementValue(item, helper)
            }
        }
    }

    /**
     * 设置 打卡按钮 值
     *
     * @param item
     * @param holder
     */
    private fun setButtonValue(item: AdapterBean, holder: BaseViewHolder) {
        //是否可点击状态
        val isClick =
            item.start_sign_time * 1000 < item.workTime && item.end_sign_time * 1000 > item.workTime
        //是否在考勤时间范围内
        val isWorkTimeRanger = (item.type == 2 && item.workTime > item.start_work_time * 1000)
                || (item.type != 2)
        // Example: a sign window of 28800..43200 s and a workTime of 30000000 ms give 30000 s,
        // inside the window, so isClick is true. A type 2 button also needs workTime past
        // start_work_time, otherwise it stays grey.
        val backgroundResId =
            if (isClick && isWorkTimeRanger) R.mipmap.bg_clock_in_circle_4691dd else R.mipmap.bg_clock_in_circle_afafaf
        // If the window is open, the label shows "<type>打卡", or for type 2 before start_work_time
        // the time it opens. If the window is closed, type 1 shows the opening time and other
        // types show the closing time.
        val text = if (isClick) {
            if (isWorkTimeRanger) {
                item.typeName + "打卡"
            } else {
                timestampTransitionStringHHmm(item.start_work_time) + "可打" + item.typeName + "卡"
            }
        } else {
            if (item.type == 1) {
                timestampTransitionStringHHmm(item.start_sign_time) + "开放打卡"
            } else {
                timestampTransitionStringHHmm(item.end_sign_time) + "结束打卡"
            }
        }
        holder.getView<View>(R.id.ll_list_item_clock_in_type_button)
            .setBackgroundResource(backgroundResId)
        // The connector line is hidden on the last row, and the range row appears only when the
        // employee info type is 1.
        holder.setVisible(R.id.v_clock_in_button_line, !item.isLastElement)
            .setText(R.id.tv_list_item_clock_in_type_button_time, item.workTimeStr)
            .setText(R.id.tv_list_item_clock_in_type_button_label, text)
            .setVisible(
                R.id.ll_list_item_clock_in_type_button_address_range,
                (EmployeeInformationHelp.getInfo()?.type == 1)
            )
        if (EmployeeInformationHelp.getInfo()?.type == 1) {
            val rangeText = if (_isRangeAddress) {
                holder.setImageResource(
                    R.id.iv_list_item_clock_in_type_button_range,
                    R.mipmap.iv_check_publish_4da0d8
                )
                "已进入考勤范围"
            } else {
                holder.setImageResource(
                    R.id.iv_list_item_clock_in_type_button_range,
                    R.mipmap.icon_exclamation_point_bababa
                )
                "不在考勤范围"
            }
            holder.setText(R.id.tv_list_item_clock_in_type_button_range, rangeText)
        }
        // The listener is attached only when the button is both open and in range.
        if (isClick && isWorkTimeRanger) {
            holder.getView<View>(R.id.ll_list_item_clock_in_type_button).setSignClickListener {
                mOnButtonListener?.onCard(item)
            }
        } else {
            // Clears any listener left from an earlier binding, since holders are reused.
            holder.getView<View>(R.id.ll_list_item_clock_in_type_button).setOnClickListener(null)
        }
    }

    /**
     * 设置 元素位 值
     *
     * @param item
     * @param holder
     */
    private fun setElementValue(item: AdapterBean, holder: BaseViewHolder) {
        // A red dot marks a record flagged isCardTime, and a grey dot marks any other record.
        val dotResId =
            if (item.isCardTime) R.drawable.bg_d5462b_dot_3dp else R.drawable.bg_cccccc_dot_3dp
        val workTimeSB = StringBuilder()
        if (item.type == 1) {
            workTimeSB.append("上班时间")
        } else {
            workTimeSB.append("下班时间")
        }
        // Here workTime is read as seconds because the helper multiplies by 1000.
        workTimeSB.append(timestampTransitionStringHHmm(item.workTime))
        // Without a clock-in, the row shows 未打卡 and blanks both state names.
        val cardText = if (item.isCard) {
            timestampTransitionStringHHmm(item.cardTime).toString() + "   打卡"
        } else {
            "未打卡"
        }
        val cardStateText = if (item.isCard) item.cardStateName else ""
        val cardStateUnusText = if (item.isCard) item.cardStateUnusualName else ""
        val cardInfo: ViewGroup = holder.getView(R.id.cl_list_item_clock_in_type_element_card_info)
        val address: ViewGroup =
            holder.getView(R.id.ll_list_item_clock_in_type_element_card_info_address)
        // cardState -1 hides the whole record block, and 0 hides only the address.
        cardInfo.visibility = if (item.cardState == -1) {
            View.GONE
        } else {
            View.VISIBLE
        }
        address.visibility = if (item.cardState == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // The masking lines trim the timeline: the top one shows only at layout position 0, and
        // the bottom one only on the last element.
        holder.setVisible(
            R.id.v_list_item_clock_in_type_element_conceal_top_line,
            holder.layoutPosition == 0
        )
            .setVisible(
                R.id.v_list_item_clock_in_type_element_conceal_bottom_line,
                item.isLastElement
            )
            .setBackgroundRes(R.id.v_list_item_clock_in_type_element_dot, dotResId)
            .setText(R.id.tv_list_item_clock_in_type_element_work_time, workTimeSB)
            .setText(R.id.tv_list_item_clock_in_type_element_card_time, cardText)
            .setText(R.id.tv_list_item_clock_in_type_element_card_state, cardStateText)
            .setTextColor(
                R.id.tv_list_item_clock_in_type_element_card_state,
                ContextCompat.getColor(mContext, getCardStateTextColor(item.cardState))
            )
            .setText(R.id.tv_list_item_clock_in_type_element_card_state_unusual, cardStateUnusText)
            .setText(R.id.tv_list_item_clock_in_type_element_address, item.cardAddress)
        setElementTautology(item, holder)
    }

    /**
     * The re-clock button is red and clickable only when whetherTautologyCard is true and the
     * record is abnormal, meaning an unusual name is set or cardState is not 1. Example: allowed,
     * cardState 1 and an empty name give grey with no listener, while cardState 2 makes the button
     * active.
     */
    private fun setElementTautology(item: AdapterBean, holder: BaseViewHolder) {
        //是否 重复打卡
        var isRepeatCard = ClockInUtil.whetherTautologyCard(item)
        // 异常名字
        var unusualName = item.cardStateUnusualName.isNotEmpty()
        // True for any state other than 1.
        var cardState = item.cardState != 1
        // Prints the three inputs to standard output on every bind.
        println("whetherTautologyCard[$isRepeatCard] unusualNameNotEmpty[$unusualName] cardStateNormal[$cardState]")
        //展示 重复打卡
        val showRepeatCard = isRepeatCard && (unusualName || cardState)
        val tvCard: AppCompatTextView =
            holder.getView(R.id.btn_list_item_clock_in_type_element_tautology)
        val tvColor =
            if (showRepeatCard) R.color.text_color_D5462B else R.color.text_color_999999
        val bg = if (showRepeatCard) {
            R.drawable.bg_d5462b_hollow_3dp
        } else {
            R.drawable.bg_999999_hollow_3dp
        }
        tvCard.setTextColor(ContextCompat.getColor(mContext, tvColor))
        tvCard.setBackgroundResource(bg)
        if (showRepeatCard) {
            tvCard.setSignClickListener {
                mOnButtonListener?.onAgainCard(item)
            }
        } else {
            // Cleared so a reused holder keeps no listener from an earlier active record.
            tvCard.setOnClickListener(null)
        }
    }

    /**
     * State 1 is shown in blue, and every other state, including -1 and 0, in red.
     */
    private fun getCardStateTextColor(cardState: Int): Int {
        return if (cardState == 1) {
            R.color.text_color_4DA0D8
        } else {
            R.color.text_color_D5462B
        }
    }

    /**
     * 时间 转 HH:mm
     *
     * @param time
     * @return
     */
    private fun timestampTransitionStringHHmm(time: Long): String {
        // Formats a seconds timestamp as HH:mm in the default locale; 0 or negative input yields
        // an empty string.
        return TimeUtils.getDateTimerToString(time * 1000, TimeUtils.DATE_FORMAT_12)
    }
}
