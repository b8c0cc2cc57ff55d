/*
 * Shows a home screen made of a RecyclerView whose header holds a banner carousel and two
 * navigation tiles, under a top bar with city, scan, sign and message actions. createLater builds
 * the header, navigation, banner and list in that order, because the banner and list steps use the
 * headerView that initHeader inflates. onResume, pull-to-refresh and onNeedRefresh each call
 * refresh, which requests the carousel banners, the list items, the resume and the employee
 * information. The fetched resume fills mResumeChildData, which gates the sign actions. The
 * employee-information flow then goes either to an invitation dialog or to a card check before
 * opening a clock-in or disclaimer screen.
 */
package com.yz.recruit.ui.main.yunnan

import android.Manifest
import android.os.Parcelable
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.youth.banner.indicator.CircleIndicator
import com.yz.baselib.api.BannerBean
import com.yz.baselib.api.IndexTool
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.api.PublicService
import com.yz.baselib.api.RecruitmentBean
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.base.yfc.FailedListener
import com.yz.baselib.ext.httpResult
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefaultColors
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
import com.yz.recruit.ui.main.fragment.BannerAdapter
import com.yz.resourcelib.AppRouterPath
import com.yz.resourcelib.YZConfig
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates onScanPermissionSuccessWithPermissionCheck and the two-argument
 * onRequestPermissionsResult used below from the annotated CAMERA methods.
 */
