/*
 * Shows a profile screen whose tappable rows open other screens through ARouter, and runs an
 * attendance flow that needs the user's resume data first. The resume presenter fills
 * mResumeChildData, and an attendance tap is refused until it is set. After that the
 * employee-information presenter fetches the employee record. If the employee is signed (is_yes ==
 * 1), a clock-in check follows, and its result picks the clock-in page or the disclaimer page.
 * Otherwise an invitation dialog is shown, and confirming it sends an agree request that leads to
 * the disclaimer page. Both presenters are attached in createPresenter and detached in onDestroy,
 * and httpRefresh is shared between the dialog and showLoading.
 */
package com.yz.recruit.ui.main.yunnan

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.yfc.MyActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.utils.SPUtils
import com.yz.checking_in.api.EmployeeInformationBean
import com.yz.checking_in.api.EmployeeInformationHelp
import com.yz.checking_in.mvp.contract.EmployeeInformationContract
import com.yz.checking_in.mvp.presenter.EmployeeInformationPresenter
import com.yz.checking_in.ui.alert.AgreeInvitationClockingInDialog
import com.yz.recruit.R
import com.yz.recruit.adapter.ResumeAdapter
import com.yz.recruit.bean.ResumeBean
import com.yz.recruit.bean.ResumeChildData
import com.yz.recruit.mvp.contract.ResumeContract
import com.yz.recruit.mvp.presenter.ResumePresenter

class MineActivityYN : MyActivity() , ResumeContract.View , EmployeeInformationContract.View
{
    private var mResumeChildData: ResumeChildData? = null

    private var mResumePresenter: ResumePresenter? = null

    private var mEmployeeInformationPresenter: EmployeeInformationPresenter? = null

    // One-shot flag: when false, the next showLoading call shows nothing and resets the flag to
    // true.
    private var httpRefresh: Boolean = true

    override fun getLayoutRes(): Int {
        return R.layout.activity_mine_yn
    }

    override fun createLater() {
        super.createLater()
        val sr = findViewById<SwipeRefreshLayout>(R.id.srl)
        // The spinner is hidden after a fixed 1000 ms, not when any request finishes.
        sr.setupDefaultColors().setOnRefreshListener {
            refresh()
            findViewById<SwipeRefreshLayout>(R.id.srl).postDelayed({
                findViewById<SwipeRefreshLayout>(R.id.srl).setRefreshing(false)
            }, 1000)
        }

        showAttendanceBtn(showAttendance())
        findViewById<LinearLayoutCompat>(R.id.llc_attendance).setSignClickListener {
            //判断简历信息是否获取成功
            if (mResumeChildData == null)
            {
                showError("用户信息还未获取到,请稍后")
                return@setSignClickListener
            }

            // The result arrives in onEmployeeInformationSuccess, which decides between the
            // clock-in check and the invitation dialog.
            mEmployeeInformationPresenter?.getEmployeeInformation()
        }

        findViewById<LinearLayoutCompat>(R.id.llc_online_sign_service).setSignClickListener {
            ARouter.getInstance().build("/recruit/activity/mineDeal").navigation()
        }

        findViewById<LinearLayoutCompat>(R.id.llc_feedback).setSignClickListener {
            ARouter.getInstance().build("/recruit/activity/feedback").navigation()
        }

        findViewById<LinearLayoutCompat>(R.id.llc_setting).setSignClickListener {
            ARouter.getInstance().build("/recruit/activity/systemSetting").navigation()
        }

        findViewById<LinearLayoutCompat>(R.id.llc_customer_service).setSignClickListener {
            // Opens the customer-service web page and asks the web screen to attach the login
            // token.
            ARouter.getInstance()
                .build("/app/webActivity")
                .withString("url", "https://www.jobsite.example/index/index/kfUrl?id=0")
                .withBoolean("need_token", true)
                .navigation()
        }

        findViewById<AppCompatImageView>(R.id.aciv_back).setSignClickListener {
            finish()
        }

        refresh()
    }

    override fun isDark(): Boolean {
        return false
    }

