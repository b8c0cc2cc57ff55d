/*
 * Drives the "mine" profile tab of the recruit module: a header with the resume summary, three
 * counters, and two route grids (apply-manage and special services). It is the view for
 * MinePresenter, which the base class gets from createPresenter, plus five more presenters created
 * and attached there and detached in onDestroyView. refresh() starts four independent requests
 * (resume, user info, activity status, employee information), and their callbacks fill the header,
 * the counters and the special-services grid. createLater sets up the views and clears init, so
 * the next onResume calls refresh once; a JobCollectSuccess event clears init again. The shared
 * httpRefresh flag picks the loading style: user actions set it false before a request so the base
 * loading shows, and hideLoading sets it back to true, which means the swipe spinner.
 */
package com.yz.recruit.ui.main.fragment

import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.api.ActivityBean
import com.yz.baselib.api.UserInfo
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.base.yfc.FailedListener
import com.yz.baselib.ext.httpResult
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.ext.showToast
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.checking_in.api.EmployeeInformationBean
import com.yz.checking_in.api.EmployeeInformationHelp
import com.yz.checking_in.mvp.contract.EmployeeInformationContract
import com.yz.checking_in.mvp.presenter.EmployeeInformationPresenter
import com.yz.checking_in.ui.alert.AgreeInvitationClockingInDialog
import com.yz.commonlib.dialog.IosAlertViewDialogFragment
import com.yz.commonlib.mvp.contract.ActivityOpenContract
import com.yz.commonlib.mvp.presenter.ActivityOpenPresenter
import com.yz.labour.api.LabourContractorInfoBean
import com.yz.labour.mvp.contract.LabourContractorInfoContract
import com.yz.labour.mvp.presenter.LabourContractorInfoPresenter
import com.yz.labour.single.LabourContractorInfoHelp
import com.yz.realmelibrary.RealmUtils
import com.yz.realmelibrary.bean.ConfigurationChildBean
import com.yz.recruit.R
import com.yz.recruit.adapter.ResumeAdapter
import com.yz.recruit.bean.ResumeBean
import com.yz.recruit.bean.ResumeChildData
import com.yz.recruit.bean.ResumeChildPar
import com.yz.recruit.bus.GoMainResumeBus
import com.yz.recruit.bus.JobCollectSuccess
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.help.ResumeHelp
import com.yz.recruit.mvp.contract.MineContract
import com.yz.recruit.mvp.contract.ResumeContract
import com.yz.recruit.mvp.contract.UserInfoContract
import com.yz.recruit.mvp.presenter.MinePresenter
import com.yz.recruit.mvp.presenter.ResumePresenter
import com.yz.recruit.mvp.presenter.UserInfoPresenter
import com.yz.recruit.ui.main.utils.MineUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的
 */
