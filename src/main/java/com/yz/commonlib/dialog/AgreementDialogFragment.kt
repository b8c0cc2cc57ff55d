/*
 * Centred fade-in dialog showing a welcome text in which the user-agreement and privacy-policy
 * labels are clickable links. The links route to "/app/agreementActivity" with type 100 or 101.
 * Cancel only dismisses. Agree dismisses and then notifies the listener set through
 * setOnAgreementListener.
 */
package com.yz.commonlib.dialog

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseDialogFragment
import com.yz.commonlib.R

class AgreementDialogFragment : BaseDialogFragment() {

    /**
     * Null unless set; an agree tap then just closes the dialog.
     */
    private var mOnAgreementListener: OnAgreementListener? = null

    fun setOnAgreementListener(mOnAgreementListener: OnAgreementListener) {
        this.mOnAgreementListener = mOnAgreementListener
    }

    override fun settingGravity(): Int {
        return Gravity.CENTER
    }

    override fun settingAnimation(): Int {
        return R.style.dialog_fade_animation
    }

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_agreement
    }

    override fun settingHeight(): Int {
        return resources.getDimension(R.dimen.dp_300).toInt()
    }

    override fun settingWidth(): Int {
        // Screen width minus a 30dp margin on each side.
        return resources.displayMetrics.widthPixels - 2 * resources.getDimension(R.dimen.dp_30).toInt()
    }

    override fun initViews(view: View) {
        val resourceUserAgreement =
            resources.getString(R.string.register_user_agreement_label)
        val privacyPolicy = resources.getString(R.string.register_privacy_policy_label)
        val prefix = StringBuilder()
        prefix.append("帮助您了解我们收集、使用、存储和共享个人信息的情况，特别是我们所采集的个人信息类型与用途的对应关系。")
        prefix.append("此外，您还能了解到您所享受的相关权利及实现途径，以及我们为保护好您的个人信息所采用的业界领先的安全技术。")
        prefix.append("\n")
        prefix.append("如您同意，请点击下方确定按钮开始接受我们的服务")

        val contentBuilder = StringBuilder()
        contentBuilder.append("欢迎使用示例平台！")
        contentBuilder.append("\n")
        // The one-character joiner between the two labels is why the span offsets below subtract
        // 1.
        contentBuilder.append("我们将通过$resourceUserAgreement${"和"}$privacyPolicy")
        contentBuilder.append(prefix)

        val content = contentBuilder.toString()
        val ssb = SpannableStringBuilder(content)
        // Offsets count back from the end, where the text ends with prefix, then privacyPolicy,
        // the joiner and the agreement label. With content 150, prefix 100 and both labels 6 long,
        // the agreement span is [37,43) and the policy span is [44,50). Any change to the joiner
        // or to text after the labels shifts these.
        ssb.setSpan(
            UserAgreementTextSpan(view.context),
            content.length - prefix.length - privacyPolicy.length - 1 - resourceUserAgreement.length,
            content.length - prefix.length - privacyPolicy.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            PrivacyPolicyTextSpan(view.context),
            content.length - prefix.length - privacyPolicy.length,
            content.length - prefix.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val tvContent = view.findViewById<AppCompatTextView>(R.id.tv_dialog_agreement_content)
        tvContent.text = ssb
        // Without LinkMovementMethod the ClickableSpans get no taps; the transparent highlight
        // hides the tap flash.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.highlightColor = Color.TRANSPARENT

        view.findViewById<AppCompatTextView>(R.id.btn_dialog_agreement_cancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.btn_dialog_agreement_agree).setOnClickListener {
            dismiss()
            mOnAgreementListener?.onAgree()
        }
    }

    /**
     * Link styled in blue without underline; a tap opens the agreement route with type 100.
     */
    private class UserAgreementTextSpan(val context: Context) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(context, R.color.text_color_4DA0D8)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            ARouter.getInstance()
                .build("/app/agreementActivity")
                .withInt("parameter_agreement_type", 100)
                .navigation()
        }
    }

    /**
     * Same styling as the user agreement link; a tap opens the route with type 101.
     */
    private class PrivacyPolicyTextSpan(val context: Context) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(context, R.color.text_color_4DA0D8)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            ARouter.getInstance()
                .build("/app/agreementActivity")
                .withInt("parameter_agreement_type", 101)
                .navigation()
        }
    }


    interface OnAgreementListener {
        fun onAgree()
    }

}
