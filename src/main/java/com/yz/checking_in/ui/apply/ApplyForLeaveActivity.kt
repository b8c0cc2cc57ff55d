/*
 * Collects a temporary leave request and submits it through ApplyForLeavePresenter. The caller
 * passes today's shift periods as a Parcelable list. The user picks a reason type, one period, and
 * a leave and return time of day, then types a reason. Pickers write their results into fields:
 * mSelectOptions indexes the period list and mTimePickerType routes the time picker's result. On
 * submit, whetherApply checks these fields in order and only then calls httpApply, which reads
 * them back through the View contract properties; onApplyForLeaveSuccess then shows a message and
 * closes the screen.
 */
package com.yz.checking_in.ui.apply

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setupDefault
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.R
import com.yz.checking_in.api.TodayCardInfo
import com.yz.checking_in.mvp.contract.ApplyForLeaveContract
import com.yz.checking_in.mvp.presenter.ApplyForLeavePresenter
import com.yz.viewlibrary.view.ToolbarNavigationView

class ApplyForLeaveActivity : BaseMvpActivity<ApplyForLeaveContract.View, ApplyForLeavePresenter>(), ApplyForLeaveContract.View {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touches that no child view consumes reach here and close the keyboard before normal
        // handling.
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }

    // <editor-fold defaultstate="collapsed" desc="===== Params =====">
    private var todayCardInfoList = arrayListOf<TodayCardInfo>()

    // 请假类型
    //  1 = 公务外出;2 = 私事
    private var mType = -1
    // 离岗时间
    private var mLeaveTime: Long = -1
    // 预计复岗时间
    private var mLeaveReturnTime: Long = -1

    // 选择器选择位置
    private var mSelectOptions = -1
    // 时间选择器类型
    private var mTimePickerType = -1

    // 选择器的数据
    private val listPicker = mutableListOf<String>()
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="===== Functions =====">
    override fun createPresenter(): ApplyForLeavePresenter {
        return ApplyForLeavePresenter()
    }

    override fun createLater() {
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_apply_for_leave), "临时离岗")

        // Listeners are attached before the list is read. A null extras Bundle leaves the list
        // empty.
        initEvent()

        intent.extras?.let {
            todayCardInfoList = it.getParcelableArrayList<TodayCardInfo>(Config.parameter_today_card_info_list) as ArrayList<TodayCardInfo>
        }

        // An empty list only shows a message. The screen stays open, the period picker has no
        // entries, and validation stops at the period check.
        if (todayCardInfoList.isEmpty()) {
            showMsg("未获取到该班次的时间段")
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_apply_for_leave
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="===== Implements =====">
    override val type: Int get() {
        // Stays -1 until a reason row is tapped, which whetherApply treats as not chosen.
        return mType
    }

    override val timeId: Int get() {
        // Indexes the list with mSelectOptions, so it is only valid after whetherApply has
        // confirmed the index is in range. Read earlier with -1, it throws.
        return getSelectTodayCardInfo().id
    }

    override val leaveTime: Long get() {
        // Epoch milliseconds of the picked time, or -1 when nothing was picked.
        return mLeaveTime
    }

    override val leaveReturnTime: Long get() {
        return mLeaveReturnTime
    }

    override val msg: String get() {
        // Trimmed, so a reason made only of spaces counts as empty in validation.
        return findViewById<AppCompatEditText>(R.id.et_apply_for_leave_reason).text.toString().trim()
    }

    override fun onApplyForLeaveSuccess() {
        showMsg("申请成功")
        finish()
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="===== Inside =====">
    object Config {
        // 参数: 今日打卡信息集
        const val parameter_today_card_info_list = "parameter_today_card_info_list"

        // 时间选择器类型
        // 预计离岗时间
        const val time_picker_type_leave_post = 1
        // 预计复岗时间
        const val time_picker_type_leave_return = 2
    }

    // Event
    private fun initEvent() {
        findViewById<LinearLayoutCompat>(R.id.ll_apply_for_leave_official_business).run {
            setOnClickListener {
                switchLeaveReason(true)
            }
        }
        findViewById<LinearLayoutCompat>(R.id.ll_apply_for_leave_private_affairs).run {
            setOnClickListener {
                switchLeaveReason(false)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_apply_for_leave_choose_time_quantum).run {
            setOnClickListener {
                showTimeQuantumPicker()
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_apply_for_leave_post_label).run {
            setOnClickListener {
                mTimePickerType = Config.time_picker_type_leave_post
                // The type is set before opening the picker because the shared confirm callback
                // reads it to decide which field and label to update.
                showDatePicker()
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_apply_for_leave_return_label).run {
            setOnClickListener {
                mTimePickerType = Config.time_picker_type_leave_return
                showDatePicker()
            }
        }
        findViewById<AppCompatTextView>(R.id.btn_apply_for_leave_submit).run {
            setOnClickListener {
                hideSoftKeyboard()
                if (!whetherApply()) {
                    return@setOnClickListener
                }

                // Because of the safe call, nothing is sent if the presenter is absent.
                mPresenter?.httpApply()
            }
        }

    }

    // 切换请假原因
    // yes = 公务外出
    // no  = 私事
    private fun switchLeaveReason(yes: Boolean) {
        hideSoftKeyboard()
        mType = if (yes) {
            1
        } else {
            2
        }
        val imageResourceYes: Int
        val imageResourceNo: Int
        // Swaps the checked and unchecked icons between the two rows so only the chosen reason
        // appears checked.
        if (yes) {
            imageResourceYes = R.mipmap.iv_check_publish
            imageResourceNo = R.mipmap.iv_check_un_publish
        } else {
            imageResourceYes = R.mipmap.iv_check_un_publish
            imageResourceNo = R.mipmap.iv_check_publish
        }
        findViewById<AppCompatImageView>(R.id.iv_apply_for_leave_official_business).run {
            setImageResource(imageResourceYes)
        }
        findViewById<AppCompatImageView>(R.id.iv_apply_for_leave_private_affairs).run {
            setImageResource(imageResourceNo)
        }
    }

    // 获取被选中的时间段
    private fun getSelectTodayCardInfo(): TodayCardInfo {
        return todayCardInfoList[mSelectOptions]
    }

    // 选择时间段
    private fun showTimeQuantumPicker() {
        hideSoftKeyboard()

        // Labels are built once, on the first opening, and the index is set to 0 so the wheel
        // starts at the first period. Later openings keep both and reopen at the last confirmed
        // period.
        if (listPicker.isEmpty()) {
            mSelectOptions = 0

            for (todayCardInfo in todayCardInfoList) {
                val timeStr = "${todayCardInfo.workStartTime} ~ ${todayCardInfo.workEndTime}"
                listPicker.add(timeStr)
            }
        }

        // Confirming stores the wheel position and shows the matching start ~ end label in the
        // trigger text view.
        val optionsPickerView = OptionsPickerBuilder(this) { options, _, _, _ ->
            mSelectOptions = options
            findViewById<AppCompatTextView>(R.id.tv_apply_for_leave_choose_time_quantum).run {
                text = listPicker[options]
            }
        }.setupDefault()
                .setDecorView(findViewById(R.id.rl_apply_for_leave_root))
                .build<String>()
        optionsPickerView.setTitleText("请选择时间段")
        optionsPickerView.setPicker(listPicker)
        optionsPickerView.setSelectOptions(mSelectOptions)
        optionsPickerView.show(true)
    }

    // 时间选择器
    private fun showDatePicker() {
        hideSoftKeyboard()
        // Without a preset type the title is empty and the confirm callback changes nothing.
        val title = when (mTimePickerType) {
            Config.time_picker_type_leave_post -> "请选择离岗时间"
            Config.time_picker_type_leave_return -> "请选择复岗时间"
            else -> ""
        }
        val timePickerView = TimePickerBuilder(this) { date, _ ->
            val timeStr = TimeUtils.getDateTimerToString(date.time, "HH:mm")
            // Only hours and minutes are shown in the label, but the full millisecond value of the
            // picked date is stored for validation.
            when (mTimePickerType) {
                Config.time_picker_type_leave_post -> {
                    mLeaveTime = date.time
                    findViewById<AppCompatTextView>(R.id.tv_apply_for_leave_post_label).run {
                        text = timeStr
                    }
                }

                Config.time_picker_type_leave_return -> {
                    mLeaveReturnTime = date.time
                    findViewById<AppCompatTextView>(R.id.tv_apply_for_leave_return_label).run {
                        text = timeStr
                    }
                }
            }
        }.setupDefault()
                .setDecorView(findViewById(R.id.rl_apply_for_leave_root))
                // 显示 时分
                .setType(booleanArrayOf(false, false, false, true, true, false))
                .build()
        timePickerView.setTitleText(title)
        timePickerView.show(true)
    }

    // 申请验证
    private fun whetherApply(): Boolean {
        if (type == -1) {
            showMsg("请选择离岗原因")
            return false
        }

        // Covers both no selection (-1) and an empty period list.
        if (mSelectOptions !in todayCardInfoList.indices) {
            showMsg("请选择时间段")
            return false
        }

        val todayCardInfo = getSelectTodayCardInfo()
        // TimeUtils parses the start and end bounds from the period's date joined with its start
        // or end time text. This gives bounds comparable with the picked times.
        val workStartTimeLong = TimeUtils.getStringToDateTimer("${todayCardInfo.date} ${todayCardInfo.workStartTime}")
        val workEndTimeLong = TimeUtils.getStringToDateTimer("${todayCardInfo.date} ${todayCardInfo.workEndTime}")

        // Checks run in this order and stop at the first failure. An unset leave time is -1 and
        // fails here. Example for a 09:00 ~ 18:00 period: leaving at 09:00 fails because the bound
        // is exclusive, while 10:00 passes.
        if (leaveTime <= workStartTimeLong) {
            showMsg("预计开始时间不能小于上班时间")
            return false
        }

        // Returning exactly at the end time is allowed; only a later time fails. An unset return
        // time of -1 passes this check but is caught below.
        if (leaveReturnTime > workEndTimeLong) {
            showMsg("预计复岗时间不能大于下班时间")
            return false
        }

        // Equal times fail too, so with a leave time of 10:00 a return of 10:00 is rejected and
        // 11:00 accepted. An unset return of -1 is always rejected here.
        if (leaveTime >= leaveReturnTime) {
            showMsg("复岗时间必须大于离岗时间")
            return false
        }

        // The reason is checked last, after all times are valid.
        if (msg.isEmpty()) {
            showMsg("请输入离岗原因")
            return false
        }

        return true
    }

    // 隐藏 - 键盘
    private fun hideSoftKeyboard() {
        // The reason field is the only text input, so it is passed as the view whose keyboard is
        // hidden.
        SoftKeyboardUtil.hideSoftKeyboard(this, findViewById<AppCompatEditText>(R.id.et_apply_for_leave_reason))
    }
    // </editor-fold>
}
