/*
 * Shows the about-us screen: it makes the status bar transparent and immersive against the top
 * view, titles the toolbar, loads the app logo with rounded corners and fills in the description
 * text. It then builds one line from the user agreement and privacy policy labels and makes each
 * label a clickable span. Both spans open the same ARouter route and differ only in the type code
 * they pass. The root layout also counts taps in the count field.
 */
package com.yz.recruit.ui.setting

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.glide.glideRoundLoader
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.recruit.R
import com.yz.resourcelib.YZConfig
import com.yz.viewlibrary.view.ToolbarNavigationView

class AboutUsActivity : BaseActivity() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_about_us
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, not once, because other screens change it; ExpensesRecordActivity
        // sets it to false, and this puts it back to dark when the user returns here.
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun afterLayout() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, findViewById<View>(R.id.view_top))
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_about_us), "关于我们")

        val content = StringBuilder()
        content.append("       全城互动致力于为您的工作和生活提供优质、简便、高性价比的服务体验！")
        content.append("\n")
        content.append("       打通生活与工作的壁垒，相互关联，相互影响，相互促进，为探索理想化的职业生活打造更加合理优秀的模式。")

        findViewById<AppCompatImageView>(R.id.iv_about_us_logo)
                .glideRoundLoader(this, url = R.mipmap.app_logo)
        findViewById<AppCompatTextView>(R.id.tv_about_us_label)
                .text = content

        // The separator is two spaces, a bar and two spaces, which is five characters. If both
        // labels are 4 characters long, the string is 13 long, and the spans cover [0,4) and
        // [9,13), so the separator itself is never clickable.
        val agreement = "${resources.getString(R.string.register_user_agreement_label)}  |  ${resources.getString(R.string.register_privacy_policy_label)}"
        SpannableStringBuilder(agreement)
                .apply {
                    setSpan(UserAgreementTextSpan(this@AboutUsActivity), 0, resources.getString(R.string.register_user_agreement_label).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(PrivacyPolicyTextSpan(this@AboutUsActivity), agreement.length - resources.getString(R.string.register_privacy_policy_label).length, agreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                .let { agreementText ->
                    findViewById<AppCompatTextView>(R.id.tv_about_us_agreement)
                            .apply {
                                text = agreementText
                                // Without LinkMovementMethod, taps never reach
                                // ClickableSpan.onClick.
                                movementMethod = LinkMovementMethod.getInstance()
                                // Removes the colored background the TextView would otherwise draw
                                // over a span while it is pressed.
                                highlightColor = Color.TRANSPARENT
                            }
                }

        // Every tap on the root layout counts, and in a debuggable build from the tenth tap on
        // YZConfig.Clocking.NO_CHECK is set to true. The count is never reset while this screen
        // lives.
        findViewById<ConstraintLayout>(R.id.cl_root)
                .setOnClickListener {
                    count++
                    if (count >= 10 && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        YZConfig.Clocking.NO_CHECK = true
                    }
                }
    }

    /**
     * Kept per activity instance and starts at 0; a new instance of the screen starts counting
     * again.
     */
    private var count = 0

    /**
     * 用户协议
     */
    private class UserAgreementTextSpan(val context: Context) : ClickableSpan() {
        /**
         * Overrides the default link look: a fixed color and no underline, so the label reads as
         * plain colored text.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(context, R.color.text_color_4DA0D8)
            ds.isUnderlineText = false
        }

        /**
         * Passes 100 under parameter_agreement_type; the target screen receives only this code to
         * tell the two spans apart.
         */
        override fun onClick(widget: View) {
            ARouter.getInstance()
                    .build("/app/agreementActivity")
                    .withInt("parameter_agreement_type", 100)
                    .navigation()
        }
    }

    /**
     * 隐私协议
     */
    private class PrivacyPolicyTextSpan(val context: Context) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(context, R.color.text_color_4DA0D8)
            ds.isUnderlineText = false
        }

        /**
         * Same route as the user agreement span, with code 101 instead of 100.
         */
        override fun onClick(widget: View) {
            ARouter.getInstance()
                    .build("/app/agreementActivity")
                    .withInt("parameter_agreement_type", 101)
                    .navigation()
        }
    }
}
