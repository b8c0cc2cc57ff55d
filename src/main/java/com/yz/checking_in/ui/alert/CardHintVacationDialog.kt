/*
 * Shows a vacation hint with a "no more reminders" toggle. The toggle state is kept only as the
 * isSelected flag of an image view. When roger is pressed, that flag is saved to SPUtils
 * preferences, then the caller's lambda is called, and then the dialog is dismissed. The
 * noMoreReminders getter reads the view each time, so it is valid only while the view exists.
 */
package com.yz.checking_in.ui.alert

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SPUtils
import com.yz.baselib.base.BaseDialogFragment
import com.yz.checking_in.R

class CardHintVacationDialog : BaseDialogFragment() {

    private var mListener: OnCardHintVacationDialogListener? = null

    override fun attachLayoutRes(): Int = R.layout.dialog_card_hint_vacation

    override fun settingHeight(): Int = resources.getDimension(R.dimen.dp_215).toInt()

    override fun settingAnimation(): Int = R.style.dialog_fade_animation

    override fun settingWidth(): Int = resources.displayMetrics.widthPixels - resources.getDimension(R.dimen.dp_38).toInt() * 2

    /**
     * There is no backing field. Each read looks the image view up again and returns its current
     * selection.
     */
    private val noMoreReminders: Boolean
        get() {

            return this.view!!.findViewById<AppCompatImageView>(R.id.iv_dialog_card_hint_vacation_no_more_reminders).isSelected
        }

    override fun initViews(view: View) {

        // Tapping anywhere on the row flips the image's selected state. For example, false becomes
        // true, and a second tap makes it false again.
        this.view!!.findViewById<LinearLayoutCompat>(R.id.ll_dialog_card_hint_vacation_no_more_reminders).setOnClickListener {

            this.view!!.findViewById<AppCompatImageView>(R.id.iv_dialog_card_hint_vacation_no_more_reminders).isSelected = !noMoreReminders
        }

        this.view!!.findViewById<AppCompatTextView>(R.id.btn_dialog_card_hint_vacation_roger).setOnClickListener {

            // Both true and false are written on every confirm, so unticking replaces an earlier
            // saved true.
            SPUtils.getInstance().put("ignore_apply_for_vacation", noMoreReminders)
            mListener?.onRoger()
            dismiss()
        }
    }

    override fun settingGravity(): Int = Gravity.CENTER

    interface OnCardHintVacationDialogListener {

        fun onRoger()
    }

    companion object {

        /**
         * The lambda is wrapped as the listener before show(). It runs only from the roger button,
         * after the preference is saved.
         */
        fun show(fm: FragmentManager, listener: () -> Unit) {

            CardHintVacationDialog().run {

                this.mListener = object : OnCardHintVacationDialogListener {

                    override fun onRoger() {
                        listener.invoke()
                    }
                }
                show(fm, CardHintVacationDialog::class.java.name)
            }
        }
    }
}
