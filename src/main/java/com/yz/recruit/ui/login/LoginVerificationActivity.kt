/*
 * Runs a phone-number and verification-code login screen as the view for
 * LoginVerificationPresenter. The presenter reads the inputs through getPhone, getVerificationCode
 * and isAgreeAgreement, and reports back through emptyEdit, onSendVerificationSuccess or
 * onLoginSuccess. A login tap first passes an agreement gate. On the very first tap a dialog
 * stores consent in SPUtils, and after that the checkbox decides. The permission check in the
 * dispatcher runs before the presenter's login. A successful code send starts a lazily built
 * countdown that keeps the send button disabled, and onDestroy cancels that countdown.
 */
package com.yz.recruit.ui.login

import android.graphics.Color
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StringRes
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.utils.ActivityManage
import com.yz.baselib.utils.ColorUtils
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.SPUtils
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.commonlib.dialog.AgreementDialogFragment
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.LoginVerificationContract
import com.yz.recruit.mvp.presenter.LoginVerificationPresenter
import com.yz.resourcelib.YZConfig
import kotlinx.android.synthetic.main.activity_login_verification.*

class LoginVerificationActivity : BaseMvpActivity<LoginVerificationContract.View, LoginVerificationPresenter>(), LoginVerificationContract.View {
    override fun createPresenter(): LoginVerificationPresenter {
        return LoginVerificationPresenter()
    }