    // Both feature presenters use this activity as their view, and the presenter from super is
    // returned unchanged.
    override fun createPresenter(): BasePresenter<BaseModel, BaseContract.View> {
        mResumePresenter = ResumePresenter().apply { attachView(this@MineActivityYN) }
        mEmployeeInformationPresenter = EmployeeInformationPresenter().apply { attachView(this@MineActivityYN) }
        return super.createPresenter()
    }

    // Detaches the two presenters created in createPresenter before the base teardown runs.
    override fun onDestroy() {
        mResumePresenter?.detachView()
        mEmployeeInformationPresenter?.detachView()
        super.onDestroy()
    }

    // For example, after the invitation dialog sets httpRefresh to false, the agree request's
    // loading call is skipped once and the flag returns to true, so later requests show loading
    // again.
    override fun showLoading() {
        if (httpRefresh){
            super.showLoading()
        } else {
            httpRefresh = true
        }
    }

    //根据是否同意免责声明跳转打卡页面或免责声明页面
    override fun onDetectionIsCardSuccess() {
        // A missing info object or a null isDisclaimer becomes -1, which routes to the disclaimer
        // page.
        jumpClockingModel(EmployeeInformationHelp.getInfo()?.isDisclaimer ?: -1)
    }

    //同意邀请请求成功跳转考勤
    override fun onAgreeInvitationSuccess() {
        jumpClockingModel()
    }

    override fun onEmployeeInformationSuccess(info: EmployeeInformationBean) {
        //已签约则检测打卡,未签约显示同意邀请弹窗
        if (info.is_yes == 1){
            // Posting queues the check on the main thread after the current UI work instead of
            // running it inside this callback.
            findViewById<CardView>(R.id.cv_attendance).post {
                mEmployeeInformationPresenter?.httpDetectionIsCard()
            }
        } else {
            //弹窗显示公司名字和姓名,点击同意后请求同意邀请
            showAgreeInvitationClockingIn(info.companyName ?: "", info.name ?: "")
        }
    }

    // Returns -1 while no resume has been loaded.
    override fun getResumeId(): Int = mResumeChildData?.id ?: -1

    override fun onGetResumeSuccess(data: ResumeBean) {
        // The attendance tap checks this field before it requests employee information.
        mResumeChildData = data.data
    }

    override fun onNeatenPreviewResumeList(list: MutableList<ResumeAdapter.Bean>) {
    }

    override fun onNeatenEditResumeList(list: MutableList<ResumeAdapter.Bean>) {
    }

    override fun onUploadResumeVideoSuccess() {
    }

    override fun onRefreshResumeSuccess() {
    }

    //考勤入口始终隐藏,isShowing 暂不使用
    private fun showAttendanceBtn(isShowing: Boolean) {
        findViewById<CardView>(R.id.cv_attendance).visibility = View.GONE
    }


    private fun showAgreeInvitationClockingIn(companyName: String, name: String) {
        AgreeInvitationClockingInDialog.show(supportFragmentManager,companyName,name){
            // Cleared just before the agree request so that its loading indicator is skipped.
            httpRefresh = false
            mEmployeeInformationPresenter?.httpAgreeInvitation()
        }
    }

    // Only agreeBook == 1 opens the clock-in page, and any other value, including the default -1,
    // opens the disclaimer page. The head image name comes from the resume and may be null.
    private fun jumpClockingModel(agreeBook: Int = -1) {
        val url = if (agreeBook == 1) "/checkingIn/activity/clockingInActivity"
        else "/checkingIn/activity/disclaimerActivity"
        ARouter.getInstance().build(url)
            .withString("headImageName", mResumeChildData?.imgName)
            .navigation()
    }

    // Runs the base refresh handling, then this screen's own refresh.
    override fun onNeedRefresh() {
        super.onNeedRefresh()
        refresh()
    }

    private fun refresh() {
    }

    companion object {
        private const val ATTENDANCE_KEY = "attendance_key"
        /**
         * If the stored value is not a Boolean, the safe cast turns it into false.
         */
        private fun showAttendance(): Boolean = SPUtils.get(ATTENDANCE_KEY, false) as? Boolean ?: false
        private fun setAttendance(show: Boolean) {
            SPUtils.put(ATTENDANCE_KEY,show)
        }
    }
}
