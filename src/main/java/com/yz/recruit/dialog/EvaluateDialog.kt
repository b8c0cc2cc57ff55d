package com.yz.recruit.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.yz.baselib.base.BaseDialogFragment
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.commonlib.view.YzEditText
import com.yz.recruit.R

/**
 * 评价弹框
 */
class EvaluateDialog : BaseDialogFragment() {

    /**
     * Layout supplies the edit field et_dialog_evaluate that the issue button reads.
     */
    override fun attachLayoutRes(): Int = R.layout.dialog_evaluate

    override fun settingHeight(): Int = resources.getDimension(R.dimen.dp_212).toInt()

    override fun initViews(view: View) {
        val btnDialogEvaluateIssue = requireView().findViewById<AppCompatButton>(R.id.btn_dialog_evaluate_issue)
        btnDialogEvaluateIssue.setOnClickListener {
            // Keyboard is hidden before dismissing, while the edit field is still in this dialog's
            // view.
            hideSoftKeyboard()
            dismiss()
            // Listener is optional; with none set, the button only closes the dialog. Text is
            // trimmed, so blank input arrives as an empty string.
            onIssueListener?.let { onIssueListener ->
                onIssueListener.onIssue(requireView().findViewById<YzEditText>(R.id.et_dialog_evaluate).text.toString().trim())
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(
            context, arrayOfNulls<View>(
                1
            ).apply {
                set(0, view?.findViewById(R.id.et_dialog_evaluate))
            })
    }

    /**
     * 反馈
     */
    private var onIssueListener: OnIssueListener? = null

    /**
     * 反馈
     */
    @Suppress("unused")
    fun setOnIssueListener(onIssueListener: OnIssueListener) {
        this.onIssueListener = onIssueListener
    }

    /**
     * 反馈
     */
    interface OnIssueListener {
        fun onIssue(msg: String)
    }
}
