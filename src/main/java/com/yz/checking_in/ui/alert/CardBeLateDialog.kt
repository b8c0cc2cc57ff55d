/*
 * Tells the user by how much they are late. show() stores a millisecond duration in the arguments,
 * and setArguments copies it into _timeLong. initViews wires the two buttons, which only dismiss,
 * and then formats the duration as hours and minutes in the content text.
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

class CardBeLateDialog : BaseDialogFragment() {

    private var _timeLong = 0L

    /**
     * A null Bundle leaves _timeLong at 0. A missing key also gives 0, because getLong defaults to
     * 0, and the text then reads "你迟到了0分钟".
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        args?.apply {
            _timeLong = getLong("parameter_time")
        }
    }

    override fun attachLayoutRes(): Int = R.layout.dialog_card_be_late

    override fun settingHeight(): Int = resources.getDimension(R.dimen.dp_233).toInt()

    override fun settingWidth(): Int = resources.displayMetrics.widthPixels - resources.getDimension(R.dimen.dp_38).toInt() * 2

    override fun settingAnimation(): Int = R.style.dialog_fade_animation

    override fun initViews(view: View) {

        initEvent()
        setUpDefault()
    }

    private fun initEvent() {

        // Both the roger button and the close icon only dismiss the dialog. No result is reported
        // to the caller.
        this.view!!.findViewById<AppCompatTextView>(R.id.btn_dialog_card_be_late_roger).setOnClickListener {

            dismiss()
        }

        this.view!!.findViewById<AppCompatImageView>(R.id.btn_dialog_card_be_late_close).setOnClickListener {

            dismiss()
        }
    }

    private fun setUpDefault() {

        // Total minutes rounded up, then split into whole hours and the remaining minutes
        val totalMinutes = Math.ceil(_timeLong / 60000.0).toLong()
        val hour = (totalMinutes / 60).toInt()
        // Example: 3,900,000 ms gives ceil(3,900,000 / 60,000) = 65 minutes, so hour 1 and minute 5,
        // and the text is "1小时5分钟". A remainder that rounds up to 60 minutes carries into the
        // hour.
        val minute = (totalMinutes % 60).toInt()

        val desc = StringBuilder().apply {

            append("你迟到了")
            // The hour part appears only when it is at least 1, while the minute part is always
            // written. For example, 7,200,000 ms gives "你迟到了2小时0分钟".
            if(hour > 0) {
                append(hour)
                append("小时")
            }
            append(minute)
            append("分钟")
        }

        this.view!!.findViewById<AppCompatTextView>(R.id.tv_dialog_card_be_late_time).text = desc
    }

    override fun settingGravity(): Int = Gravity.CENTER

    companion object {

        /**
         * This key must match the literal "parameter_time" read in setArguments, or the time falls
         * back to 0.
         */
        private const val parameter_time = "parameter_time"

        fun show(fm: FragmentManager, time: Long) {
            val dialog = CardBeLateDialog()
            dialog.arguments = Bundle().apply {
                this.putLong(parameter_time, time)
            }
            dialog.show(fm, CardBeLateDialog::class.java.name)
        }
    }
}
