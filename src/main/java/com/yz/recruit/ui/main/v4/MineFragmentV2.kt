/*
 * Runs the "mine" screen: an attendance entry card plus feedback, settings and customer service
 * links, acting as the view for a resume presenter and an employee information presenter.
 * createPresenter attaches both presenters, and createLater wires the clicks and calls refresh.
 * refresh loads the resume and decides whether the attendance card is shown, saving that choice in
 * SPUtils so the next view starts from it. Tapping attendance needs the resume first, then fetches
 * employee information and either checks the card or shows the invitation dialog, and finally
 * routes to the clock-in or disclaimer screen.
 */
package com.yz.recruit.ui.main.v4

import android.view.View
import androidx.cardview.widget.CardView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.yfc.FailedListener
import com.yz.baselib.base.yfc.MyFragment
import com.yz.baselib.ext.httpResult
import com.yz.baselib.ext.loge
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

/**
 * 我的
 */
class MineFragmentV2() : MyFragment(), ResumeContract.View, EmployeeInformationContract.View {

    /**
     * Attached in createPresenter and set to null in onDestroyView, so calls after the view is
     * gone become no-ops through the safe calls.
     */
    private var mResumePresenter: ResumePresenter? = null
    /**
     * Stays null until onGetResumeSuccess. The attendance click refuses to go on while it is null,
     * and its id and imgName feed getResumeId and jumpClockingModel.
     */
    private var mResumeChildData: ResumeChildData? = null//简历
    private var mEmployeeInformationPresenter: EmployeeInformationPresenter? = null
    /**
     * One-shot switch: set to false just before a request, so the next showLoading call is
     * swallowed and sets it back to true. Later calls show the loader normally.
     */
    private var httpRefresh = true//判断是否网络请求的Loading加载

    override fun getLayoutRes(): Int = R.layout.fragment_mine_v2

    /**
     * Both named presenters are built and attached to this view before the base presenter from
     * super is returned. The fields keep them so onDestroyView can detach them.
     */
    override fun createPresenter(): BasePresenter<BaseModel, BaseContract.View> =
            ResumePresenter().also { mResumePresenter = it }.let {
                it.attachView(this)
                EmployeeInformationPresenter().also { employeeInformation ->
                    mEmployeeInformationPresenter = employeeInformation
                }.let { emp ->
                    emp.attachView(this)
                }
                super.createPresenter()
            }

    override fun createLater() {
        // The spinner is cleared after 1000 ms whether or not the requests have finished. The
        // delayed block uses view? because the view may be destroyed by then.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).setupDefaultColors()
                .setOnRefreshListener {
                    refresh()
                    //延时结束刷新状态
                    requireView().findViewById<SwipeRefreshLayout>(R.id.srl).postDelayed(
                            {
                                view?.findViewById<SwipeRefreshLayout>(R.id.srl)?.isRefreshing = false
                            }, 1000
                    )
                }
        // Starts from the last saved visibility, until refresh's network result overrides it.
        showAttendanceBtn(showAttendance())
        requireView().findViewById<View>(R.id.llc_attendance)
                .setSignClickListener {
                    if (mResumeChildData == null) {
                        showError("用户信息还未获取到,请稍后")
                    } else {
                        mEmployeeInformationPresenter?.getEmployeeInformation()
                    }
                }
        requireView().findViewById<View>(R.id.llc_feedback)
                .setSignClickListener {
                    ARouter.getInstance().build("/recruit/activity/feedback").navigation()
                }
        requireView().findViewById<View>(R.id.llc_setting)
                .setSignClickListener {
                    ARouter.getInstance().build("/recruit/activity/systemSetting").navigation()
                }
        //客服中心
        requireView().findViewById<View>(R.id.llc_customer_service)
                .setSignClickListener {
                    ARouter.getInstance().build("/app/webActivity")
                            .withString(
                                    "url",
                                    "https://www.kefu.example/index/index/kfUrl?id=0"
                            )
                            .withBoolean("need_token", true)
                            .navigation()
                }

        refresh()
    }

