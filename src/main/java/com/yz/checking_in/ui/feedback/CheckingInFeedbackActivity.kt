/*
 * Lets the user write feedback on one clock-in record and submit it through the presenter.
 * createLater sets the toolbar, wires the submit button and reads the record ID from the intent
 * extras. The presenter reads the input back through msg and clockInId, then calls warn or
 * onSubmitSuccess on this view.
 */
package com.yz.checking_in.ui.feedback

import android.view.MotionEvent
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.checking_in.R
import com.yz.checking_in.mvp.contract.CheckingInFeedbackContract
import com.yz.checking_in.mvp.presenter.CheckingInFeedbackPresenter
import kotlinx.android.synthetic.main.activity_checking_in_feedback.*

class CheckingInFeedbackActivity : BaseMvpActivity<CheckingInFeedbackContract.View, CheckingInFeedbackPresenter>(),
	CheckingInFeedbackContract.View {

	/**
	 * 打卡信息ID
	 */
	private var mClockInId = -1

	// Touches the activity receives, such as taps outside the input, close the keyboard first.
	override fun onTouchEvent(event: MotionEvent?): Boolean {
		hideSoftKeyboard()
		return super.onTouchEvent(event)
	}

	override fun createPresenter(): CheckingInFeedbackPresenter = CheckingInFeedbackPresenter()

	override fun createLater() {
		setToolbarNavigationTitle(toolbar_checking_in_feedback, "考勤反馈")
		initEvent()

		val bundle = intent.extras
		if (bundle != null) {
			// Stays -1 when the extra is missing.
			mClockInId = bundle.getInt(Config.parameters_clock_in_id, -1)
		}
	}

	override fun getLayoutRes(): Int = R.layout.activity_checking_in_feedback

	// Trimmed, so input of only spaces reaches the presenter as an empty string.
	override val msg: String get() = et_checking_in_feedback.text.toString().trim()

	override val clockInId: Int get() = mClockInId

	override fun warn(msg: Int) {
		showMsg(resources.getString(msg))
	}

	override fun onSubmitSuccess() {
		showMsg("反馈成功")
		// Closing the screen after success keeps the same feedback from being sent twice.
		finish()
	}

	private fun initEvent() {
		btn_checking_in_feedback_submit.setOnClickListener {

			hideSoftKeyboard()

			mPresenter?.httpSubmit()
		}
	}

	/**
	 * 隐藏键盘
	 */
	private fun hideSoftKeyboard() {
		SoftKeyboardUtil.hideSoftKeyboard(this, et_checking_in_feedback)
	}

	object Config {
		const val parameters_clock_in_id = "parameters_clock_in_id"
	}

}
