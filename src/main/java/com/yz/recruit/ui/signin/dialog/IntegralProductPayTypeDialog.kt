/*
 * Shows a small dialog with two payment buttons and passes the chosen pay-type code to a callback
 * given to showDialog. showDialog keeps the callback in a field. Each payment button dismisses the
 * dialog and then calls it with its code, while the close button only dismisses.
 */
package com.yz.recruit.ui.signin.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.yz.baselib.base.BaseDialogFragment
import com.yz.recruit.R

class IntegralProductPayTypeDialog : BaseDialogFragment() {
    private var dialogListener: OnIntegralProductPayTypeDialog? = null

    companion object {
        /**
         * These are the integer codes the callback receives; the buttons send PAY_TYPE_WE_CHAT or
         * PAY_TYPE_ALIPAY.
         */
        const val PAY_TYPE_ALIPAY = 9
        const val PAY_TYPE_WE_CHAT = 10

        const val PAY_TYPE_SCORE = 3

        /**
         * The lambda is wrapped in the private listener interface and stored on the instance
         * before show is called.
         */
        fun showDialog(fm: FragmentManager, listener: (payType: Int) -> Unit) {
            val dialog = IntegralProductPayTypeDialog()
            dialog.dialogListener = object : OnIntegralProductPayTypeDialog {
                override fun onClick(payType: Int) {
                    listener.invoke(payType)
                }
            }
            dialog.show(fm, dialog::class.java.name)
        }
    }

    override fun attachLayoutRes() = R.layout.dialog_integral_product_pay_type

    override fun settingHeight() = resources.getDimension(R.dimen.dp_206).toInt()

    override fun initViews(view: View) {
        requireView().findViewById<AppCompatImageView>(R.id.btn_dialog_integral_product_pay_city_close)
            .setOnClickListener {
                dismiss()
            }

        requireView().findViewById<AppCompatTextView>(R.id.btn_dialog_integral_product_pay_type_we_chat)
            .setOnClickListener {
                // The dialog dismisses before it reports the choice, and closing through the close
                // button reports nothing.
                dismiss()
                dialogListener?.onClick(PAY_TYPE_WE_CHAT)
            }
        requireView().findViewById<AppCompatTextView>(R.id.btn_dialog_integral_product_pay_type_alipay)
            .setOnClickListener {
                dismiss()
                dialogListener?.onClick(PAY_TYPE_ALIPAY)
            }
    }

    private fun interface OnIntegralProductPayTypeDialog {
        fun onClick(payType: Int)
    }

}