    /**
     * Reloads the resume and the attendance card visibility; it runs on first creation, on
     * pull-to-refresh and on onNeedRefresh.
     */
    private fun refresh() {
        // Hides the loader only for the first showLoading that follows, meant for the resume
        // request.
        httpRefresh = false
        mResumePresenter?.getResume()
        // Calls the model directly, so the result lands in the lambda below rather than going
        // through the presenter's getEmployeeInformation. On a failed request the card is hidden.
        mEmployeeInformationPresenter?.mModel?.getEmployeeInformation()?.httpResult(mEmployeeInformationPresenter?.mModel,mEmployeeInformationPresenter?.mView,false,object :FailedListener(){
            override fun onError(code: Int, msg: String?, error: Throwable?) {
                super.onError(code, msg, error)
                showAttendanceBtn(false)
            }
        }){
            try {
                // isDisclaimer 2 always shows the card. Otherwise iSstatus 2 hides it and any
                // other value shows it. For example, isDisclaimer 1 with iSstatus 2 gives a hidden
                // card. Any exception while reading the data also hides it.
                if (it.data.isDisclaimer==2){
                    showAttendanceBtn(true)
                }else{
                    if (it.data.iSstatus==2){
                        showAttendanceBtn(false)
                    }else{
                        showAttendanceBtn(true)
                    }
                }
            }catch (e:Exception){
                e.loge()
                showAttendanceBtn(false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mResumePresenter?.detachView()
        mResumePresenter = null
        mEmployeeInformationPresenter?.detachView()
        mEmployeeInformationPresenter = null
    }

    //--------------------------------MVP-----------------------------------

    override fun showLoading() {
        if (httpRefresh) {
            super.showLoading()
        } else {
            httpRefresh = true
        }
    }

    /**
     * Uses the cached employee info. If it is missing, -1 is passed, which routes to the
     * disclaimer screen.
     */
    override fun onDetectionIsCardSuccess() {
        val info = EmployeeInformationHelp.getInfo()
        val agreeBook = info?.isDisclaimer ?: -1
        jumpClockingModel(agreeBook)
    }

    override fun onAgreeInvitationSuccess() {
        // With the default -1 this always opens the disclaimer screen after an invitation is
        // accepted.
        jumpClockingModel()
    }

    override fun onEmployeeInformationSuccess(info: EmployeeInformationBean) {
        // is_yes 1 means already an employee. The card check is posted to the card view's queue
        // instead of running inline.
        if (info.is_yes == 1) {
            //已是员工转自己的考勤
            requireView().findViewById<CardView>(R.id.cv_attendance).post {
                mEmployeeInformationPresenter?.httpDetectionIsCard()
            }
        } else {
            //还不是员工,先同意邀请
            showAgreeInvitationClockingIn(
                info.companyName ?: "",
                info.name ?: "",
            )
        }
    }

    override fun onNeedRefresh() {
        super.onNeedRefresh()
        refresh()
    }

    /**
     * -1 while the resume has not been loaded.
     */
    override fun getResumeId(): Int = mResumeChildData?.id ?: -1

    override fun onRefreshResumeSuccess() {
    }

    override fun onUploadResumeVideoSuccess() {
    }

    override fun onGetResumeSuccess(data: ResumeBean) {
        mResumeChildData = data.data
    }

    override fun onNeatenEditResumeList(list: MutableList<ResumeAdapter.Bean>) {
    }

    override fun onNeatenPreviewResumeList(list: MutableList<ResumeAdapter.Bean>) {
    }

    private fun showAgreeInvitationClockingIn(companyName: String, name: String) {
        AgreeInvitationClockingInDialog.show(
            childFragmentManager,
            companyName = companyName,
            beInvitedName = name
        ) {
            // Suppresses the loader for the agree-invitation request.
            httpRefresh = false
            mEmployeeInformationPresenter?.httpAgreeInvitation()
        }
    }

    private fun jumpClockingModel(agreeBook: Int = -1) {
        // Only agreeBook 1 reaches clocking in; any other value, including -1, goes to the
        // disclaimer screen.
        val routerPath = if (agreeBook == 1) {
            "/checkingIn/activity/clockingInActivity"
        } else {
            "/checkingIn/activity/disclaimerActivity"
        }
        ARouter.getInstance().build(routerPath)
                .withString("headImageName", mResumeChildData?.imgName)
                .navigation(context)
    }

    private fun showAttendanceBtn(isShowing: Boolean) {
        requireView().findViewById<CardView>(R.id.cv_attendance)
            .visibility = if (isShowing) View.VISIBLE else View.GONE
        // Saves the visibility so showAttendance restores it the next time createLater runs.
        setAttendance(isShowing)
    }

    companion object {
        private const val ATTENDANCE_KEY = "attendance_key"

        /**
         * A stored value that is missing or not a Boolean reads as false.
         */
        private fun showAttendance(): Boolean =
            (SPUtils.get(ATTENDANCE_KEY, false) as? Boolean) ?: false

        private fun setAttendance(show: Boolean) = SPUtils.put(ATTENDANCE_KEY, show)
    }

}
