/*
 * Centred dialog showing a formatted phone number with close and call buttons. show() puts the
 * number into the arguments Bundle, and the setArguments override copies it into mPhone. initViews
 * closes the dialog at once when the number is empty. Calling goes through PhoneUtils.dial; a
 * thrown exception becomes a toast, and the dialog closes either way.
 */
package com.yz.commonlib.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.PhoneUtils
import com.yz.baselib.base.BaseDialogFragment
import com.yz.baselib.ext.showToast
import com.yz.commonlib.R
import com.yz.commonlib.utils.ValueUtil

class CallPhoneDialogFragment : BaseDialogFragment() {

    private var mPhone: String = ""

    /**
     * Reads the phone as soon as arguments are attached; null arguments or a missing key leave
     * mPhone empty.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        args ?: return
        mPhone = args.getString(CallPhoneDialogFragment.parameter_phone, mPhone)
    }

    override fun settingGravity(): Int {
        return Gravity.CENTER
    }

    override fun settingAnimation(): Int {
        return R.style.dialog_fade_animation
    }

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_call_phone
    }

    override fun settingHeight(): Int {
        return resources.getDimension(R.dimen.dp_280).toInt()
    }

    override fun settingWidth(): Int {
        return resources.displayMetrics.widthPixels - resources.getDimension(R.dimen.dp_38).toInt()
    }

    override fun initViews(view: View) {
        // With no number there is nothing to show or dial.
        if (mPhone.isEmpty()) {
            dismiss()
            return
        }

        initEvent()
        setupDefault()
    }

    private fun initEvent() {
        view?.findViewById<View>(R.id.btn_dialog_call_phone_close)?.setOnClickListener {
            dismiss()
        }

        view?.findViewById<View>(R.id.btn_dialog_call_phone_call)?.setOnClickListener {
            try {
                // Any exception from dialing is caught and shown as a toast.
                PhoneUtils.dial(mPhone)
            } catch (e: Exception) {
                showToast("拨打电话失败")
            }
            dismiss()
        }
    }

    /**
     * Lookups are null-safe, so a missing view is skipped instead of failing.
     */
    private fun setupDefault() {
        (view?.findViewById(R.id.tv_dialog_call_phone_phone) as AppCompatTextView?)?.apply {
            text = ValueUtil.phoneFormatString(mPhone)
        }

        (view?.findViewById(R.id.tv_dialog_call_phone_hint) as AppCompatTextView?)?.apply {
            text = "示例平台为你保驾护航"
        }
    }

    companion object {
        private const val parameter_phone: String = "parameter_phone"

        fun show(fm: FragmentManager, phone: String) {
            val bundle = Bundle()
            bundle.putString(CallPhoneDialogFragment.parameter_phone, phone)
            val dialog = CallPhoneDialogFragment()
            dialog.arguments = bundle
            // The class name serves as the fragment tag.
            dialog.show(fm, dialog.javaClass.name)
        }
    }
}
