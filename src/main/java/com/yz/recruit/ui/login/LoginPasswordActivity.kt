/*
 * Runs the account-and-password login screen. Each button click first hides the keyboard, then
 * passes the stored individual-agreement check, which shows a consent dialog when the flag is
 * missing. The click then goes to onClickListener, which routes by view id. Login also needs the
 * on-screen checkbox, then a permission check, before the presenter logs in. On creation the
 * screen finishes every other activity in the stack, clears the selected city and builds the
 * clickable agreement text; on login success it opens the main screen and finishes.
 */
package com.yz.recruit.ui.login

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ClickUtils
import com.yz.baselib.YZApplication
import com.yz.baselib.api.CityInfoForPushBean
import com.yz.baselib.api.ProvinceBean
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.configuration.ProvincesContract
import com.yz.baselib.utils.ActivityManage
import com.yz.baselib.utils.ColorUtils
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.SPUtils
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.commonlib.dialog.AgreementDialogFragment
import com.yz.commonlib.view.CustomCheckBox
import com.yz.commonlib.view.RightButtonEditText
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.LoginPasswordContract
import com.yz.recruit.mvp.presenter.LoginPasswordPresenter
import com.yz.viewlibrary.view.ToolbarNavigationView

class LoginPasswordActivity : BaseMvpActivity<LoginPasswordContract.View, LoginPasswordPresenter>(), LoginPasswordContract.View, ProvincesContract.View {

    /**
     * Back does not close this screen; ClickUtils.back2HomeFriendly shows the given hint and only
     * a repeated press sends the app to the home screen.
     */
    override fun onBackPressed() {
        ClickUtils.back2HomeFriendly("再次点击返回桌面")
    }

