/*
 * Runs the recruitment home screen: a city and search bar, a banner carousel, a grid of shortcut
 * tiles that open other routes, and pull-to-refresh. refresh() asks the banner presenter, the
 * resume presenter and the employee-information model for data, and their callbacks fill the
 * carousel, store the resume and show or hide the sign button. Tapping the sign button needs the
 * resume first, then fetches employee information and either checks the card or shows an
 * invitation dialog, and both paths end in jumpClockingModel. The httpRefresh flag is shared by
 * these requests to skip one loading indicator.
 */
package com.yz.recruit.ui.main.fragment

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.youth.banner.indicator.CircleIndicator
import com.yz.baselib.api.BannerBean
import com.yz.baselib.api.IndexTool
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.api.RecruitmentBean
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.base.yfc.FailedListener
import com.yz.baselib.ext.httpResult
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.utils.DpUtils
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.checking_in.api.EmployeeInformationBean
import com.yz.checking_in.api.EmployeeInformationHelp
import com.yz.checking_in.mvp.contract.EmployeeInformationContract
import com.yz.checking_in.mvp.presenter.EmployeeInformationPresenter
import com.yz.checking_in.ui.alert.AgreeInvitationClockingInDialog
import com.yz.commonlib.mvp.contract.BannerContract
import com.yz.commonlib.mvp.presenter.BannerPresenter
import com.yz.commonlib.view.MyBanner
import com.yz.recruit.R
import com.yz.recruit.adapter.ResumeAdapter
import com.yz.recruit.bean.ResumeBean
import com.yz.recruit.bean.ResumeChildData
import com.yz.recruit.mvp.contract.HomeContract
import com.yz.recruit.mvp.contract.ResumeContract
import com.yz.recruit.mvp.presenter.HomePresenter
import com.yz.recruit.mvp.presenter.ResumePresenter
import com.yz.resourcelib.AppRouterPath
import com.yz.resourcelib.YZConfig
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import java.util.ArrayList

/**
 * PermissionsDispatcher generates onScanPermissionSuccessWithPermissionCheck and the two-argument
 * onRequestPermissionsResult helper used below from this annotation and the CAMERA-annotated
 * methods.
 */
