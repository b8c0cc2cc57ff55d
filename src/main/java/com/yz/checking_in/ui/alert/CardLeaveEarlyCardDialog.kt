/*
 * Tells the user how early they left. show() puts a millisecond duration into the arguments
 * Bundle, and setArguments copies it into _timeLong. initViews wires the single roger button,
 * which only dismisses, and then writes the duration as optional hours plus minutes into the text
 * view.
 */
package com.yz.checking_in.ui.alert

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.yz.baselib.base.BaseDialogFragment
import com.yz.checking_in.R

class CardLeaveEarlyCardDialog : BaseDialogFragment() {

    private var _timeLong = 0L

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // A null Bundle gives 0 through the elvis operator, and a missing key also gives 0 from
        // getLong.
        _timeLong = args?.getLong("parameter_time") ?: 0L
    }

    override fun attachLayoutRes(): Int = R.layout.dialog_card_leave_early_card

    override fun settingHeight(): Int = resources.getDimension(R.dimen.dp_233).toInt()

    override fun settingWidth(): Int = resources.displayMetrics.widthPixels - resources.getDimension(R.dimen.dp_38).toInt() * 2

    override fun settingAnimation(): Int = R.style.dialog_fade_animation

    override fun initViews(view: View) {

        this.view!!.findViewById<AppCompatTextView>(R.id.btn_dialog_card_leave_early_card_roger).setOnClickListener {

            dismiss()
        }

        // The text is filled after the button is wired, and both steps use the view that was just
        // created.
        setUpDefault()
    }

    private fun setUpDefault() {

        // Total minutes rounded up, then split into whole hours and remaining minutes
        val totalMinutes = Math.ceil(_timeLong / 60000.0).toLong()
        val hour = (totalMinutes / 60).toInt()
        // Because minutes are rounded up, 59,000 ms shows "您早退1分钟", and 3,600,001 ms becomes 61
        // minutes, shown as "您早退1小时1分钟".
        val minute = (totalMinutes % 60).toInt()

        val desc = StringBuilder().apply {

            append("您早退")
            if(hour > 0) {
                append(hour)
                append("小时")
            }
            append(minute)
            append("分钟")
        }

        this.view!!.findViewById<AppCompatTextView>(R.id.tv_dialog_card_leave_early_card_time).text = desc
    }

    override fun settingGravity(): Int = Gravity.CENTER

    companion object {

        /**
         * This key must stay equal to the literal "parameter_time" read in setArguments.
         */
        private const val parameter_time = "parameter_time"

        fun show(fm: FragmentManager, time: Long) {
            val dialog = CardLeaveEarlyCardDialog()
            dialog.arguments = Bundle().apply {
                this.putLong(parameter_time, time)
            }
            dialog.show(fm, CardLeaveEarlyCardDialog::class.java.name)
        }
    }
}