    /**
     * Only touches that no child view consumed reach here, so tapping blank space hides the
     * keyboard for both fields.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }

    override fun createPresenter(): LoginPasswordPresenter = LoginPasswordPresenter()

    override fun getLayoutRes(): Int = R.layout.activity_login_password

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    /**
     * Setup order: status bar and toolbar first, then listeners, which already runs the agreement
     * check and may show the dialog, then stack cleanup and the agreement text.
     */
    override fun createLater() {

        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, findViewById(R.id.view_top))
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_login_password), "个人登录", 0, 0, false, true)
        initEvent()

        // The check skips this activity, so after the loop the login screen is the only one left
        // running.
        val activityStack = ActivityManage.getInstance().activityStack
        activityStack.forEach {
            if (it != this) {
                it.finish()
            }
        }

        ProvinceBeanHelp.clearAwaySelectCity()
        setAgreementText()

    }

    /**
     * Read fresh on every access and trimmed, e.g. "  abc " becomes "abc".
     */
    override val account: String get() = findViewById<RightButtonEditText>(R.id.et_login_password_account).text.toString().trim()

    override val password: String get() = findViewById<RightButtonEditText>(R.id.et_login_password_pwd).text.toString().trim()

    /**
     * msg is a string resource id, resolved before it is shown.
     */
    override fun emptyEdit(msg: Int) {
        showMsg(resources.getString(msg))
    }

    /**
     * info is not used; the main screen is opened before this one finishes.
     */
    override fun onLoginSuccess(info: String) {
        ARouter.getInstance().build("/recruit/activity/main_v2").navigation()
        finish()
    }

    /**
     * ProvincesContract.View callbacks have nothing to do on this screen, so all three are empty.
     */
    override fun onGetCityInfoSuccess() { }

    override fun onGetCityInfoForPushSuccess(bean: CityInfoForPushBean?) { }
    override fun onGetProvincesListSuccess(list: List<ProvinceBean>) {}

    private fun initEvent() {
        //密码可视按钮事件
        findViewById<RightButtonEditText>(R.id.et_login_password_pwd).setOnRightButtonListener { isChecked ->
            val res = if (isChecked) R.mipmap.icon_edit_password_eye_close else R.mipmap.icon_edit_password_eye_unfold
            // A checked state shows the password as plain text with the closed-eye icon; unchecked
            // masks it again.
            val mt = if (isChecked)
                HideReturnsTransformationMethod.getInstance()
            else
                PasswordTransformationMethod.getInstance()
            findViewById<RightButtonEditText>(R.id.et_login_password_pwd).setRightButtonIcon(res)
            findViewById<RightButtonEditText>(R.id.et_login_password_pwd).setTransformationMethod(mt)
        }

        // One listener serves all three buttons, so every button goes through the same agreement
        // check before its own action.
        val onClickListener =
            View.OnClickListener {
                //隐藏软键盘
                hideSoftKeyboard()

                // A false result means the dialog was shown; the click is then replayed from the
                // dialog's onAgree rather than here.
                if (checkIndividualAgreement(it)) {
                    onClickListener(it)
                }

            }

        findViewById<AppCompatTextView>(R.id.btn_login).setOnClickListener(onClickListener)
        findViewById<AppCompatTextView>(R.id.btn_login_password_register).setOnClickListener(onClickListener)
        findViewById<AppCompatTextView>(R.id.btn_login_password_verification).setOnClickListener(onClickListener)

        // Runs once with no view, so a missing flag shows the dialog as the screen opens; agreeing
        // then calls onClickListener(null), which matches no branch.
        checkIndividualAgreement()

    }


    /**
     * The flag is stored as the string "true"; a missing, empty or non-string value counts as not
     * agreed, shows the dialog and returns false.
     */
    private fun checkIndividualAgreement(v: View? = null): Boolean {
        if ((SPUtils.get("agreement_individual_whether_agree", "") as? String).isNullOrEmpty()) {
            showIndividualAgreementDialog(v)
        } else {
            return true
        }
        return false
    }

    /**
     * Agreeing stores the flag before replaying the click, so later clicks pass
     * checkIndividualAgreement without the dialog.
     */
    private fun showIndividualAgreementDialog(v: View?) {
        val agreementDialogFragment = AgreementDialogFragment()
        agreementDialogFragment.setOnAgreementListener(object : AgreementDialogFragment.OnAgreementListener {
            override fun onAgree() {
                SPUtils.put("agreement_individual_whether_agree", "true")
                onClickListener(v)
            }
        })
        agreementDialogFragment.show(supportFragmentManager, agreementDialogFragment.javaClass.name)
    }

    /**
     * A null view or an unknown id falls through and does nothing.
     */
    private fun onClickListener(it: View?) {
        when (it?.id) {
            R.id.btn_login -> {
                // Login also needs the agreement checkbox ticked; otherwise a hint is shown and no
                // permission request is made.
                if (isAgreeAgreement()) {
                    onPermissionSuccessWithPermissionCheck()
                } else emptyEdit(R.string.login_not_agree_agreement_hint)
            }
            R.id.btn_login_password_register -> { jumpRegister() }
            R.id.btn_login_password_verification -> { jumpLoginVerification() }
        }
    }

    private fun jumpRegister() {
        ARouter.getInstance().build("/recruit/activity/register").navigation()
    }

    private fun jumpLoginVerification() {
        ARouter.getInstance().build("/recruit/activity/loginVerification").navigation()
    }

    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(this, findViewById(R.id.et_login_password_account))
        SoftKeyboardUtil.hideSoftKeyboard(this, findViewById(R.id.et_login_password_pwd))
    }

    /**
     * Called once every permission is held or granted: initializes the X5 web view and then asks
     * the presenter to log in.
     */
    fun onPermissionSuccess() {
        YZApplication.initX5WebView(YZApplication.getApplication())
        mPresenter?.login()
    }

    /**
     * After the message, login goes ahead the same way as on success.
     */
    fun onPermissionDenied() {
        showMsg("缺少必要权限，请前往设置打开相应权限")
        YZApplication.initX5WebView(YZApplication.getApplication())
        mPresenter?.login()
    }

    /**
     * Forwards to the two-argument handler, which acts only on its own request code and leaves
     * other codes alone.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to generated function
        onRequestPermissionsResult(requestCode, grantResults)

    }

    override fun isAgreeAgreement(): Boolean = findViewById<CustomCheckBox>(R.id.ccb_login).isChecked

    private fun setAgreementText() {

        val userAgreement = resources.getString(R.string.register_user_agreement_label)
        val privacyPolicy = resources.getString(R.string.register_privacy_policy_label)

        // The text is the lead-in label, the user agreement, the joining character, then the
        // privacy policy, so the privacy label is always last.
        val sourceStr = resources.getString(R.string.login_agreement_label) + userAgreement + "及" + privacyPolicy

        val spannableString = SpannableStringBuilder(sourceStr)

        spannableString.setSpan(
            UserAgreementTextSpan(this),
            sourceStr.indexOf(userAgreement),
            sourceStr.indexOf(userAgreement) + userAgreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The privacy span runs from the first match of its label to the end of the string, which
        // works because that label is appended last.
        spannableString.setSpan(
            PrivacyPolicyTextSpan(this),
            sourceStr.indexOf(privacyPolicy),
            sourceStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        findViewById<AppCompatTextView>(R.id.actv_login_agreement).let {
            it.text = spannableString
            it.movementMethod = LinkMovementMethod.getInstance()
            // Transparent highlight stops a tapped link from flashing a background color.
            it.highlightColor = Color.TRANSPARENT
        }

    }

    /**
     * Opens the agreement screen with type 100, drawn in the accent color without an underline.
     */
    private class UserAgreementTextSpan(val activity: LoginPasswordActivity) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ColorUtils.getResourcesColor(
                activity,
                R.color.text_color_D5462B)//设置文字颜色
            ds.isUnderlineText = false//去掉下划线
        }

        override fun onClick(widget: View) {
            activity.hideSoftKeyboard()

            ARouter.getInstance().build("/app/agreementActivity")
                .withInt("parameter_agreement_type", 100)
                .navigation()
        }
    }

    /**
     * Same as UserAgreementTextSpan, but passes type 101 to the agreement screen.
     */
    private class PrivacyPolicyTextSpan(val activity: LoginPasswordActivity) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ColorUtils.getResourcesColor(
                activity,
                R.color.text_color_D5462B)//设置文字颜色
            ds.isUnderlineText = false//去掉下划线
        }

        override fun onClick(widget: View) {
            activity.hideSoftKeyboard()

            ARouter.getInstance().build("/app/agreementActivity")
                .withInt("parameter_agreement_type", 101)
                .navigation()
        }
    }

}
