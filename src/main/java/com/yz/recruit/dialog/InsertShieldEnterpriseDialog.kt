/*
 * Shows a centred, fade-animated dialog where the user types an enterprise name. The listener can
 * be passed to the constructor or set later through the public property. It is read only when
 * confirm is tapped. Cancel hides the keyboard for the input field and dismisses. Confirm hands
 * the trimmed text to onConfirm and then dismisses.
 */
package com.yz.recruit.dialog

import android.view.Gravity
import android.view.View
import com.yz.baselib.base.BaseDialogFragment
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.commonlib.view.YzEditText
import com.yz.recruit.R

/**
 * 插入企业屏蔽弹框
 */
class InsertShieldEnterpriseDialog(var onInsertShieldEnterpriseListener: OnInsertShieldEnterpriseListener? = null) :
    BaseDialogFragment() {

    override fun attachLayoutRes(): Int = R.layout.dialog_insert_shield_enterprise

    /**
     * The dp_155 dimension, converted to pixels and truncated to Int.
     */
    override fun settingHeight(): Int = resources.getDimension(R.dimen.dp_155).toInt()

    override fun settingGravity(): Int = Gravity.CENTER

    override fun settingAnimation(): Int = R.style.dialog_fade_animation

    override fun initViews(view: View) {
        initEvent()
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        requireView().findViewById<View>(R.id.btn_dialog_insert_shield_enterprise_cancel).setSignClickListener {
            hideSoftKeyboard()
            dismiss()
        }
        // The field text is read and handed on before dismiss is called. With no listener set,
        // confirm only closes the dialog.
        requireView().findViewById<View>(R.id.btn_dialog_insert_shield_enterprise_confirm).setSignClickListener {
            onInsertShieldEnterpriseListener?.onConfirm(
                requireView().findViewById<YzEditText>(R.id.et_dialog_insert_shield_enterprise).text.toString().trim()
            )
            dismiss()
        }
    }

    /**
     * 隐藏软键盘
     */
    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(
            context, *arrayOfNulls<View>(
                1
            ).apply {
                set(0, view?.findViewById(R.id.et_dialog_insert_shield_enterprise))
            })
    }

    /**
     * 插入屏蔽企业监听
     */
    interface OnInsertShieldEnterpriseListener {
        /**
         * Called once per confirm tap with the trimmed field text, which may be empty.
         */
        fun onConfirm(enterprise: String)
    }
}