class MineFragment : BaseMvpFragment<MineContract.View, MinePresenter>(), MineContract.View, ResumeContract.View,
    UserInfoContract.View, EmployeeInformationContract.View, LabourContractorInfoContract.View, ActivityOpenContract.View {



    /**
     * Enabled because eventJobCollectSuccess at the end of the class subscribes to EventBus
     * events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Realm is enabled because listSex reads the sex option list through
     * getRealmManager().localInstance.
     */
    override fun useRealm(): Boolean {
        return true
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_recruit_mine
    }

    /**
     * When false, the next onResume calls refresh() and sets it to true; createLater and
     * eventJobCollectSuccess set it back to false.
     */
    private var init = false

    /**
     * Makes the status-bar immersion run only on the first afterLayout of this fragment instance,
     * not again for later layouts.
     */
    private var isFirst = true

    private lateinit var mUtil: MineUtil

    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout

    private var mApplyManageAdapter: MineUtil.ApplyManageAdapter? = null

    private var mSpecialServicesAdapter: MineUtil.SpecialServicesAdapter? = null

    /**
     * Read from the local Realm on first use in setInfoValue, then kept for the life of the
     * fragment instance.
     */
    private val listSex: List<ConfigurationChildBean> by lazy {
        RealmUtils.getSexList(getRealmManager().localInstance)
    }

    //简历信息
    private var mResumeChildData: ResumeChildData? = null

    private var mResumePresenter: ResumePresenter? = null

    private var mUserInfoPresenter: UserInfoPresenter? = null

    private var mEmployeeInformationPresenter: EmployeeInformationPresenter? = null

    private var mLabourInfoPresenter: LabourContractorInfoPresenter? = null

    //true为刷新请求
    private var httpRefresh = true

    private var mActivityOpenPresenter: ActivityOpenPresenter? = null

    /**
     * Stays false until onGetActivityIsOpen reports; until then, tapping the recommend-award item
     * only shows a toast.
     */
    private var isActivityOpen = false

    /**
     * The four calls are not ordered against each other; each result arrives in its own callback.
     * checkSign goes through the model directly rather than through a view callback.
     */
    private fun refresh() {
        mResumePresenter?.getResume()
        mUserInfoPresenter?.getUserInfo(false)
        mActivityOpenPresenter?.httpGetActivityIsOpen()
        checkSign()
    }

    /**
     * 检测签到
     */
    private fun checkSign(){
        // Runs without a loading indicator. Any request error hides the sign entry. On success,
        // isDisclaimer == 2 shows it first; otherwise iSstatus == 2 hides it, and any other value
        // shows it. For example, isDisclaimer 1 with iSstatus 2 hides the entry. Null data throws
        // inside the try and also hides it.
        mEmployeeInformationPresenter?.mModel?.getEmployeeInformation()?.httpResult(mEmployeeInformationPresenter?.mModel,mEmployeeInformationPresenter?.mView,
            isShowLoading = false,
            failedListener = object : FailedListener(){
                override fun onError(errorCode: Int, errorMsg: String?, error: Throwable?) {
                    super.onError(errorCode, errorMsg, error)
                    showSignBtn(false)
                }
            }){
            try {
                when {
                    it.data!!.isDisclaimer == 2 -> showSignBtn(true)
                    it.data!!.iSstatus == 2 -> showSignBtn(false)
                    else -> showSignBtn(true)
                }
            } catch (e: Exception) {
                loge(e)
                showSignBtn(false)
            }
        }
    }

    /**
     * The section is shown here because initRecycler hides it. The clock-in route is removed from
     * the list only when isShow is false, and the list is then pushed to the adapter.
     */
    private fun showSignBtn(isShow: Boolean){
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_recruit_mine_special_services).visibility = View.VISIBLE
        val specialServicesDataList = mUtil.getSpecialServicesDataList()
        if (!isShow) {
            specialServicesDataList.find { it.routePath == "/checkingIn/activity/clockingInActivity" }
                ?.let { specialServicesDataList.remove(it) }
        }
        mSpecialServicesAdapter?.setNewData(specialServicesDataList)
    }

    /**
     * Presenters are detached before the view goes away. Nulling both adapters makes initRecycler
     * build new ones for the next view, instead of reusing adapters bound to the destroyed
     * RecyclerViews.
     */
    override fun onDestroyView() {
        mResumePresenter?.detachView()
        mUserInfoPresenter?.detachView()
        mEmployeeInformationPresenter?.detachView()
        mLabourInfoPresenter?.detachView()
        mActivityOpenPresenter?.detachView()
        mApplyManageAdapter = null
        mSpecialServicesAdapter = null
        super.onDestroyView()
    }

    /**
     * The five extra presenters are built and attached to this view here, so they exist before
     * createLater and onResume use them; only MinePresenter is returned to the base class.
     */
    override fun createPresenter(): MinePresenter {
        mResumePresenter = ResumePresenter().also { it.attachView(this) }
        mUserInfoPresenter = UserInfoPresenter().also { it.attachView(this) }
        mEmployeeInformationPresenter = EmployeeInformationPresenter().also { it.attachView(this) }
        mLabourInfoPresenter = LabourContractorInfoPresenter().also { it.attachView(this) }
        mActivityOpenPresenter = ActivityOpenPresenter().also { it.attachView(this) }
        return MinePresenter()
    }

    override fun afterLayout() {
        super.afterLayout()
        if (isFirst) {
            // Immersion is applied with the header background view, using requireView, so it needs
            // the layout to be present.
            MyStatusBarUtil.tryImmersion(
                requireActivity(),
                requireView().findViewById<View>(R.id.v_recruit_mine_head_bg)
            )
            isFirst = false
        }
    }

    /**
     * Order matters: mUtil must exist before initRecycler, and the swipe layout must be bound
     * before any request calls showLoading or hideLoading.
     */
    override fun createLater() {
        init = false
        mUtil = MineUtil()
        initSwipeRefreshLayout()
        initRecycler()
        initEvent()
        setupDefault()
    }

    /**
     * refresh runs once per init cycle, not on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (!init) {
            refresh()
            init = true
        }
    }

    override fun showFragment() {
        // Nothing is done once a resume has been loaded. Otherwise, after 100 ms it runs the same
        // path as a pull-to-refresh and asks for user info again.
        if (mResumeChildData != null) return
        Handler().postDelayed({
            // Guards against the tab being shown before createLater has bound the lateinit swipe
            // layout.
            if (!::mSwipeRefreshLayout.isInitialized) return@postDelayed
            mOnRefreshListener.onRefresh()
            mUserInfoPresenter?.getUserInfo(false)

        }, 100)
    }

    override fun getResumeId(): Int {
        // Returns -1 while no resume is loaded.
        return mResumeChildData?.id ?: return -1
    }

    override fun onNeatenPreviewResumeList(list: MutableList<ResumeAdapter.Bean>) {}

    override fun onNeatenEditResumeList(list: MutableList<ResumeAdapter.Bean>) {}

    override fun onUploadResumeVideoSuccess() {}

    override fun onChangeWorkFindStateSuccess() {
        // The update is broadcast first, then the resume refresh runs with the swipe-spinner
        // loading style.
        EventBus.getDefault().post(ResumeUpdateSuccess())
        httpRefresh = true
        mResumePresenter?.refreshResume()
    }

    override fun onGetResumeSuccess(data: ResumeBean) {
        mResumeChildData = data.data
        setInfoValue()
        // par is asserted non-null, so a response without it throws here after the header has
        // already been filled.
        setResumeParValue(data.par!!)
    }

    override fun onRefreshResumeSuccess() {
        showMsg("刷新成功")
    }

    override fun onGetUserInfoSuccess(info: UserInfo) {
        setRecentlyJobText(info)
    }

    override fun onAgreeInvitationSuccess() {
        jumpClockingModel()
    }

    override fun onDetectionIsCardSuccess() {
        // Uses the cached isDisclaimer value; a missing value becomes -1, so jumpClockingModel
        // opens the disclaimer page.
        jumpClockingModel(EmployeeInformationHelp.getInfo()?.isDisclaimer ?: -1)
    }

    override fun onEmployeeInformationSuccess(info: EmployeeInformationBean) {
        // is_yes == 1 means the invitation is already accepted: the card check is posted to the
        // swipe layout's queue with base loading. Otherwise the accept-invitation dialog opens,
        // with null company or name shown as empty text.
        if (info.is_yes == 1) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_recruit_mine).post{
                httpRefresh = false
                mEmployeeInformationPresenter?.httpDetectionIsCard()
            }
        } else {
            showAgreeInvitationClockingIn(info.companyName ?: "", info.name ?: "")
        }
    }

    override fun getLabourContractorInfoSuccess(data: LabourContractorInfoBean) {
        // Only a user-started request continues into jumpLabour, which then checks
        // LabourContractorInfoHelp again.
        if (mLabourInfoPresenter?.isInitiativeRequest == true) jumpLabour()
    }

    override fun onGetActivityIsOpen(activityBean: ActivityBean) {
        isActivityOpen = activityBean.isActivity
    }

    override fun onNeedRefresh() {
        super.onNeedRefresh()
        // Runs the same four requests as a pull-to-refresh.
        refresh()
    }

    override fun showLoading() {
        // When httpRefresh is true, the swipe spinner stands in for the base loading UI. This
        // needs mSwipeRefreshLayout to be initialized, or the lateinit access throws.
        if (httpRefresh) {
            if (!mSwipeRefreshLayout.isRefreshing) mSwipeRefreshLayout.isRefreshing = true
        } else {
            super.showLoading()
        }

    }

    override fun hideLoading() {
        // Both indicators are cleared, and httpRefresh is reset so the next request defaults to
        // the spinner.
        super.hideLoading()
        if (mSwipeRefreshLayout.isRefreshing) mSwipeRefreshLayout.isRefreshing = false
        httpRefresh = true
    }

    /**
     * Lazy, so the pull gesture and showFragment share one listener instance.
     */
    private val mOnRefreshListener by lazy {
        SwipeRefreshLayout.OnRefreshListener { refresh() }
    }

    private fun initSwipeRefreshLayout() {
        // If rootView is null, the lateinit field stays unset and the next line throws.
        rootView?.let { mSwipeRefreshLayout = it.findViewById(R.id.srl_recruit_mine) }
        mSwipeRefreshLayout.setupDefaultColors()
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener)

    }

    /**
     * Both grids use four columns with nested scrolling off. If an apply-manage adapter survives,
     * it only gets fresh data and keeps its existing click listener.
     */
    private fun initRecycler() {
        //apply manage adapter
        if (mApplyManageAdapter == null) {
            mApplyManageAdapter = mUtil.getApplyManageAdapter()
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_recruit_mine_apply_manage)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4, RecyclerView.VERTICAL, false)
            recyclerView.adapter = mApplyManageAdapter
            mApplyManageAdapter?.setOnItemClickListener { _, _, position ->
                val item = mApplyManageAdapter?.getItem(position) ?: return@setOnItemClickListener
                jumpActivity(item.routePath)
            }
        } else {
            mApplyManageAdapter?.setNewData(mUtil.getApplyManageDataList())
        }


        // Stays hidden until showSignBtn runs after the check-in status result.
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_recruit_mine_special_services).visibility = View.GONE
        //special services adapter
        if (mSpecialServicesAdapter == null) {
            // Created empty; its items come only from showSignBtn.
            mSpecialServicesAdapter = mUtil.getSpecialServicesAdapterWithoutData()
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_recruit_mine_special_services)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4, RecyclerView.VERTICAL, false)
            recyclerView.adapter = mSpecialServicesAdapter
            mSpecialServicesAdapter?.setOnItemClickListener { _, _, position ->
                val item = mSpecialServicesAdapter?.getItem(position) ?: return@setOnItemClickListener
                // Three routes get special handling and return early; any other route falls
                // through to jumpActivity.
                when (item.routePath) {
                    "/checkingIn/activity/clockingInActivity" -> { //签到
                        // The check-in flow needs the resume loaded, since jumpClockingModel later
                        // passes its image name.
                        if (mResumeChildData == null) {
                            showError("用户信息还未获取到,请稍后")
                            return@setOnItemClickListener
                        }
                        // Base loading is used here; the result arrives in
                        // onEmployeeInformationSuccess.
                        httpRefresh = false
                        mEmployeeInformationPresenter?.getEmployeeInformation()
                        return@setOnItemClickListener
                    }
                    "/labour/activity/labourMain" -> { //劳务
                        jumpLabour()
                        return@setOnItemClickListener
                    }
                    "/app/recommendAward" -> {
                        // Depends on the last onGetActivityIsOpen result; the route gets a fixed
                        // type extra naming the main entry point.
                        if (isActivityOpen) {
                            ARouter.getInstance().build(item.routePath)
                                .withString("with_recommend_award_type", "with_recommend_award_type_main")
                                .navigation(context)
                        } else {
                            showToast("活动已结束")
                        }
                        return@setOnItemClickListener
                    }
                }

                jumpActivity(item.routePath)
            }
        }
    }

    private fun initEvent() {
        requireView().findViewById<View>(R.id.btn_recruit_mine_setting).setSignClickListener {//设置
            jumpActivity("/recruit/activity/systemSetting")
        }
        requireView().findViewById<View>(R.id.iv_recruit_mine_head).setSignClickListener {//头像/信息
            // The edit page receives the whole loaded resume, so the click is refused until it
            // exists.
            if (mResumeChildData == null) {
                showMsg("还未获取到简历信息,请稍后..")
                return@setSignClickListener
            }
            jumpUpdateRealmDatum(mResumeChildData)
        }
        requireView().findViewById<View>(R.id.ll_recruit_mine_who_is_look).setSignClickListener {//超多少人看过
            jumpActivity("/recruit/activity/haveSeenMine")
        }
        requireView().findViewById<View>(R.id.ll_recruit_mine_job_collect).setSignClickListener {//职位收藏
            jumpActivity("/recruit/activity/jobCollect")
        }
        requireView().findViewById<View>(R.id.ll_recruit_mine_browsing_history).setSignClickListener {//浏览记录
            jumpActivity("/recruit/activity/browsingHistory ")
        }
        // Three gates apply in order: the resume must be loaded, it must be complete enough
        // (isRefreshResume), and workFindState 4 opens the change-state dialog instead of
        // refreshing.
        requireView().findViewById<AppCompatTextView>(R.id.btn_recruit_mine_refresh_resume).setOnClickListener {//刷新简历
            if (mResumeChildData == null) {
                showMsg("还未获取到简历信息,请稍后..")
            } else {
                if (isRefreshResume()) {
                    if (isShowChangeWorkStateDialog(mResumeChildData!!.workFindState)) {//检查求职状态，如果是事业稳定中，需要更改状态
                        showChangeWorkStateDialog()
                    } else {
                        mResumePresenter?.refreshResume()
                    }
                } else {
                    showMsg("请先完善简历")
                }
            }
        }
    }

    private fun setupDefault() {
        // Counters start at 0 until onGetResumeSuccess supplies the real values.
        setWhoIsLookNumberText(0)
        setJobCollectNumberText(0)
        setBrowsingHistoryNumberText(0)
    }

    private fun setWhoIsLookNumberText(number: Int) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_recruit_mine_who_is_look_number).text = number.toString()
    }

    private fun setJobCollectNumberText(number: Int) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_recruit_mine_job_collect_number).text = number.toString()
    }

    private fun setBrowsingHistoryNumberText(number: Int) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_recruit_mine_browsing_history_number).text =
            number.toString()
    }

    /**
     * Builds the header. For example, proCount 65 gives the text 简历:65%. The info line joins a
     * matching sex label, the age from the birthday and the city, putting " | " only between
     * present parts: a resume with no matching sex and no birthday shows just the city.
     */
    private fun setInfoValue() {
        if (mResumeChildData == null) return


        val progress = StringBuilder().append("简历:").append(mResumeChildData!!.proCount).append("%")
        //name
        requireView().findViewById<AppCompatTextView>(R.id.tv_recruit_mine_name)?.let {
            it.text = mResumeChildData!!.name
        }
        //progress
        requireView().findViewById<AppCompatTextView>(R.id.tv_recruit_mine_resume_progress).text = progress.toString()
        //head
        val imgName = mResumeChildData!!.imgName
        // The avatar loads only when imgName is non-null; the default male drawable covers
        // placeholder, error and fallback.
        if (imgName != null) {
            requireView().findViewById<AppCompatImageView>(R.id.iv_recruit_mine_head)?.let { head ->
                head.glideCircleCropLoader(
                    fragment = this@MineFragment,
                    url = imgName,
                    placeholder = R.mipmap.iv_sex_man_default,
                    error = R.mipmap.iv_sex_man_default,
                    fallback = R.mipmap.iv_sex_man_default
                )
            }
        }
        val info = StringBuilder()
        listSex.forEach {
            if (it.id == mResumeChildData!!.sex) {
                info.append(it.msg)
            }
        }
        if (mResumeChildData!!.birthday != null) {
            if (info.isNotEmpty()) info.append(" | ")
            info.append(ResumeHelp.getAge(mResumeChildData!!.birthday!!).toString()).append("岁")
        }
        if (mResumeChildData!!.cityName != null) {
            if (info.isNotEmpty()) info.append(" | ")
            info.append(mResumeChildData!!.cityName)
        }

        requireView().findViewById<AppCompatTextView>(R.id.tv_recruit_mine_info)?.let {
            it.text = info
        }
    }

    private fun setResumeParValue(bean: ResumeChildPar) {
        // Maps lookCount, followCount and historyCount to the viewed, collected and history
        // counters.
        setWhoIsLookNumberText(bean.lookCount)
        setJobCollectNumberText(bean.followCount)
        setBrowsingHistoryNumberText(bean.historyCount)
    }

    private fun setRecentlyJobText(bean: UserInfo) {
        // The separator is added only when the job name produced text.
        val str = StringBuffer()
        str.append(bean.jobName)
        if (str.isNotEmpty()) str.append(" | ")
        str.append(bean.companyName)

    }

    /**
     * 事业稳定中
     */
    private fun isShowChangeWorkStateDialog(workFindState: Int): Boolean {
        // Only state 4 needs the dialog; every other state refreshes directly.
        return workFindState == 4
    }

    /**
     * 检查简历是否需要完善,如需完善则不能刷新简历
     */
    private fun isRefreshResume(): Boolean { return (mResumeChildData != null && mResumeChildData!!.proCount >= 30 && !mResumeChildData!!.name.isNullOrEmpty()) }

    /**
     * 显示改变求职状态对话框
     */
    private fun showChangeWorkStateDialog() {
        // On confirm, the state change uses base loading; success comes back in
        // onChangeWorkFindStateSuccess, which then refreshes the resume.
        val tr = childFragmentManager.beginTransaction()
        IosAlertViewDialogFragment.show(tr, "温馨提示",
            "您的简历状态为\"事业稳定中\"，HR不会主动联系你，是否更换求职状态"
        ) { isConfirm ->
            if (isConfirm) {
                httpRefresh = false
                mPresenter?.httpChangeWorkFindState()
            }
        }
    }

    private fun isJumpLabourResume(): Boolean {
        // The labour threshold (15) is lower than the refresh threshold (30). For example,
        // proCount 20 with a name allows labour but blocks resume refresh.
        return (mResumeChildData != null && mResumeChildData!!.proCount >= 15 && !mResumeChildData!!.name.isNullOrEmpty())
    }

    private fun showNotLabourInfoAlert() {
        // Shown when contractor info exists but isJoinLabour is false; confirming opens the
        // contractor info update page.
        val tr = childFragmentManager.beginTransaction()
        IosAlertViewDialogFragment.show(tr, "温馨提示",
            "您还未开通承接服务，是否开通成为承接方?",
            "取消", "前往入驻"
        ) { isConfirm ->
            if (isConfirm) {
                ARouter.getInstance().build("/labour/activity/labourContractorInfoUpdate").navigation(context)
            }
        }
    }

    private fun showNotResumeAskForAlert() {
        val tr = childFragmentManager.beginTransaction()
        // Confirming posts GoMainResumeBus through jumpUpdateResumeDatum rather than opening a
        // page directly.
        IosAlertViewDialogFragment.show(
            tr,
            "温馨提示",
            "抱歉，您尚未完善当前账号信息，暂时无法正常使用劳务承接服务，请及时完善账号信息",
            confirm = "去完善"
        ) { isConfirm ->
            if (isConfirm) {
                jumpUpdateResumeDatum()
            }
        }
    }

    /**
     * 跳转到Labour
     */
    private fun jumpLabour() {
        // The decision order is: resume loaded, then completeness, then contractor info; labour
        // main opens only when the info exists and isJoinLabour is true.
        if (mResumeChildData == null) {
            showMsg("还未获取到简历信息,请稍后..")
            return
        }
        if (isJumpLabourResume()) {
            if (LabourContractorInfoHelp.getInstance().getInfoBean() != null) {
                if (LabourContractorInfoHelp.getInstance().isJoinLabour()) {
                    jumpActivity("/labour/activity/labourMain")
                } else {
                    showNotLabourInfoAlert()
                }
            } else {
                // When no info bean is held, it is fetched with base loading, and
                // getLabourContractorInfoSuccess re-enters this method.
                httpRefresh = false
                mLabourInfoPresenter?.httpGetLabourContractorInfo()
            }
        } else {
            showNotResumeAskForAlert()
        }
    }

    /**
     * 跳转Activity
     */
    private fun jumpActivity(routPath: String?) {
        // Null or empty routes are ignored. The customer-service route becomes a web page with
        // need_token set; every other route is opened as given.
        if (TextUtils.isEmpty(routPath)) return
        if (routPath.equals("/app/contactTheCustomerService")){
            ARouter.getInstance().build("/app/webActivity")
                .withString("url","https://www.recruit.example/index/index/kfUrl?id=0")
                .withBoolean("need_token",true)
                .navigation(activity)
        }else{
            ARouter.getInstance().build(routPath).navigation(activity)
        }
    }


    /**
     * 跳转到修改个人信息Activity
     */
    private fun jumpUpdateRealmDatum(resume: ResumeChildData?) {
        // The resume travels as the "parameters" parcelable; navigation is called without a
        // context.
        ARouter.getInstance().build("/recruit/activity/updateResumeDatum").withParcelable("parameters", resume)
            .navigation()
    }

    /**
     * 跳转到修改简历信息
     */
    private fun jumpUpdateResumeDatum() {
        // Only posts the event; this fragment does not subscribe to GoMainResumeBus.
        EventBus.getDefault().post(GoMainResumeBus())
    }

    /**
     * 跳转到签到页面
     */
    private fun jumpClockingModel(agreeBook: Int = -1) {
        var routePath = ""
        // Only agreeBook 1 opens clock-in; any other value, including the default -1, opens the
        // disclaimer page. Both get headImageName, which may be null.
        val builder = when (agreeBook) {
            1 -> {
                routePath = "/checkingIn/activity/clockingInActivity"
                ARouter.getInstance().build(routePath)
            }
            else -> {
                routePath = "/checkingIn/activity/disclaimerActivity"
                ARouter.getInstance().build(routePath)
            }
        }
        builder.withString("headImageName", mResumeChildData?.imgName)
            .navigation(context)
    }

    private fun showAgreeInvitationClockingIn(company: String, name: String) {
        // Confirming accepts the invitation with base loading. Success calls jumpClockingModel
        // with -1, which leads to the disclaimer page.
        AgreeInvitationClockingInDialog.show(childFragmentManager, company, name) {
            httpRefresh = false
            mEmployeeInformationPresenter?.httpAgreeInvitation()
        }
    }

    //刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventJobCollectSuccess(success: JobCollectSuccess) {//收藏成功
        // Only clears init, so the next onResume refreshes and picks up the new collection count.
        init = false
    }


}
