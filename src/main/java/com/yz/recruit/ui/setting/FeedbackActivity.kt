/*
 * Collects a feedback message and a phone number for the presenter, which reads them through the
 * content and mobile properties. The submit button hides the keyboard and asks the presenter to
 * post. Warnings arrive as string resource ids. On success the screen shows a message and closes.
 */
package com.yz.recruit.ui.setting

import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.commonlib.view.YzEditText
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.FeedbackContract
import com.yz.recruit.mvp.presenter.FeedbackPresenter
import com.yz.viewlibrary.view.ToolbarNavigationView

class FeedbackActivity : BaseMvpActivity<FeedbackContract.View, FeedbackPresenter>(), FeedbackContract.View {


    /**
     * Reaches the activity only for touches that no child view consumed, so tapping empty space
     * hides the keyboard. The touch is still passed on to super.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }

    override fun createPresenter(): FeedbackPresenter {
        return FeedbackPresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_feedback
    }

    /**
     * Read fresh from the field on each access and trimmed, so input made only of spaces comes
     * back as an empty string.
     */
    override val content: String
        get() {
            return findViewById<YzEditText>(R.id.et_feedback_content)
                    .text.toString().trim()
        }

    override val mobile: String
        get() {
            return findViewById<YzEditText>(R.id.et_feedback_tel)
                    .text.toString().trim()
        }

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, findViewById<View>(R.id.view_top))
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_feedback), "信息反馈")
        findViewById<AppCompatTextView>(R.id.btn_feedback_submit)
                .setOnClickListener {
                    hideSoftKeyboard()
                    // If the presenter is not attached, the call is skipped and nothing is sent.
                    mPresenter?.postFeedback()
                }
    }

    /**
     * msg is a string resource id, not text.
     */
    override fun warn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    override fun onPostFeedbackSuccess() {
        showMsg("反馈成功")
        // The screen closes right after the message is queued, so the message shows over the
        // previous screen.
        finish()
    }

    /**
     * Both fields are handled because either one may hold focus.
     */
    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(this, findViewById<View>(R.id.et_feedback_content))
        SoftKeyboardUtil.hideSoftKeyboard(this, findViewById<View>(R.id.et_feedback_tel))
    }
}
