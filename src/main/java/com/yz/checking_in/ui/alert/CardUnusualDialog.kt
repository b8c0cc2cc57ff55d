/*
 * Shows a centered notice about an abnormal clock-in with three buttons. Close and acknowledge
 * only dismiss, while feedback opens the feedback screen through ARouter and then dismisses. The
 * clock-in ID travels from show through the arguments Bundle into mTimeId via the setArguments
 * override. The feedback navigation then passes it on under its own extra key.
 */
package com.yz.checking_in.ui.alert

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseDialogFragment
import com.yz.checking_in.R

class CardUnusualDialog : BaseDialogFragment() {

    // <editor-fold defaultstate="collapsed" desc="===== Params =====">
    // 打卡ID
    private var mTimeId: Int = -1
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="===== Functions =====">
    override fun attachLayoutRes(): Int {
        return R.layout.dialog_card_unusual
    }

    override fun settingHeight(): Int {
        // Fixed height from the dp_210 dimension. The width leaves a dp_38 margin on each side of
        // the screen.
        return resources.getDimension(R.dimen.dp_210).toInt()
    }

    override fun settingWidth(): Int {
        return resources.displayMetrics.widthPixels - resources.getDimension(R.dimen.dp_38).toInt() * 2
    }

    override fun settingAnimation(): Int {
        return R.style.dialog_fade_animation
    }

    override fun initViews(view: View) {
        initEvent()
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="===== Inside =====">
    private object Config {
        // 参数: 打卡ID
        const val parameters_id = "parameters_id"
    }

    // Event
    private fun initEvent() {
        requireView().findViewById<AppCompatImageView>(R.id.btn_dialog_card_hint_unusual_close).run {
            setOnClickListener {
                dismiss()
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.btn_dialog_card_hint_unusual_roger).run {
            setOnClickListener {
                dismiss()
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.btn_dialog_card_hint_unusual_feedback).run {
            setOnClickListener {
                // Navigation runs before dismiss, while the fragment still has its host context to
                // start the activity from.
                jumpFeedbackActivity()

                dismiss()
            }
        }
    }

    // jump
    // 反馈
    private fun jumpFeedbackActivity() {
        // The route receives the stored clock-in ID as parameters_clock_in_id, which is a
        // different key from the one this dialog's Bundle uses.
        ARouter.getInstance().build("/checkingIn/activity/CheckingInFeedback")
                .withInt("parameters_clock_in_id", mTimeId)
                .navigation(context)
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)

        args?.let {
            // Defaults to -1 when the key is missing. A null Bundle also leaves the field at its
            // initial -1, and that value is what feedback then passes on.
            mTimeId = it.getInt(Config.parameters_id, -1)
        }
    }

    override fun settingGravity(): Int {
        return Gravity.CENTER
    }
    // </editor-fold>

    companion object {
        /**
         * The argument named time is stored as the clock-in ID, not as a time value. It reaches
         * the feedback screen only if the user taps feedback.
         */
        fun show(fm: FragmentManager, time: Int) {
            val dialog = CardUnusualDialog()
            val bundle = Bundle()
            bundle.putInt(Config.parameters_id, time)
            dialog.arguments = bundle
            dialog.show(fm, CardUnusualDialog::class.java.name)
        }
    }
}
