/*
 * Warns that the card is being made outside the expected address range and lets the user go on or
 * give up. show() wraps the caller's lambda in a listener before showing the dialog. Of the three
 * buttons, only continue calls it, and every button dismisses the dialog. No arguments are passed,
 * so the layout supplies all the text.
 */
package com.yz.checking_in.ui.alert

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.yz.baselib.base.BaseDialogFragment
import com.yz.checking_in.R

class CardHintAddressRangeDialog : BaseDialogFragment() {
    
    private var mListener: OnCardHintAddressRangeDialogListener? = null

    override fun attachLayoutRes(): Int = R.layout.dialog_card_hint_address_range

    override fun settingHeight(): Int = resources.getDimension(R.dimen.dp_210).toInt()

    override fun settingAnimation(): Int = R.style.dialog_fade_animation

    override fun settingWidth(): Int = resources.displayMetrics.widthPixels - resources.getDimension(R.dimen.dp_38).toInt() * 2

    override fun initViews(view: View) {

        // The callback runs before dismiss. Abandon and close below only dismiss, so the caller
        // hears nothing when the user backs out.
        this.view!!.findViewById<AppCompatTextView>(R.id.btn_dialog_card_hint_address_range_continue).setOnClickListener {
            
            mListener?.onContinueCard()
            dismiss()
        }

        this.view!!.findViewById<AppCompatTextView>(R.id.btn_dialog_card_hint_address_range_abandon).setOnClickListener {

            dismiss()
        }

        this.view!!.findViewById<AppCompatImageView>(R.id.btn_dialog_card_hint_address_range_close).setOnClickListener {

            dismiss()
        }
    }

    override fun settingGravity(): Int = Gravity.CENTER

    interface OnCardHintAddressRangeDialogListener {

        fun onContinueCard()
    }

    companion object {

        fun show(fm: FragmentManager, listener: () -> Unit) {

            CardHintAddressRangeDialog().run {

                // The listener is set before show() is called, so it is in place before the view
                // can be clicked.
                this.mListener = object : OnCardHintAddressRangeDialogListener {

                    override fun onContinueCard() {
                        listener.invoke()
                    }
                }
                show(fm, CardHintAddressRangeDialog::class.java.name)
            }
        }
    }
}