@RuntimePermissions
class HomeFragmentYN : BaseMvpFragment<HomeContract.View, HomePresenter>()
        , HomeContract.View, BannerContract.View, ResumeContract.View, EmployeeInformationContract.View {


    /**
     * The carousel adapter keeps this same list instance, so setBanners clears and refills it
     * rather than replacing it, and onBannerListener(position) indexes into it.
     */
    private val banners = arrayListOf<BannerBean>()
    /**
     * The three secondary presenters are created and attached in createPresenter and detached in
     * onDestroyView, so they are null before createPresenter runs.
     */
    private var mBannerPresenter: BannerPresenter? = null
    private var mResumePresenter: ResumePresenter? = null
    private var mEmployeeInformationPresenter: EmployeeInformationPresenter? = null
    /**
     * Stays null until onGetResumeSuccess. While it is null, sign clicks only show an error,
     * getResumeId returns -1 and jumpClockingModel sends a null headImageName.
     */
    private var mResumeChildData: ResumeChildData? = null

    /**
     * Inflated anew on every createLater call. Anything that reads it before initHeader runs
     * throws, because it is lateinit.
     */
    private lateinit var headerView: View
    private lateinit var adapter: HomeFragmentYNAdapter
    private lateinit var bannerView: MyBanner<BannerBean, BannerAdapter>


    /**
     * Ensures status-bar immersion is applied only on the first createLater of this fragment
     * instance, while the other init steps rerun each time.
     */
    private var isFirst = true
    override fun getLayoutRes() = R.layout.fragment_recruit_home_yn

    private fun getHeaderLayoutRes() = R.layout.layout_home_yn_header

    override fun createPresenter(): HomePresenter {
        mBannerPresenter = BannerPresenter().also {
            it.attachView(this)
        }
        mResumePresenter = ResumePresenter().also {
            it.attachView(this)
        }
        mEmployeeInformationPresenter = EmployeeInformationPresenter().also {
            it.attachView(this)
        }
        return HomePresenter()
    }

    /**
     * initHeader must come first: initNavigation calls showSignBtn, initBanner looks up the banner
     * in headerView, and initContent adds headerView to the adapter.
     */
    override fun createLater() {
        if(isFirst){
            MyStatusBarUtil.tryImmersion(this.requireActivity(), requireView().findViewById(R.id.view_top))
            isFirst = false
        }
        initHeader()
        initNavigation()
        initBanner()
        initContent()
    }

    /**
     * Re-requests all data each time the fragment resumes, so changes made on screens opened from
     * here show up on return.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    /**
     * The view is inflated with no parent, and initContent attaches it as the adapter's header.
     */
    private fun initHeader() {
        headerView = View.inflate(requireActivity(), getHeaderLayoutRes(), null)
        headerView.findViewById<RelativeLayout>(R.id.rl_center1).setOnClickListener {
            ARouter.getInstance().build("/recruit/activity/career_management_yun_nan").navigation()
        }
        headerView.findViewById<RelativeLayout>(R.id.rl_center2).setOnClickListener {
            ARouter.getInstance().build("/recruit/activity/mine_yun_nan").navigation()
        }
    }

    private fun initNavigation() {
        /**
         * 默认选择城市
         */
        requireView().findViewById<AppCompatTextView>(R.id.tv_home_navigation_city).text = ProvinceBeanHelp.getSelectCityName()
        // The sign entry stays hidden until the employee-information response in refresh decides
        // otherwise.
        showSignBtn(false)
        requireView().findViewById<View>(R.id.ll_home_navigation_city).setSignClickListener{
            jumpChooseCityActivity()
        }
        requireView().findViewById<View>(R.id.aciv_scan).setSignClickListener{
            scan()
        }
        requireView().findViewById<View>(R.id.aciv_sign).setSignClickListener{
            // Employee information is only requested once the resume has been fetched, because
            // later steps such as jumpClockingModel read mResumeChildData.
            if(mResumeChildData == null){
                showError("用户信息还未获取到,请稍后")
            }else {
                mEmployeeInformationPresenter?.getEmployeeInformation()
            }
        }
        requireView().findViewById<View>(R.id.aciv_message).setSignClickListener{
            ARouter.getInstance().build("/recruit/activity/message_yun_nan").navigation()
        }
    }

    private fun initBanner(){
        bannerView = headerView.findViewById(R.id.banner_home)
        bannerView.adapter = BannerAdapter(bannerView.context, banners)
        bannerView.addBannerLifecycleObserver(this)
                .setIndicator(CircleIndicator(bannerView.context))
        // Carousel advances every BannerConfig.DELAY_TIME ms, i.e. 4 seconds.
        bannerView.setLoopTime(YZConfig.BannerConfig.DELAY_TIME)
        // The position is used as an index into banners, which setBanners keeps in step with the
        // carousel data.
        bannerView.setOnBannerListener { _, position ->
            onBannerListener(position)
        }
    }

    private fun onBannerListener(position: Int){
        onBannerListener(banners[position])
    }

    /**
     * Does nothing when the bean is null or its url is null or empty. The url "laxinhuodong" opens
     * the recommend-award screen, and any other non-empty url opens the web screen with the whole
     * bean.
     */
    private fun onBannerListener(bannerBean: BannerBean?){
        bannerBean?.apply {
            if((url ?: "").isNotEmpty()){
                if(url ==  "laxinhuodong"){
                    ARouter.getInstance().build("/app/recommendAward")
                            .withString("with_recommend_award_type", "with_recommend_award_type_main")
                            .navigation(context)
                }else {
                    jumpWebViewActivity(this)
                }
            }
        }
    }

    private fun jumpWebViewActivity(bannerBean: BannerBean){
        // The explicit cast throws ClassCastException if BannerBean does not implement Parcelable.
        ARouter.getInstance().build("/app/bannerWebActivity")
                .withParcelable("banner_web_with_is_bean", bannerBean as Parcelable)
                .withString("with_banner_type", "with_banner_type_home")
                .navigation(context)
    }

    private fun initContent(){
        adapter = HomeFragmentYNAdapter()
        adapter.removeAllHeaderView()
        adapter.addHeaderView(headerView)
        // Tapping the image inside a list row goes through the same routing as a carousel tap,
        // using that row's item as a BannerBean.
        adapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.aciv_image ->{
                    onBannerListener(adapter.getItem(position))
                }
            }
        }
        val rv : RecyclerView = requireView().findViewById(R.id.rv)
        rv.layoutManager = LinearLayoutManager(requireActivity())
        rv.adapter = adapter
        val srl : SwipeRefreshLayout = requireView().findViewById(R.id.srl)
        srl.setupDefaultColors()
        srl.setOnRefreshListener {
            refresh()
            // The spinner is cleared after a fixed 1000 ms, whether or not the requests in refresh
            // have finished.
            srl.postDelayed({
                srl.isRefreshing = false
            }, 1000)
        }
    }

    private fun jumpChooseCityActivity() {
        ARouter.getInstance().build("/recruit/activity/ChooseCity").navigation(context)
    }

    /**
     * Fires the four requests without waiting for one another: the carousel banners through
     * BannerPresenter, list items from theme banner 8, the resume, and the employee information
     * that controls the sign entry.
     */
    private fun refresh() {
        mBannerPresenter?.getThemeBanner(1)
        mPresenter?.run {
            mModel?.retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)
                    ?.getThemeBanner(8)
                    ?.httpResult(
                            mModel, mView,
                            failedListener = object : FailedListener() {
                                override fun onError(errorCode: Int, errorMsg: String?, error: Throwable?) {
                                    super.onError(errorCode, errorMsg, error)
                                    // A failure empties the list instead of leaving old items
                                    // shown.
                                    adapter.setNewData(null)
                                }
                            },
                            onSuccess = {
                                adapter.setNewData(it.data)
                            }
                    )
        }
        mResumePresenter?.getResume()
        mEmployeeInformationPresenter?.run {
            // This call handles the response inline with isShowLoading false, so it only toggles
            // the sign entry and does not go through onEmployeeInformationSuccess.
            mModel?.getEmployeeInformation()?.httpResult(mModel, mView, isShowLoading = false,failedListener = object : FailedListener() {
                override fun onError(errorCode: Int, errorMsg: String?, error: Throwable?) {
                    super.onError(errorCode, errorMsg, error)
                    showSignBtn(false)
                }
            }){
                try {
                    // isDisclaimer 2 shows the entry even if iSstatus is 2. Otherwise iSstatus 2
                    // hides it. For example, isDisclaimer 1 with iSstatus 2 hides it, and
                    // isDisclaimer 1 with iSstatus 0 shows it. Any exception, such as a null data
                    // field, hides it.
                    if (it.data.isDisclaimer == 2) {
                        showSignBtn(true)
                    } else if(it.data.iSstatus == 2){
                        showSignBtn(false)
                    } else {
                        showSignBtn(true)
                    }
                }catch (e: Exception){
                    e.loge()
                    showSignBtn(false)
                }
            }
        }
    }

    override fun showLoading() {

    }

    /**
     * The secondary presenters are detached before super, so their callbacks no longer reach this
     * view once it is destroyed.
     */
    override fun onDestroyView() {
        mBannerPresenter?.detachView()
        mResumePresenter?.detachView()
        mEmployeeInformationPresenter?.detachView()
        super.onDestroyView()
    }


    override fun useRealm() = true


    /**
     * 扫描
     */
    private fun scan() {
        onScanPermissionSuccessWithPermissionCheck()
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    fun onScanPermissionSuccess() {
        jumpScanActivity()
    }

    private fun jumpScanActivity(){
        ARouter.getInstance().build("/app/ScanActivity")
                .withInt("jumpType", AppRouterPath.ScanConfig.jump_type_home_scan)
                .navigation(activity, AppRouterPath.ScanConfig.request_code)
    }


    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onScanPermissionDenied() {
        showMsg("缺少摄像头权限，请前往设置打开相应权限")
    }

    /**
     * Forwards the result to the generated dispatcher, which calls onScanPermissionSuccess or
     * onScanPermissionDenied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }
    /**
     * Public, so other code can refresh the city label after a city choice without rebuilding the
     * view; it does nothing when the view is gone.
     */
    fun savedSelectCityName() {
        view?.findViewById<AppCompatTextView>(R.id.tv_home_navigation_city)?.text = ProvinceBeanHelp.getSelectCityName()
    }

    override fun onNeedRefresh() {
        super.onNeedRefresh()
        refresh()
    }

    /**
     * 轮播图列表
     */
    override fun onGetBannerSuccess(banners: List<BannerBean>?) {
        setBanners(banners)
    }

    override fun onGetBannerUnsuccessful(msg: String, code: Int) {

    }

    override fun onGetThemeBannerSuccess(banners: List<BannerBean>?) {
        setBanners(banners)
    }

    /**
     * Keeps only beans with a non-empty imageName. For example, [a(imageName "x"), b(null), c("")]
     * becomes [a]. A null input leaves the carousel empty.
     */
    private fun setBanners(banners : List<BannerBean>?){
        this.banners.clear()
        banners?.apply {
            forEach {
                if ((it.imageName ?: "").isNotEmpty()) {
                    // The qualified this is needed because inside apply the plain this is the
                    // incoming list, not the field.
                    this@HomeFragmentYN.banners.add(it)
                }
            }
        }
        bannerView.setDatas(this.banners)
    }

    override fun onGetThemeBannerUnsuccessful(msg: String, code: Int) {

    }

    override fun onNeatenEditResumeList(list: MutableList<ResumeAdapter.Bean>) {

    }

    override fun onNeatenPreviewResumeList(list: MutableList<ResumeAdapter.Bean>) {

    }


    /**
     * Reads the cached isDisclaimer. A null value or missing info becomes -1, which routes to the
     * disclaimer screen.
     */
    override fun onDetectionIsCardSuccess() {
        EmployeeInformationHelp.getInfo()?.isDisclaimer.apply {
            jumpClockingModel(this ?: -1)
        }
    }

    override fun onAgreeInvitationSuccess() {
        jumpClockingModel()
    }

    /**
     * is_yes 1 posts the card check onto the SwipeRefreshLayout's message queue. Any other value
     * opens the invitation dialog, with empty strings standing in for a null company or name.
     */
    override fun onEmployeeInformationSuccess(info: EmployeeInformationBean) {
        if (info.is_yes == 1) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl).post {
                mEmployeeInformationPresenter?.httpDetectionIsCard()
            }
        } else {
            showAgreeInvitationClockingIn(info.companyName ?: "", info.name ?: "")
        }
    }


    /********************************************** ResumeContract.View***********************************************/

    override fun getResumeId(): Int {
        return mResumeChildData?.id ?: -1
    }

    override val page: Int get() {
        return 0
    }

    override fun onUploadResumeVideoSuccess() {

    }

    override fun onGetResumeSuccess(data : ResumeBean) {
        mResumeChildData = data.data
    }

    override fun onRefreshResumeSuccess() {
    }

    private fun showSignBtn(isShowing : Boolean){
        // The top-bar sign icon is always hidden, and the header's rl_bottom acts as the sign
        // entry instead.
        requireView().findViewById<AppCompatImageView>(R.id.aciv_sign).visibility = View.GONE
        headerView.findViewById<RelativeLayout>(R.id.rl_bottom).visibility = if(isShowing)View.VISIBLE else View.GONE
        // The click listener is attached only while rl_bottom is visible and is cleared when it is
        // hidden, so a hidden entry holds no handler.
        if(headerView.findViewById<RelativeLayout>(R.id.rl_bottom).visibility == View.VISIBLE){
            headerView.findViewById<RelativeLayout>(R.id.rl_bottom).setSignClickListener{
                if(mResumeChildData == null){
                    showError("用户信息还未获取到,请稍后")
                }else {
                    mEmployeeInformationPresenter?.getEmployeeInformation()
                }
            }
        }else {
            headerView.findViewById<RelativeLayout>(R.id.rl_bottom).setOnClickListener(null)
        }
    }

    override fun onGetHotJobSuccess(recruitment: RecruitmentBean) {

    }

    override fun onGetMobileHomeRegSuccess(data: java.util.ArrayList<IndexTool>) {
    }

    private fun showAgreeInvitationClockingIn(companyName : String, name : String){
        // Agreeing calls httpAgreeInvitation. On success, onAgreeInvitationSuccess calls
        // jumpClockingModel with its default -1, which opens the disclaimer screen.
        AgreeInvitationClockingInDialog.show(childFragmentManager, companyName, name){
            mEmployeeInformationPresenter?.httpAgreeInvitation()
        }
    }

    /**
     * agreeBook 1 opens the clock-in screen, and any other value, including the default -1, opens
     * the disclaimer screen. Both receive the resume's imgName as headImageName.
     */
    private fun jumpClockingModel(agreeBook: Int = -1) {
        val path =  if (agreeBook == 1) {
            "/checkingIn/activity/clockingInActivity"
        } else {
            "/checkingIn/activity/disclaimerActivity"
        }
        val postcard = ARouter.getInstance().build(path)
        postcard.withString("headImageName", mResumeChildData?.imgName)
                .navigation(context)
    }
}