@RuntimePermissions
class HomeFragmentV3 : BaseMvpFragment<HomeContract.View, HomePresenter>(), HomeContract.View,
    BannerContract.View, ResumeContract.View, EmployeeInformationContract.View {

    /**
     * Assigned in initBanner; onDestroyView calls stop() on it, so initBanner must have run before
     * the view is destroyed.
     */
    private lateinit var bannerView: MyBanner<BannerBean, BannerAdapter>
    /**
     * The same list instance is given to the adapter, and click positions index into it, so it
     * holds only the filtered banners actually shown.
     */
    private val banners = mutableListOf<BannerBean>()
    /**
     * Makes status bar immersion run only on the first createLater call, even when the view is
     * rebuilt.
     */
    private var isFirst = true
    /**
     * The three extra presenters are attached in createPresenter and detached and nulled in
     * onDestroyView, so any ?. call on them after that does nothing.
     */
    private var mBannerPresenter: BannerPresenter? = null
    private var mResumePresenter: ResumePresenter? = null
    private var mEmployeeInformationPresenter: EmployeeInformationPresenter? = null
    /**
     * Null until onGetResumeSuccess; while null, the sign tap is refused, getResumeId returns -1
     * and no head image name is passed on.
     */
    private var mResumeChildData: ResumeChildData? = null
    /**
     * When false, the next showLoading call is skipped and the flag is set back to true, so only
     * one indicator is skipped per reset.
     */
    private var httpRefresh = true


    override fun getLayoutRes(): Int {
        return R.layout.fragment_recruit_home_v3
    }

    override fun useRealm(): Boolean {
        return true
    }

    /**
     * Besides returning HomePresenter, attaches this fragment as the view of three more
     * presenters, because it implements all four contracts.
     */
    override fun createPresenter(): HomePresenter {
        mBannerPresenter = BannerPresenter()
        mBannerPresenter?.attachView(this)
        mResumePresenter = ResumePresenter()
        mResumePresenter?.attachView(this)
        mEmployeeInformationPresenter = EmployeeInformationPresenter()
        mEmployeeInformationPresenter?.attachView(this)
        return HomePresenter()
    }

    /**
     * The views are set up before refresh(), because its callbacks touch the swipe layout and
     * bannerView.
     */
    override fun createLater() {
        //状态栏沉浸式
        if (isFirst) {
            MyStatusBarUtil.tryImmersion(activity!!, view!!.findViewById(R.id.view_top))
            isFirst = false
        }
        initNavigation()
        initBanner()
        initContent()
        refresh()
    }

    /**
     * 初始化标题栏
     */
    private fun initNavigation() {
        view!!.findViewById<AppCompatTextView>(R.id.tv_home_navigation_city).text =
            ProvinceBeanHelp.getSelectCityName()

        // The sign button stays hidden until refresh's employee-information result decides its
        // visibility.
        showSignBtn(false)

        view!!.findViewById<View>(R.id.ll_home_navigation_city).setSignClickListener {
            jumpChooseCityActivity()
        }

        view!!.findViewById<View>(R.id.ll_home_navigation_search).setSignClickListener {
            jumpSearchActivity()
        }

        view!!.findViewById<View>(R.id.aciv_scan).setSignClickListener {
            scan()
        }

        view!!.findViewById<View>(R.id.aciv_sign).setSignClickListener {
            // The clocking route needs the resume's image name, so the request is refused until
            // the resume has arrived.
            if (null == mResumeChildData) {
                showError("用户信息还未获取到,请稍后")
            } else {
                mEmployeeInformationPresenter?.getEmployeeInformation()
            }
        }
    }

    /**
     * 初始化轮播图
     */
    private fun initBanner() {
        bannerView = rootView!!.findViewById(R.id.banner_home)
        bannerView.setAdapter(BannerAdapter(bannerView.context, banners))
        bannerView.addBannerLifecycleObserver(this)
        bannerView.setIndicator(CircleIndicator(bannerView.context))
        // Slides advance every BannerConfig.DELAY_TIME ms.
        bannerView.setLoopTime(YZConfig.BannerConfig.DELAY_TIME)
        // The bean's url acts as a type: an empty or null url does nothing, the literal
        // "laxinhuodong" opens the recommend-award route, and any other value opens the banner web
        // page with the bean.
        bannerView.setOnBannerListener { _, position ->
            val bean = banners[position]
            val type = bean.url ?: ""
            if (type.isNotEmpty()) {
                if (type == "laxinhuodong") {
                    ARouter.getInstance().build("/app/recommendAward")
                        .withString("with_recommend_award_type", "with_recommend_award_type_main")
                        .navigation(bannerView.context)
                } else {
                    jumpWebViewActivity(bean)
                }
            }
        }
    }

    private fun jumpWebViewActivity(bannerBean: BannerBean) {
        ARouter.getInstance().build("/app/bannerWebActivity")
            .withParcelable("banner_web_with_is_bean", bannerBean)
            .withString("with_banner_type", "with_banner_type_home")
            .navigation(context)
    }

    /**
     * 初始化内容
     */
    private fun initContent() {

        // A -60dp top margin pulls the centre card up so it overlaps the view above it.
        val layoutParams = view!!.findViewById<CardView>(R.id.cv_center).layoutParams
        val params = layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = DpUtils.dp2px(activity!!, -60f).toInt()
        view!!.findViewById<CardView>(R.id.cv_center).layoutParams = params

        view!!.findViewById<RelativeLayout>(R.id.rl_center_start).setOnClickListener {
            ARouter.getInstance()
                .build("/recruit/activity/recruitment")
                .navigation()
        }

        view!!.findViewById<RelativeLayout>(R.id.rl_center_end_top).setOnClickListener {
            ARouter.getInstance()
                .build("/labour/activity/discoverLabour")
                .navigation()
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_center_end_bottom1).setOnClickListener {
            ARouter.getInstance()
                .build("/recruit/activity/campusRecruiting")
                .navigation()
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_center_end_bottom2).setOnClickListener {
            ARouter.getInstance()
                .build("/recruit/activity/workplaceMessage")
                .navigation()
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_bottom1).setOnClickListener {
            ARouter.getInstance()
                .build("/recruit/activity/shop_v2")
                .navigation()
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_bottom2).setOnClickListener {
            ARouter.getInstance()
                .build("/recruit/activity/attorneyList")
                .navigation()
        }
        val srl = view!!.findViewById<SwipeRefreshLayout>(R.id.srl)
        srl.setupDefaultColors()
        // Returning true while the ScrollView can still scroll up makes a downward swipe scroll
        // the content, so refresh only starts from the top.
        srl.setOnChildScrollUpCallback { _, _ ->
            view!!.findViewById<ScrollView>(R.id.sv).canScrollVertically(-1)
        }
        // The spinner this starts is cleared only by the banner success or failure callbacks.
        srl.setOnRefreshListener {
            refresh()
        }
    }

    /**
     * 跳转搜索活动
     */
    private fun jumpSearchActivity() {
        ARouter.getInstance().build("/recruit/activity/search")
            .navigation()
    }

    /**
     * 跳转选择城市页
     */
    private fun jumpChooseCityActivity() {
        ARouter.getInstance().build("/recruit/activity/ChooseCity")
            .navigation(context)
    }

    /**
     *刷新
     */
    private fun refresh() {
        mBannerPresenter?.getBanner(YZConfig.BannerConfig.BANNER_TYPE_HOME)
        // Cleared after the banner request is issued and before the resume request, so the next
        // showLoading call is skipped.
        httpRefresh = false
        mResumePresenter?.getResume()
        // 根据员工信息决定是否显示签到按钮
        mEmployeeInformationPresenter?.mModel?.getEmployeeInformation()?.httpResult(
            mEmployeeInformationPresenter?.mModel,
            mEmployeeInformationPresenter?.mView,
            false,
            object : FailedListener() {
                // Any request error hides the sign button.
                override fun onError(errorCode: Int, errorMsg: String?, error: Throwable?) {
                    super.onError(errorCode, errorMsg, error)
                    showSignBtn(false)
                }
            }
        ) {
            // isDisclaimer 2 shows the button; otherwise iSstatus 2 hides it; anything else shows
            // it. For example, isDisclaimer 1 with iSstatus 2 hides it, and any exception (such as
            // missing data) also hides it.
            try {
                if (it.data.isDisclaimer == 2) {
                    showSignBtn(true)
                } else if (it.data.iSstatus == 2) {
                    showSignBtn(false)
                } else {
                    showSignBtn(true)
                }
            } catch (e: Exception) {
                e.loge()
                showSignBtn(false)
            }
        }
    }

    /**
     * Detaches and drops the extra presenters so their late results cannot reach a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mBannerPresenter?.detachView()
        mBannerPresenter = null
        mResumePresenter?.detachView()
        mResumePresenter = null
        mEmployeeInformationPresenter?.detachView()
        mEmployeeInformationPresenter = null
        bannerView.stop()
    }

    /*=============权限申请相关=============*/

    private fun scan() {
        // The generated wrapper runs onScanPermissionSuccess when CAMERA is granted, and otherwise
        // requests it and finishes in onRequestPermissionsResult.
        onScanPermissionSuccessWithPermissionCheck()
    }

    /**
     * Reached only once CAMERA is granted.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    fun onScanPermissionSuccess() {
        jumpScanActivity()
    }

    private fun jumpScanActivity() {
        // ScanConfig.request_code is started from the activity, so the scan result goes to the
        // activity rather than this fragment.
        ARouter.getInstance().build("/app/ScanActivity")
            .withInt("jumpType", AppRouterPath.ScanConfig.jump_type_home_scan)
            .navigation(activity, AppRouterPath.ScanConfig.request_code)
    }

    /**
     * Called when the user refuses CAMERA; only a message is shown.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onScanPermissionDenied() {
        showMsg("缺少摄像头权限，请前往设置打开相应权限")
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This two-argument call resolves to the generated extension, which sends the grant result
        // to onScanPermissionSuccess or onScanPermissionDenied.
        onRequestPermissionsResult(requestCode,
            grantResults
        )
    }

    /**
     * 选择城市后显示
     */
    fun savedSelectCityName() {
        // The safe calls make this do nothing when the view has not been created.
        val view = this.view?.findViewById<View>(R.id.tv_home_navigation_city)
        (view as AppCompatTextView?)?.text = ProvinceBeanHelp.getSelectCityName()
    }

    /**
     * An external refresh request reloads banners, resume and sign button state.
     */
    override fun onNeedRefresh() {
        super.onNeedRefresh()
        refresh()
    }

    /**
     * The HomeContract and theme-banner callbacks from here down are empty; this screen does not
     * use their results.
     */
    override fun onGetMobileHomeRegSuccess(data: ArrayList<IndexTool>) {
    }

    override fun onGetHotJobSuccess(recruitment: RecruitmentBean) {
    }

    override fun onGetThemeBannerSuccess(banners: List<BannerBean>?) {
    }

    override fun onGetThemeBannerUnsuccessful(msg: String, code: Int) {
    }

    override fun onGetBannerSuccess(banners: List<BannerBean>?) {
        // Stops the pull-to-refresh spinner before applying the new banners.
        view!!.findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = false
        setBanners(banners)
    }

    override fun onGetBannerUnsuccessful(msg: String, code: Int) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = false
    }

    /**
     * Rebuilds the shared list, keeping only beans with a non-empty imageName; for example, three
     * beans with one null imageName give two slides, and null input gives an empty carousel.
     */
    private fun setBanners(banners: List<BannerBean>? = emptyList()) {
        this@HomeFragmentV3.banners.clear()
        banners?.forEach {
            val imageName = it.imageName ?: ""
            if (imageName.isNotEmpty()) {
                this@HomeFragmentV3.banners.add(it)
            }
        }
        bannerView.setDatas(this@HomeFragmentV3.banners)
    }


    /**
     * Whether to show the indicator depends on httpRefresh, as described at its declaration.
     */
    override fun showLoading() {

        if (httpRefresh) {
            super.showLoading()
        } else {
            httpRefresh = true
        }
    }

    override fun onDetectionIsCardSuccess() {
        // Reads the cached employee information: isDisclaimer 1 opens clocking in, and any other
        // value, or no info at all (which gives -1), opens the disclaimer.
        val employeeInformationBean = EmployeeInformationHelp.getInfo()
        jumpClockingModel(employeeInformationBean?.isDisclaimer ?: -1)
    }

    override fun onAgreeInvitationSuccess() {
        // Uses the default -1, so accepting an invitation always leads to the disclaimer route.
        jumpClockingModel()
    }

    override fun onEmployeeInformationSuccess(info: EmployeeInformationBean) {
        // is_yes 1 posts the card check to the sign button's message queue; any other value asks
        // the user to accept the company's invitation first.
        if (info.is_yes == 1) {
            view!!.findViewById<AppCompatImageView>(R.id.aciv_sign).post {
                mEmployeeInformationPresenter?.httpDetectionIsCard()
            }
        } else {
            showAgreeInvitationClockingIn(
                info.companyName ?: "",
                info.name ?: ""
            )
        }
    }

    /**
     * Always page 0.
     */
    override val page: Int get() {
        return 0
    }

    override fun getResumeId(): Int {
        // -1 stands for no loaded resume.
        return mResumeChildData?.id ?: -1
    }

    override fun onGetResumeSuccess(data: ResumeBean) {
        // Stores the resume that unlocks the sign tap and supplies the head image name.
        mResumeChildData = data.data
    }

    override fun onRefreshResumeSuccess() {

    }

    override fun onNeatenEditResumeList(list: MutableList<ResumeAdapter.Bean>) {
    }

    override fun onNeatenPreviewResumeList(list: MutableList<ResumeAdapter.Bean>) {
    }

    override fun onUploadResumeVideoSuccess() {

    }

    private fun showAgreeInvitationClockingIn(companyName: String, name: String) {
        // On confirm, clears httpRefresh so the agreement request shows no loading indicator, then
        // sends the agreement; success arrives in onAgreeInvitationSuccess.
        AgreeInvitationClockingInDialog.show(childFragmentManager, companyName, name) {
            httpRefresh = false
            mEmployeeInformationPresenter?.httpAgreeInvitation()
        }
    }

    /**
     * 显示/隐藏签到按钮
     */
    private fun showSignBtn(isShowing: Boolean) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        view!!.findViewById<AppCompatImageView>(R.id.aciv_sign)
            .visibility = if (isShowing) View.VISIBLE else View.GONE
    }

    /**
     *跳转打卡
     */
    private fun jumpClockingModel(agree: Int = -1) {
        // Only agree == 1 opens clocking in; every other value, including the default -1, opens
        // the disclaimer.
        val path = if (1 == agree) {
            "/checkingIn/activity/clockingInActivity"
        } else {
            "/checkingIn/activity/disclaimerActivity"
        }

        // headImageName is null when no resume has been loaded.
        ARouter.getInstance().build(path)
            .withString("headImageName", mResumeChildData?.imgName)
            .navigation(context)
    }

}