    override fun getLayoutRes(): Int = R.layout.activity_login_verification

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    // Makes the status bar transparent with view_top as the immersion target, then wires the
    // button listeners and the clickable agreement text.
    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, view_top)
        setToolbarNavigationTitle(toolbar_login_verification, "个人登录", backVisibility = true)
        initEvent()
        setAgreementText()
    }

    // Both inputs are trimmed, so a value made only of spaces reaches the presenter as an empty
    // string.
    override fun getPhone(): String = et_login_verification_phone.text.toString().trim()

    override fun getVerificationCode(): String = et_login_verification_verification.text.toString().trim()

    // The presenter passes a string resource id, which is resolved here and shown through showMsg.
    override fun emptyEdit(@StringRes msg: Int) {
        showMsg(resources.getString(msg))
    }

    // Besides closing itself, this asks ActivityManage to finish LoginPasswordActivity, so both
    // login screens are closed once login succeeds.
    override fun onLoginSuccess(info: String) {
        ARouter.getInstance().build("/recruit/activity/main_v2").navigation()
        finish()
        ActivityManage.getInstance().finishActivity(LoginPasswordActivity::class.java)
    }

    // The countdown starts only after the presenter reports a successful send, so a failed send
    // leaves the button enabled.
    override fun onSendVerificationSuccess() {
        showMsg(resources.getString(R.string.send_verification_success))
        downTimer.start()
    }

    // Every button hides the keyboard first. The last listener just finishes this screen and
    // returns to whatever opened it.
    private fun initEvent() {
        btn_login.setOnClickListener {
            hideSoftKeyboard()
            clickLogin()
        }
        btn_login_verification_send_verification.setOnClickListener {
            hideSoftKeyboard()
            mPresenter?.sendVerification()
        }
        btn_login_verification_register.setOnClickListener {
            hideSoftKeyboard()
            jumpRegister()
        }
        btn_login_verification_verification.setOnClickListener {
            hideSoftKeyboard()
            finish()
        }
    }

    // An empty stored value means consent was never recorded, so the dialog appears instead of a
    // login. Once the value is stored, only the checkbox decides. For example, a stored "true"
    // with the box unchecked gives the not-agreed hint.
    private fun clickLogin() {
        val agreement = SPUtils.get("agreement_individual_whether_agree", "") as String
        if (agreement.isEmpty()) {
            showIndividualAgreementDialog()
        } else {
            if (isAgreeAgreement()) {
                onPermissionSuccessWithPermissionCheck()
            } else {
                emptyEdit(R.string.login_not_agree_agreement_hint)
            }
        }
    }

    // onAgree stores "true" before it checks the checkbox. If the box is unchecked and the hint
    // appears, later taps still skip the dialog and go straight to the checkbox check.
    private fun showIndividualAgreementDialog() {
        val agreementDialogFragment = AgreementDialogFragment()
        agreementDialogFragment.setOnAgreementListener(object : AgreementDialogFragment.OnAgreementListener {
            override fun onAgree() {
                SPUtils.put("agreement_individual_whether_agree", "true")
                if (isAgreeAgreement()) {
                    onPermissionSuccessWithPermissionCheck()
                } else {
                    emptyEdit(R.string.login_not_agree_agreement_hint)
                }
            }
        })
        agreementDialogFragment.show(supportFragmentManager, agreementDialogFragment.javaClass.name)
    }

    /**
     * 跳转注册
     */
    private fun jumpRegister() {

        ARouter.getInstance().build("/recruit/activity/register").navigation()
    }

    /**
     * 隐藏软键盘
     */
    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(this, et_login_verification_phone)
        SoftKeyboardUtil.hideSoftKeyboard(this, et_login_verification_verification)
    }

    // Only touches that child views do not consume reach this method, and those dismiss the
    // keyboard.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks, so the timer callbacks do not keep updating the button
        // after the screen is destroyed.
        downTimer.cancel()
    }

    private val downTimer by lazy {
        // Lasts VerificationDownConfig.MILLIS_IN_FUTURE with a tick every COUNT_DOWN_INTERVAL. The
        // label shows whole seconds left, e.g. 59500 ms shows "59".
        object : CountDownTimer(YZConfig.VerificationDownConfig.MILLIS_IN_FUTURE, YZConfig.VerificationDownConfig.COUNT_DOWN_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                // The button is disabled on every tick and re-enabled only in onFinish, so
                // repeated sends are blocked for the whole countdown.
                btn_login_verification_send_verification?.isEnabled = false
                val second = millisUntilFinished / 1000
                val content = "$second 后重新获取"
                btn_login_verification_send_verification?.text = content
            }

            override fun onFinish() {
                btn_login_verification_send_verification?.isEnabled = true
                btn_login_verification_send_verification?.text = resources.getString(R.string.get_verification_label)
            }
        }
    }

    // Both permission outcomes call the presenter's login. A denial does not stop the login; the
    // permission request only runs before it.
    fun onPermissionSuccess() {
        mPresenter?.login()
    }

    fun onPermissionDenied() {
        mPresenter?.login()
    }

    // Hands the result to the dispatcher extension, which matches the request code and routes to
    // onPermissionSuccess or onPermissionDenied.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun isAgreeAgreement(): Boolean = ccb_login.isChecked

    // Builds the text as prefix + user-agreement label + "及" + privacy label. The user span covers
    // the first occurrence of its label, and the privacy span runs from its label to the end. For
    // example, with a 5-char prefix and a 4-char label, the user span is [5, 9).
    private fun setAgreementText() {
        val userAgreement = resources.getString(R.string.register_user_agreement_label)
        val privacyPolicy = resources.getString(R.string.register_privacy_policy_label)
        val sourceContent = resources.getString(R.string.login_agreement_label) + userAgreement + "及" + privacyPolicy
        val spannableStringBuilder = SpannableStringBuilder(sourceContent)
        val userAgreementTextSpan = UserAgreementTextSpan(this)
        spannableStringBuilder.setSpan(userAgreementTextSpan, sourceContent.indexOf(userAgreement), sourceContent.indexOf(userAgreement) + userAgreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacyPolicyTextSpan = PrivacyPolicyTextSpan(this)
        spannableStringBuilder.setSpan(privacyPolicyTextSpan, sourceContent.indexOf(privacyPolicy), sourceContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        actv_login_agreement.text = spannableStringBuilder
        // LinkMovementMethod is what delivers taps to the ClickableSpans. The transparent
        // highlight hides the press colour.
        actv_login_agreement.movementMethod = LinkMovementMethod.getInstance()
        actv_login_agreement.highlightColor = Color.TRANSPARENT
    }

    // Both spans draw text_color_D5462B without underline and open the same agreement route. They
    // differ only in the type extra: 100 here and 101 in PrivacyPolicyTextSpan.
    private class UserAgreementTextSpan(val activity: LoginVerificationActivity) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ColorUtils.getResourcesColor(activity, R.color.text_color_D5462B)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            activity.hideSoftKeyboard()
            // 用户协议
            ARouter.getInstance().build("/app/agreementActivity").withInt("parameter_agreement_type", 100).navigation()
        }
    }

    private class PrivacyPolicyTextSpan(val activity: LoginVerificationActivity) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ColorUtils.getResourcesColor(activity, R.color.text_color_D5462B)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            activity.hideSoftKeyboard()
            // 隐私政策
            ARouter.getInstance().build("/app/agreementActivity").withInt("parameter_agreement_type", 101).navigation()
        }
    }

}
