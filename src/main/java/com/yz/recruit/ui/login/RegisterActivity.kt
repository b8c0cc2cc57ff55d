/*
 * Runs the individual sign-up screen. The phone, verification-code and invitation-code fields and
 * the agreement checkbox reach RegisterPresenter through the RegisterContract.View getters. The
 * presenter answers through onSendVerificationSuccess, onRegisterSuccess and emptyEdit. The
 * send-code button starts a countdown that keeps it disabled until the timer ends. The register
 * and scan buttons first pass through the permission-check extensions, whose results come back
 * through onRequestPermissionsResult. A scanned code returns through onActivityResult into the
 * invitation-code field, and the agreement line carries two clickable spans that open the
 * agreement screen.
 */
package com.yz.recruit.ui.login

import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.utils.ActivityManage
import com.yz.baselib.utils.ColorUtils
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.RegisterContract
import com.yz.recruit.mvp.presenter.RegisterPresenter
import com.yz.resourcelib.AppRouterPath
import com.yz.resourcelib.YZConfig
import kotlinx.android.synthetic.main.activity_individual_register.*

/**
 * description：个人注册
 */
class RegisterActivity : BaseMvpActivity<RegisterContract.View, RegisterPresenter>(),
        RegisterContract.View {

    // Created on first use. Each tick rewrites the send-code button, so onDestroy cancels the
    // timer to stop updates after the screen goes away.
    private val downTimer by lazy {
        object : CountDownTimer(YZConfig.VerificationDownConfig.MILLIS_IN_FUTURE, YZConfig.VerificationDownConfig.COUNT_DOWN_INTERVAL) {
            override fun onFinish() {
                btn_individual_register_verification?.isEnabled = true
                btn_individual_register_verification?.text = resources.getString(R.string.get_verification_label)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction, so 59400 ms left shows as "59 后重新获取". The
                // button is disabled again on every tick and is enabled again only in onFinish.
                val longMillis = millisUntilFinished / 1000
                btn_individual_register_verification?.isEnabled = false
                val finished = "$longMillis 后重新获取"
                btn_individual_register_verification?.text = finished
            }
        }
    }

    // A touch that reaches the activity itself, rather than being consumed by a view, closes the
    // keyboard before normal handling.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the scan screen's result counts: ScanConfig.request_code from jumpScanActivity with
        // ScanConfig.result_code and data present. A null or empty scanned string clears the
        // invitation code field rather than keeping an older value.
        if (requestCode == AppRouterPath.ScanConfig.request_code && resultCode == AppRouterPath.ScanConfig.result_code && data != null) {
            val resultIntentNewString = data.getStringExtra("resultIntentNewString")
            if (!resultIntentNewString.isNullOrEmpty()) {
                et_individual_register_invitation_code.setText(resultIntentNewString)
            } else {
                et_individual_register_invitation_code.setText("")
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_individual_register
    }

    override fun createPresenter(): RegisterPresenter {
        return RegisterPresenter()
    }

    // The getters trim surrounding whitespace, so a field holding only spaces reaches the
    // presenter as an empty string.
    override fun getPhone(): String {
        return et_individual_register_phone.text.toString().trim()
    }

    override fun getVerificationCode(): String {
        return et_individual_register_verification.text.toString().trim()
    }

    override fun getInvitationCode(): String {
        return et_individual_register_invitation_code.text.toString().trim()
    }

    override fun isAgreeAgreement(): Boolean {
        return checkbox_register.isChecked
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, so the dark status-bar text is set again each time the screen
        // returns to the foreground.
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, view_top)
        setToolbarNavigationTitle(toolbar_register, "个人注册", backVisibility = true)
        btn_individual_register_verification.setOnClickListener {
            hideSoftKeyboard()
            // A successful send is reported through onSendVerificationSuccess, which starts the
            // countdown.
            mPresenter?.sendVerification()
        }
        //注册
        btn_register.setOnClickListener {
            hideSoftKeyboard()
            // Registration goes through the permission check. onPermissionSuccess and
            // onPermissionDenied both call the presenter's register, so the request is sent
            // whichever way the permission dialog is answered.
            onPermissionSuccessWithPermissionCheck()
        }

        btn_individual_register_login.setOnClickListener {
            hideSoftKeyboard()
            finish()
        }

        btn_register_scan.setOnClickListener {
            hideSoftKeyboard()
            // The scan screen opens only when the camera permission is already held or has just
            // been granted.
            onScanPermissionSuccessWithPermissionCheck()
        }

        setAgreementText()
    }

    // Opens the main screen, finishes this activity, and asks ActivityManage to finish both login
    // activities.
    override fun onRegisterSuccess(info: String) {
        ARouter.getInstance().build("/recruit/activity/main_v2").navigation()
        finish()
        ActivityManage.getInstance().finishActivity(LoginVerificationActivity::class.java)
        ActivityManage.getInstance().finishActivity(LoginPasswordActivity::class.java)
    }

    override fun onSendVerificationSuccess() {
        // The countdown starts only after the presenter confirms the send, not when the button is
        // tapped.
        showMsg(resources.getString(R.string.send_verification_success))
        downTimer.start()
    }

    override fun emptyEdit(msg: Int) {
        // msg is a string resource id, resolved here before it is shown as an error.
        showError(resources.getString(msg))
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so that no later tick or onFinish writes to the button.
        // If the timer was never started, this line creates the lazy timer.
        downTimer.cancel()
        super.onDestroy()
    }

    /**
     * 扫码
     */
    fun onScanPermissionSuccess() {
        // Called by the permission dispatcher once the camera permission is held.
        jumpScanActivity()
    }

    private fun jumpScanActivity() {
        // Opened for a result with ScanConfig.request_code, which onActivityResult matches.
        ARouter.getInstance().build("/app/ScanActivity")
                .withInt("jumpType", AppRouterPath.ScanConfig.jump_type_register_scan)
                .navigation(this,AppRouterPath.ScanConfig.request_code)
    }

    /**
     * 收起软键盘
     */
    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(this, et_individual_register_invitation_code)
        SoftKeyboardUtil.hideSoftKeyboard(this, et_individual_register_invitation_code)
        SoftKeyboardUtil.hideSoftKeyboard(this, et_individual_register_invitation_code)
    }

    /**
     * 拒绝
     */
    fun onScanPermissionDenied() {
        showMsg("缺少摄像头权限，请前往设置打开相应权限")
    }

    /**
     * 需要授权
     */
    fun onPermissionSuccess() {
        // Reached directly when all six permissions are already held, or after the dialog grants
        // them all.
        mPresenter?.register()

    }

    /**
     * 拒绝
     */
    fun onPermissionDenied() {
        // Reached when any of the six permissions is refused. Registration still proceeds through
        // the same presenter call.
        mPresenter?.register()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Resolves to the two-argument extension in the dispatcher file, which routes by request
        // code. Without this line, a granted request would never continue the register or scan
        // flow.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    // A nested class, not an inner one, so it receives the activity through its constructor to
    // reach colors, hideSoftKeyboard and navigation.
    private class UserAgreementTextSpan constructor(val activity: RegisterActivity) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {//设置超链接文本样式
            // Draws the link text in the resource red with no underline, replacing the default
            // link style.
            ds.color = ColorUtils.getResourcesColor(activity, R.color.text_color_D5462B)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            activity.hideSoftKeyboard()
            // This span sends agreement type 100. PrivacyPolicyTextSpan sends 101 to the same
            // route.
            ARouter.getInstance().build("/app/agreementActivity")
                .withInt("parameter_agreement_type", 100)
                .navigation()
        }
    }


    // Same as UserAgreementTextSpan except for the agreement type it sends.
    private class PrivacyPolicyTextSpan constructor(val activity: RegisterActivity) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {//设置超链接文本样式
            ds.color = ColorUtils.getResourcesColor(activity, R.color.text_color_D5462B)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            activity.hideSoftKeyboard()
            ARouter.getInstance().build("/app/agreementActivity")
                    .withInt("parameter_agreement_type", 101)
                    .navigation()
        }
    }

    private fun setAgreementText() {
        val userAgreementText = resources.getString(R.string.register_user_agreement_label)
        val privacyPolicyText = resources.getString(R.string.register_privacy_policy_label)
        // Built as the prefix, then the user-agreement label, then "及", then the privacy label, so
        // the privacy label always ends the string.
        val agreementText = "${resources.getString(R.string.register_agreement_label)}${userAgreementText}及${privacyPolicyText}"
        val spannableStringBuilder = SpannableStringBuilder(agreementText)

        // The span bounds come from the first occurrence of the label in the full text.
        spannableStringBuilder.setSpan(
                UserAgreementTextSpan(this),
                agreementText.indexOf(userAgreementText),
                agreementText.indexOf(userAgreementText) + userAgreementText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Ends at the text's length because the privacy label is the last segment.
        spannableStringBuilder.setSpan(
                PrivacyPolicyTextSpan(this),
                agreementText.indexOf(privacyPolicyText),
                agreementText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv_individual_register_agreement.text = spannableStringBuilder
        // LinkMovementMethod is needed for ClickableSpan clicks to fire. The transparent highlight
        // hides the default tap highlight.
        tv_individual_register_agreement.movementMethod = LinkMovementMethod.getInstance()
        tv_individual_register_agreement.highlightColor = Color.TRANSPARENT
    }
}
