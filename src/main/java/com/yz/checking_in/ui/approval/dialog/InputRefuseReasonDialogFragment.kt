/*
 * Shows a centred, fading dialog, 245dp tall and as wide as the screen minus 38dp on each side,
 * where the user types a reason for refusing. Confirm trims the input: if the result is empty it
 * shows the hint as a toast and stays open, otherwise it passes the text to the listener and
 * closes. Cancel closes without calling the listener. With no listener set, confirm only dismisses
 * the dialog.
 */
package com.yz.checking_in.ui.approval.dialog

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.yz.baselib.base.BaseDialogFragment
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.showToast
import com.yz.checking_in.R
import com.yz.commonlib.view.YzEditText

class InputRefuseReasonDialogFragment : BaseDialogFragment() {


    // 设置OnInputRefuseReasonDialogListener SAM
    fun setOnInputRefuseReasonDialogListener(listener: (str: String) -> Unit) {
        // The lambda is wrapped in the listener interface, and each call replaces any earlier
        // listener.
        mListener = object : OnInputRefuseReasonDialogListener {
            override fun onAffirm(str: String) {
                listener(str)
            }
        }
    }

    private var mListener: OnInputRefuseReasonDialogListener? = null


    override fun attachLayoutRes(): Int {
        return R.layout.dialog_input_refuse_reason
    }

    override fun settingHeight(): Int {
        return resources.getDimension(R.dimen.dp_245).toInt()
    }

    override fun settingWidth(): Int {
        // 左右边距都是38dp
        return resources.displayMetrics.widthPixels - (resources.getDimension(R.dimen.dp_38) * 2).toInt()
    }

    override fun settingAnimation(): Int {
        return R.style.dialog_fade_animation
    }

    override fun settingGravity(): Int {
        return Gravity.CENTER
    }

    override fun initViews(view: View) {
        initEvent()
    }

    private fun initEvent() {
        // view!! relies on initViews running after the fragment's view exists.
        view!!.findViewById<AppCompatTextView>(R.id.btn_dialog_input_refuse_reason_operation_cancel).setOnClickListener {
            dismiss()
        }

        view!!.findViewById<View>(R.id.btn_dialog_input_refuse_reason_operation_affirm)
            .setSignClickListener {
                val inputString = getInputString()

                // Because the input is trimmed first, whitespace-only text counts as empty and
                // keeps the dialog open.
                if (inputString.isNullOrEmpty()) {
                    showToast(resources.getString(R.string.et_input_refuse_reason_hint))
                } else {
                    // The listener gets the trimmed reason before the dialog is dismissed.
                    mListener?.onAffirm(inputString)
                    dismiss()
                }
            }
    }

    /**
     * 获取输入的内容
     */
    private fun getInputString(): String {
        return view!!.findViewById<YzEditText>(R.id.et_dialog_input_refuse_reason).text.toString()
            .trim()
    }

    /**
     * 输入拒绝理由对话框事件监听器
     */
    interface OnInputRefuseReasonDialogListener {
        /**
         * 确定事件
         * 参数：
         * 拒绝理由
         */
        fun onAffirm(str: String)
    }
}
