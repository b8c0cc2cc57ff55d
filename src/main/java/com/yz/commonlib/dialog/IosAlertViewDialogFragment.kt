/*
 * Shows a centered confirmation dialog with a title, a message, and cancel and confirm buttons,
 * and reports which button was pressed. Texts can come from the arguments bundle or from the
 * setters. Each setter stores the value and updates its view only when that view already exists.
 * initViews binds the views and then reapplies the stored texts, so values set earlier still
 * appear. Either button calls the listener and then dismisses, and the companion show builds the
 * bundle, wraps a Boolean callback in a listener and shows the dialog in the given transaction.
 */
package com.yz.commonlib.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentTransaction
import com.yz.baselib.base.BaseDialogFragment
import com.yz.commonlib.R

class IosAlertViewDialogFragment : BaseDialogFragment() {

    private var tvTitle: AppCompatTextView? = null
    private var tvMsg: AppCompatTextView? = null
    private var btnCancel: AppCompatTextView? = null
    private var btnConfirm: AppCompatTextView? = null

    private var mTitle = ""
    private var mMessage = ""
    /**
     * These defaults stay when neither the arguments nor a setter supply a text.
     */
    private var mCancel = "取消"
    private var mConfirm = "确认"
    private var mListener: OnListener? = null

    interface OnListener {
        fun onCancel()
        fun onConfirm()
    }

    fun setTitleText(str: String) {
        mTitle = str
        tvTitle?.text = str
    }

    fun setMessageText(str: String) {
        mMessage = str
        tvMsg?.text = str
    }

    fun setCancelText(str: String) {
        mCancel = str
        btnCancel?.text = str
    }


    fun setConfirmText(str: String) {
        mConfirm = str
        btnConfirm?.text = str
    }

    /**
     * Colors are not stored, so they only take effect when called after initViews has bound the
     * buttons.
     */
    fun setCancelTextColor(color: Int) {
        btnCancel?.setTextColor(color)
    }

    fun setConfirmTextColor(color: Int) {
        btnConfirm?.setTextColor(color)
    }

    /**
     * Each key missing from the bundle keeps the current value, whether that is a default or one
     * set by a setter.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        args?.let {
            mTitle = it.getString(Config.parameter_title, mTitle)
            mMessage = it.getString(Config.parameter_message, mMessage)
            mCancel = it.getString(Config.parameter_cancel, mCancel)
            mConfirm = it.getString(Config.parameter_confirm, mConfirm)
        }
    }

    override fun attachLayoutRes(): Int = R.layout.dialog_ios_alert_view

    override fun settingHeight(): Int = resources.getDimension(R.dimen.dp_180).toInt()

    override fun settingAnimation(): Int = R.style.dialog_fade_animation

    override fun initViews(view: View) {
        tvTitle = view.findViewById(R.id.tv_dialog_ios_alert_view_title)
        tvMsg = view.findViewById(R.id.tv_dialog_ios_alert_view_message)
        btnCancel = view.findViewById(R.id.btn_dialog_ios_alert_view_cancel)
        btnConfirm = view.findViewById(R.id.btn_dialog_ios_alert_view_confirm)

        // Both the listeners and the texts need the views found above, so both calls come after
        // the lookups.
        initEvent()
        setupDefault()
    }

    private fun initEvent() {

        btnCancel?.setOnClickListener {
            // The listener runs before dismiss; with no listener set, the button just closes the
            // dialog.
            mListener?.onCancel()
            dismiss()
        }
        btnConfirm?.setOnClickListener {
            mListener?.onConfirm()
            dismiss()
        }

    }

    private fun setupDefault() {
        setTitleText(mTitle)
        setMessageText(mMessage)
        setCancelText(mCancel)
        setConfirmText(mConfirm)
    }

    override fun settingGravity(): Int {
        return Gravity.CENTER
    }

    private object Config {
        const val parameter_title = "parameter_title"
        const val parameter_message = "parameter_message"
        const val parameter_cancel = "parameter_cancel"
        const val parameter_confirm = "parameter_confirm"
    }

    companion object {
        /**
         * Empty strings are left out of the bundle so the dialog's defaults stay; for example,
         * cancel = "" keeps the default cancel text. onCallBack receives true on confirm and false
         * on cancel, and the class name is used as the fragment tag.
         */
        fun show(
            ft: FragmentTransaction,
            title: String = "",
            message: String = "",
            cancel: String = "",
            confirm: String = "",
            onCallBack: (Boolean) -> Unit
        ) {
            IosAlertViewDialogFragment().apply {
                arguments = Bundle().apply {
                    if (title.isNotEmpty()) putString(Config.parameter_title, title)
                    if (message.isNotEmpty()) putString(Config.parameter_message, message)
                    if (cancel.isNotEmpty()) putString(Config.parameter_cancel, cancel)
                    if (confirm.isNotEmpty()) putString(Config.parameter_confirm, confirm)
                }
                mListener = object : OnListener {
                    override fun onCancel() {
                        onCallBack(false)
                    }

                    override fun onConfirm() {
                        onCallBack(true)
                    }
                }

            }.also {
                it.show(ft, it.javaClass.name)
            }
        }
    }
}
