/*
 * Screen where the user enters and confirms a new password, with the work delegated to
 * ChangePasswordPresenter. The view exposes the trimmed text of both fields through newPassword
 * and affirmPassword. Tapping save hides the keyboard and calls changePassword on the presenter.
 * Results come back through warn, which shows a string resource, or through
 * onChangePasswordSuccess, which shows a message and closes the screen.
 */
package com.yz.recruit.ui.login

import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.commonlib.view.RightButtonEditText
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.ChangePasswordContract
import com.yz.recruit.mvp.presenter.ChangePasswordPresenter
import com.yz.viewlibrary.view.ToolbarNavigationView

/**
 * 修改密码
 */
class ChangePasswordActivity : BaseMvpActivity<ChangePasswordContract.View, ChangePasswordPresenter>(), ChangePasswordContract.View {

    override fun createPresenter(): ChangePasswordPresenter {
        return ChangePasswordPresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_change_password
    }

    /**
     * Read from the field on every access rather than cached, with leading and trailing spaces
     * trimmed.
     */
    override val newPassword: String get() {
        return findViewById<RightButtonEditText>(R.id.et_change_password_new).text.toString().trim()
    }

    override val affirmPassword: String get() {
        return findViewById<RightButtonEditText>(R.id.et_change_password_affirm).text.toString().trim()
    }

    /**
     * Touches that no child view consumes reach here, so tapping empty space closes the keyboard.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, findViewById(R.id.view_top))

        //设置标题
        setToolbarNavigationTitle(findViewById<View>(R.id.toolbar_change_password) as ToolbarNavigationView, "修改密码")

        //保存按钮点击事件
        findViewById<AppCompatTextView>(R.id.btn_change_password_save).setOnClickListener {
            hideSoftKeyboard()
            // mPresenter is nullable; if it is null, the tap only hides the keyboard.
            mPresenter?.changePassword()
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied in onResume so the dark status-bar text is set again each time the screen
        // returns to the foreground.
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun warn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    override fun onChangePasswordSuccess() {
        showMsg("修改成功")
        finish()
    }

    /**
     * Both fields are passed because focus may be in either one.
     */
    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(this, findViewById(R.id.et_change_password_new))
        SoftKeyboardUtil.hideSoftKeyboard(this, findViewById(R.id.et_change_password_affirm))
    }
}
