/*
 * Shows a centered confirmation dialog that tells the user how long remains until the end of work
 * and asks whether to leave early. The companion show puts the remaining milliseconds into the
 * arguments Bundle and sets the listener. The setArguments override copies the time into a field
 * as soon as the Bundle is assigned, so initViews can format it later. Only the affirm button
 * reports back, and it does so after the dialog is dismissed.
 */
package com.yz.checking_in.ui.alert

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.yz.baselib.base.BaseDialogFragment
import com.yz.checking_in.R

class CardLeaveEarlyNotCardDialog : BaseDialogFragment() {

    // <editor-fold defaultstate="collapsed" desc="===== Params =====">
    private var onCardLeaveEarlyNotCardDialogListener: OnCardLeaveEarlyNotCardDialogListener? = null
    /**
     * Remaining time until the end of work, in milliseconds. It stays 0 when no Bundle or key is
     * supplied, which displays as 0 minutes.
     */
    private var _timeLong: Long = 0
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="===== Functions =====">
    override fun attachLayoutRes(): Int {
        return R.layout.dialog_card_leave_early_not_card
    }

    override fun settingHeight(): Int {
        return resources.getDimension(R.dimen.dp_164).toInt()
    }

    override fun settingWidth(): Int {
        // Width is the screen width minus the dp_38 dimension on each side, so the dialog keeps
        // equal margins left and right.
        return resources.displayMetrics.widthPixels - resources.getDimension(R.dimen.dp_38).toInt() * 2
    }

    override fun settingAnimation(): Int {
        return R.style.dialog_fade_animation
    }

    override fun initViews(view: View) {
        requireView().findViewById<AppCompatImageView>(R.id.btn_dialog_card_leave_early_not_card_close).run {
            setOnClickListener {
                dismiss()
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.btn_dialog_card_leave_early_not_card_click_mistakenly).run {
            setOnClickListener {
                dismiss()
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.btn_dialog_card_leave_early_not_card_affirm).run {
            setOnClickListener {
                dismiss()
                // Dismisses first, then calls the listener through a safe call, so a dialog
                // without a listener simply closes. The close and mistaken-click buttons only
                // dismiss.
                onCardLeaveEarlyNotCardDialogListener?.onCard()
            }
        }

        setUpDefault()
    }

    private fun setUpDefault() {
        // The time is rounded up to whole minutes first and then split into hours and minutes,
        // so a part-minute shows as a full minute. For example, 5,430,000 ms is 90.5 minutes,
        // which becomes 91, giving 1 hour and 31 minutes.
        val totalMinutes = kotlin.math.ceil(_timeLong.toDouble() / (60.0 * 1000.0)).toInt()
        // The hour part is written only when at least 60 minutes remain. For example, 2,400,000 ms
        // is 40 minutes, giving hour 0 and only the minutes text.
        val hour = totalMinutes / 60
        val minute = totalMinutes % 60
        val sb = StringBuilder()
        sb.append("现在离下班还有")
        if (hour > 0) {
            sb.append(hour)
            sb.append("小时")
        }
        // Minutes are always appended, even when zero, so exactly two hours reads as 2 hours 0
        // minutes.
        sb.append(minute).append("分钟")
        sb.append("，确认早退吗？")

        requireView().findViewById<AppCompatTextView>(R.id.tv_dialog_card_leave_early_not_card_content).text = sb
    }

    override fun settingGravity(): Int {
        return Gravity.CENTER
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="===== Inside =====">
    private object Config {
        // 参数: 距下班剩余时间(毫秒)
        const val parameter_time = "parameter_time"
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)

        // Reads the time as the Bundle is attached, before the view exists. A null Bundle or a
        // missing key leaves 0.
        _timeLong = args?.getLong(Config.parameter_time, 0L) ?: 0L
    }

    interface OnCardLeaveEarlyNotCardDialogListener {
        fun onCard()
    }
    // </editor-fold>

    companion object {
        fun show(fm: FragmentManager, time: Long, listener: () -> Unit) {
            val dialog = CardLeaveEarlyNotCardDialog()
            val bundle = Bundle()
            bundle.putLong(Config.parameter_time, time)
            dialog.arguments = bundle
            dialog.onCardLeaveEarlyNotCardDialogListener = object : OnCardLeaveEarlyNotCardDialogListener {
                override fun onCard() {
                    listener()
                }
            }
            dialog.show(fm, CardLeaveEarlyNotCardDialog::class.java.name)
        }
    }
}
