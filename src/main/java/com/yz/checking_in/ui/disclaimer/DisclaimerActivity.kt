/*
 * Shows a disclaimer built from the stored employee info and lets the user accept or decline it.
 * Agreeing asks the presenter to record it. When the presenter reports back through
 * onAgreeDisclaimer, the screen opens the clocking-in screen with the head image name it was
 * started with, then closes itself. Declining just closes the screen.
 */
package com.yz.checking_in.ui.disclaimer

import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpActivity
import com.yz.checking_in.R
import com.yz.checking_in.api.EmployeeInformationHelp
import com.yz.checking_in.mvp.contract.DisclaimerContract
import com.yz.checking_in.mvp.presenter.DisclaimerPresenter
import kotlinx.android.synthetic.main.activity_disclaimer.*

class DisclaimerActivity : BaseMvpActivity<DisclaimerContract.View, DisclaimerPresenter>(), DisclaimerContract.View {
    // Read once, on first use, from the launching intent; null when the extra or the whole extras
    // bundle is absent.
    private val headImageName: String? by lazy { intent.extras?.getString("headImageName") }

    override fun getLayoutRes(): Int = R.layout.activity_disclaimer

    override fun createPresenter(): DisclaimerPresenter = DisclaimerPresenter()

    override fun createLater() {
        setToolbarNavigationTitle(toolbar_disclaimer, "免责申明")
        initEvent()
        setupDefaultValue()
    }

    override fun onAgreeDisclaimer() {
        jumpMainActivity()
    }

    private fun initEvent() {
        btn_disclaimer_agree.setOnClickListener { mPresenter?.agreeDisclaimer(); }
        btn_disclaimer_disagree.setOnClickListener { finish() }
    }

    private fun setupDefaultValue() {
        val info = EmployeeInformationHelp.getInfo()
        val stringBuilder = StringBuilder()
        stringBuilder.append(resources.getString(R.string.s_blank_label))
        // With no employee info the method stops here, so all three text views keep whatever the
        // layout gives them.
        if (info == null) return
        val accepted = "承诺人：" + info.name
        val date = "日期：" + info.ymd
        stringBuilder.append(info.remark)
        tv_disclaimer_content.text = stringBuilder
        tv_disclaimer_accepted.text = accepted
        tv_disclaimer_date.text = date
    }

    private fun jumpMainActivity() {
        ARouter.getInstance()
                .build("/checkingIn/activity/clockingInActivity")
                .withString("headImageName", headImageName)
                .navigation(this)
        // Finishing after navigating takes this screen off the back stack, so Back does not return
        // to the disclaimer.
        finish()
    }
}
