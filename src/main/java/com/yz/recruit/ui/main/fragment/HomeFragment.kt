/*
 * Builds the recruitment home screen. A collapsing header holds a rotating banner, a four-column
 * shortcut menu and an optional resume prompt, and below it a two-tab pager holds the recommend
 * and nearby child fragments. Besides the HomePresenter returned to the base class, three more
 * presenters are created and attached in createPresenter and detached in onDestroyView, and their
 * callbacks arrive here as view methods. A refresh requests the home banner first, and the banner
 * success callback then requests the resume, whose completion value decides both the resume prompt
 * and whether the labour shortcut may open. App bar scrolling drives the navigation colours, the
 * status bar text colour and whether pull-to-refresh is enabled.
 */
package com.yz.recruit.ui.main.fragment

import android.Manifest
import android.util.SparseArray
import android.view.View
import android.view.ViewStub

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.yz.baselib.api.BannerBean
import com.yz.baselib.api.IndexTool
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.api.RecruitmentBean
import com.yz.baselib.api.RecruitmentChildBean
import com.yz.baselib.base.BaseFragment
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.base.BaseTabAdapter
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.utils.DpUtils
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.commonlib.dialog.IosAlertViewDialogFragment
import com.yz.commonlib.mvp.contract.BannerContract
import com.yz.commonlib.mvp.presenter.BannerPresenter
import com.yz.labour.api.LabourContractorInfoBean
import com.yz.labour.mvp.contract.LabourContractorInfoContract
import com.yz.labour.mvp.presenter.LabourContractorInfoPresenter
import com.yz.labour.single.LabourContractorInfoHelp
import com.yz.recruit.R
import com.yz.recruit.adapter.HomeMenuAdapter
import com.yz.recruit.adapter.ResumeAdapter
import com.yz.recruit.bean.ResumeBean
import com.yz.recruit.bean.ResumeChildData
import com.yz.recruit.bus.GoMainResumeBus
import com.yz.recruit.bus.UpdateChooseCitySuccess
import com.yz.recruit.mvp.contract.HomeContract
import com.yz.recruit.mvp.contract.ResumeContract
import com.yz.recruit.mvp.presenter.HomePresenter
import com.yz.recruit.mvp.presenter.ResumePresenter
import com.yz.resourcelib.AppRouterPath
import com.yz.resourcelib.YZConfig

import kotlinx.android.synthetic.main.fragment_recruit_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

import kotlin.math.abs

/**
 * The annotation makes the permissions library generate the
 * onScanPermissionSuccessWithPermissionCheck and onRequestPermissionsResult helpers used by scan()
 * and by the permission result override below.
 */
@RuntimePermissions
class HomeFragment : BaseMvpFragment<HomeContract.View, HomePresenter>(), HomeContract.View,
    ResumeContract.View, BannerContract.View, LabourContractorInfoContract.View {

    /**
     * Tab labels are added in addTabs in this order, so the tab index matches the page index and
     * the key in fragmentArray (0 recommend, 1 nearby).
     */
    private object Titles {
        const val recommend = "推荐"
        const val nearby = "附近"
    }

    /**
     * Created and attached in createPresenter and set to null in onDestroyView. Every call site
     * uses ?., so a call after the view is destroyed does nothing.
     */
    private var mResumePresenter: ResumePresenter? = null
    private var bannerView: Banner<BannerBean, BannerAdapter>? = null
    private var mBannerPresenter: BannerPresenter? = null

    /**
     * The same list instance is handed to the banner adapter in getHeadView and indexed by click
     * position, so setBanners clears and refills it in place rather than replacing it. It only
     * ever holds beans with a non-empty imageName.
     */
    private val banners = mutableListOf<BannerBean>() //轮播图数据
    private lateinit var mMenuAdapter: HomeMenuAdapter
    private lateinit var headView: View
    /**
     * Maps tab index to child fragment. It is rebuilt in initContent, and refresh and the tab
     * reselect handler read it.
     */
    private var fragmentArray = SparseArray<BaseFragment>()
    /**
     * Written only by onTabSelected.
     */
    private var mIndex = 0
    /**
     * Both child fragments come from the router when this fragment is constructed, so each
     * HomeFragment owns one instance of each. The cast throws ClassCastException if a route yields
     * another type.
     */
    private val fragmentRecommend = ARouter.getInstance().build("/recruit/fragment/homeRecommend")
        .navigation() as HomeRecommendFragment
    private val fragmentNearby =
        ARouter.getInstance().build("/recruit/fragment/homeNearby").navigation() as HomeNearbyFragment

    /**
     * Lazy so that the swipe layout and eventUpdateChooseCity share one listener, and a city
     * change refreshes exactly as a pull does.
     */
    private val mOnRefreshListener by lazy {
        SwipeRefreshLayout.OnRefreshListener {
            refresh()
        }
    }

    /**
     * Only the first onResume refreshes. After that, data reloads only through a pull, a tab
     * reselect, showFragment, onNeedRefresh or a city change.
     */
    private var init = false
    override fun onResume() {
        super.onResume()
        if (init.not()) {
            refresh()
            init = true
        }
    }

    /**
     * Starts the banner → resume request chain, then asks each child fragment to refresh.
     */
    private fun refresh() {
        mBannerPresenter?.getBanner(YZConfig.BannerConfig.BANNER_TYPE_HOME)

        for (i in 0 until fragmentArray.size()) {
            val key = fragmentArray.keyAt(i)
            // Children whose view does not exist yet are skipped, because they have nothing to
            // redraw.
            fragmentArray.valueAt(i).takeIf { it.view != null }?.onNeedRefresh()
        }
    }

    override fun showFragment() {
        // The refresh is deferred 100 ms through the swipe layout's post queue. If srl_home_root
        // is null because there is no view, nothing is posted.
        srl_home_root?.postDelayed({
            refresh()
        }, 100)
    }

    /**
     * Set to true in jumpLabour just before the labour info request, so that request's loading
     * goes to the base loading UI instead of the swipe spinner. hideLoading clears it.
     */
    private var superLoading: Boolean = false
    /**
     * Shows the pull-to-refresh spinner only for page 1, and the base loading UI while a
     * labour-info request is pending.
     */
    override fun showLoading() {
        if (superLoading.not()) {
            if (page == 1) {
                if (srl_home_root.isRefreshing.not()) {
                    srl_home_root.isRefreshing = true
                }
            }
        } else {
            super.showLoading()
        }
    }

    /**
     * Mirrors showLoading and clears superLoading once, so the next request goes back to the swipe
     * spinner.
     */
    override fun hideLoading() {
        if (superLoading) {
            super.hideLoading()
            superLoading = false
        } else {
            if (srl_home_root.isRefreshing) {
                srl_home_root.isRefreshing = false
            }
        }
    }

    /**
     * The extra presenters are detached and set to null so their callbacks can no longer reach
     * this destroyed view. The banner's auto-play is stopped as well.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mResumePresenter?.detachView()
        mResumePresenter = null
        mBannerPresenter?.detachView()
        mBannerPresenter = null
        mLabourInfoPresenter?.detachView()
        mLabourInfoPresenter = null
        bannerView?.stop()
    }

    override fun onNeedRefresh() {
        super.onNeedRefresh()
        refresh()
    }

    override val page: Int get() {
        return 0
    }

    override fun useRealm(): Boolean {
        return true
    }

    /**
     * A null list empties the banner. The resume is requested only from here, so when the banner
     * request fails (the empty handler below) the resume is not fetched.
     */
    override fun onGetBannerSuccess(banners: List<BannerBean>?) {
        setBanners(banners)
        mResumePresenter?.getResume()
    }

    /**
     * Kept for jumpLabour and isJumpLabourResume. proCount also drives the resume prompt.
     */
    override fun onGetResumeSuccess(data: ResumeBean) {
        mResumeChildData = data.data
        setResumeView(data.data.proCount)
    }

    override fun onGetThemeBannerSuccess(banners: List<BannerBean>?) {
    }

    override fun onGetHotJobSuccess(recruitment: RecruitmentBean) {
    }

    override fun onGetMobileHomeRegSuccess(data: ArrayList<IndexTool>) {
    }

    override fun onRefreshResumeSuccess() {

    }

    override fun onNeatenEditResumeList(list: MutableList<ResumeAdapter.Bean>) {

    }

    override fun onNeatenPreviewResumeList(list: MutableList<ResumeAdapter.Bean>) {

    }

    override fun onUploadResumeVideoSuccess() {

    }

    override fun onGetThemeBannerUnsuccessful(msg: String, code: Int) {
    }

    override fun onGetBannerUnsuccessful(msg: String, code: Int) {

    }

    /**
     * Forwards the result to the generated dispatcher, which calls onScanPermissionSuccess or
     * onScanPermissionDenied for the camera request.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun getResumeId(): Int {
        return -1
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_recruit_home
    }

    /**
     * Only HomePresenter goes to the base class. The resume, banner and labour info presenters are
     * attached to this fragment here, and their callbacks are the contract methods in this class.
     */
    override fun createPresenter(): HomePresenter {
        mResumePresenter = ResumePresenter()
        mBannerPresenter = BannerPresenter()
        mLabourInfoPresenter = LabourContractorInfoPresenter()
        mResumePresenter?.attachView(this)
        mBannerPresenter?.attachView(this)
        mLabourInfoPresenter?.attachView(this)
        return HomePresenter()
    }

    /**
     * initHead must run before any resume result arrives, because setResumeView reads the lateinit
     * headView. initContent builds fragmentArray, which later refreshes iterate.
     */
    override fun createLater() {
        initEvent()
        initSwipeRefreshLayout()
        initNavigation()
        initHead()
        initContent()

        MyStatusBarUtil.tryImmersion(
            requireActivity(), tb, 2
        )
    }

    /**
     * True only while the app bar offset is exactly 0, that is, fully expanded. It is exposed
     * through isOpen.
     */
    private var open = true

    fun isOpen(): Boolean {
        return open
    }

    private fun initEvent() {
        // The bottom divider is hidden only in the COLLAPSED state. The listener class calls back
        // only on state transitions, not on every offset.
        abl.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
                when (state) {
                    AppBarStateChangeListener.State.COLLAPSED -> {
                        view_bottom_line.visibility = View.GONE
                    }
                    else -> {
                        view_bottom_line.visibility = View.VISIBLE
                    }
                }
            }
        })

        // Runs on every offset. Only a fully expanded bar (offset 0) enables pull-to-refresh,
        // applies the white navigation style and uses light status bar text.
        abl.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            open = verticalOffset == 0
            setNavigationStyle(open)

            MyStatusBarUtil.setStatusBarTextDark(requireActivity(), !open)
        })
        // Light status bar text at start, matching the expanded header.
        MyStatusBarUtil.setStatusBarTextDark(requireActivity(), false)
    }

    private fun initSwipeRefreshLayout() {
        srl_home_root.setOnRefreshListener(mOnRefreshListener)
        srl_home_root.setupDefaultColors()
    }

    private fun initNavigation() {
        // Starts with the dark navigation style and pull-to-refresh disabled until an offset
        // callback reports the bar as open.
        setNavigationStyle(false)
        tv_home_navigation_city.text = ProvinceBeanHelp.getSelectCityName()
        ll_home_navigation_city.setSignClickListener {
            jumpChooseCityActivity()
        }
        ll_home_navigation_search.setSignClickListener {
            jumpSearchActivity()
        }
    }

    private fun initHead() {
        headView = getHeadView()
        fl_top.addView(headView)
    }

    /**
     * Keys 0 and 1 match the order of the tabs added in addTabs. A page limit of 2 keeps both
     * pages alive while the other is shown.
     */
    private fun initContent() {
        fragmentArray = SparseArray()
        fragmentArray.put(0, fragmentRecommend)
        fragmentArray.put(1, fragmentNearby)

        val adapter = BaseTabAdapter(childFragmentManager, fragmentArray)
        vp_content.adapter = adapter
        vp_content.offscreenPageLimit = 2
        //TabSegment
        addTabs()
        // false means the tab titles are not taken from the adapter; the tabs come from addTabs
        // instead.
        ts_top.setupWithViewPager(vp_content, false)
        ts_top.setMode(0)
        ts_top.addOnTabSelectedListener(object : QMUIBasicTabSegment.OnTabSelectedListener {
            // Reselecting a tab refreshes its fragment. A missing key returns null, and the
            // resulting exception is logged instead of crashing.
            override fun onTabReselected(index: Int) {
                try {
                    fragmentArray[index].onNeedRefresh()
                } catch (e: Exception) {
                    e.loge()
                }

            }

            override fun onTabSelected(index: Int) {
                mIndex = index

            }

            override fun onTabUnselected(index: Int) {

            }

            override fun onDoubleTap(index: Int) {

            }
        })
        ts_top.notifyDataChanged()
    }

    /**
     * Both tabs use the same style: grey 17sp when unselected and dark 19sp when selected,
     * converted to pixels.
     */
    private fun addTabs() {
        val normalColor = ContextCompat.getColor(requireActivity(), R.color.text_color_999999)
        val selectColor = ContextCompat.getColor(requireActivity(), R.color.text_color_333333)
        val textSizeNormal = DpUtils.sp2px(requireActivity(), 17f).toInt()
        val textSizeSelect = DpUtils.sp2px(requireActivity(), 19f).toInt()

        var builder = ts_top.tabBuilder()
            .setColor(normalColor, selectColor)
            .setText(Titles.recommend)
            .setTextSize(textSizeNormal, textSizeSelect)
        var tab = builder.build(activity)
        ts_top.addTab(tab)

        builder = ts_top.tabBuilder()
            .setColor(normalColor, selectColor)
            .setText(Titles.nearby)
            .setTextSize(textSizeNormal, textSizeSelect)
        tab = builder.build(activity)
        ts_top.addTab(tab)

    }

    private fun setNavigationStyle(open: Boolean) {
        // Pull-to-refresh can only start while the header is fully expanded. Otherwise the
        // collapsed content would start it while scrolling up.
        srl_home_root.isEnabled = open
        if (open) {
            activity?.let {
                tv_home_navigation_city.setTextColor(ContextCompat.getColor(it, R.color.color_white))
            }
            tv_home_navigation_city.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_white))
            iv_home_navigation_arrow.setImageResource(R.mipmap.ic_arrow_down_white_home)
            ll_home_navigation_search.setBackgroundResource(R.drawable.bg_ffffff_round_17dp)
        } else {
            activity?.let {
                tv_home_navigation_city.setTextColor(ContextCompat.getColor(it, R.color.text_color_333333))
            }
            iv_home_navigation_arrow.setImageResource(R.mipmap.ic_arrow_down_grey_home)
            ll_home_navigation_search.setBackgroundResource(R.drawable.bg_f2f2f2_round_17dp)
        }
    }

    /**
     * Inflated with no parent; the header gets its layout params when initHead adds it to fl_top.
     */
    private fun getHeadView(): View {
        val view = layoutInflater.inflate(R.layout.view_home_head, null)
        bannerView = view.findViewById(R.id.banner_home)
        bannerView?.let {
            it.setAdapter(BannerAdapter(it.context, banners))
            it.addBannerLifecycleObserver(this)
            it.setIndicator(CircleIndicator(it.context))
            it.setLoopTime(YZConfig.BannerConfig.DELAY_TIME)
            // The position indexes the filtered banners list. An empty url does nothing, one fixed
            // value opens the recommend award screen, and any other url opens the banner web
            // screen with the whole bean.
            it.setOnBannerListener { _, position ->
                val bean = banners[position]
                val url = bean.url ?: ""
                if (url.isNotEmpty()) {
                    if (url == "laxinhuodong") {
                        ARouter.getInstance().build("/app/recommendAward")
                            .withString("with_recommend_award_type", "with_recommend_award_type_main")
                            .navigation(it.context)
                    } else {
                        jumpWebViewActivity(bean)
                    }
                }
            }
        }
        mMenuAdapter = HomeMenuAdapter()
        val menuRecycler = view.findViewById<RecyclerView>(R.id.rv_view_home_head_menu)
        menuRecycler.layoutManager = GridLayoutManager(menuRecycler.context, 4)
        menuRecycler.adapter = mMenuAdapter
        // Menu clicks are dispatched by the item's routerPath.
        mMenuAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mMenuAdapter.getItem(position)
            item?.let {
                // Scan goes through the camera permission check, and the labour route goes through
                // the resume and labour gating in jumpLabour. The web route gets the item's url,
                // and any other path is navigated to directly.
                when (it.routerPath) {
                    "/app/ScanActivity" -> scan()
                    "/labour/activity/discoverLabour" -> jumpLabour()
                    "/app/webActivity" -> jumpMenuWebActivity(it.routerPath, it.url)
                    else -> jumpMenuActivity(it.routerPath)
                }
            }
        }
        return view
    }

    /**
     * Example: three beans, one with a null imageName, leave two in the banner. A null list leaves
     * it empty.
     */
    private fun setBanners(banners: List<BannerBean>? = emptyList()) {
        this.banners.clear()
        if (banners != null) {
            banners.forEach { banner ->
                val imageName = banner.imageName ?: ""
                if (imageName.isNotEmpty()) {
                    this.banners.add(banner)
                }
            }
        }
        // bannerView is still null before getHeadView runs, and then only the list is updated.
        bannerView?.setDatas(this.banners)
    }

    private var resumeView: View? = null

    // 简历完成度不超过45时显示完善简历提示
    private fun setResumeView(progress: Int) {
        // Completion is 0–100 style; 45 shows the prompt and 46 hides it. The stub is inflated
        // only once, and the inflated view is cached in resumeView.
        if (progress <= 45) {
            if (resumeView == null) {
                val view: ViewStub = headView.findViewById(R.id.vs_view_home_head_resume)
                resumeView = view.inflate()
            }
            resumeView?.visibility = View.VISIBLE
            // The click listener is set again on every call that shows the prompt. The click
            // switches the main screen to the resume through the event bus.
            resumeView?.findViewById<AppCompatTextView>(R.id.btn_view_home_head_resume)?.setSignClickListener {
                EventBus.getDefault().post(GoMainResumeBus())
            }
        } else {
            resumeView?.visibility = View.GONE
        }
    }

    private var mResumeChildData: ResumeChildData? = null


    private var mLabourInfoPresenter: LabourContractorInfoPresenter? = null

    /**
     * Gating for the labour shortcut. With no resume yet it shows a message. If the resume fails
     * isJumpLabourResume it shows the complete-your-info alert. With labour info in the singleton
     * it opens the labour screen or the join prompt. With no info it requests it, and
     * getLabourContractorInfoSuccess calls this method again.
     */
    private fun jumpLabour() {
        if (mResumeChildData == null) {
            showMsg("还未获取到简历信息,请稍后..")
            return
        }
        if (isJumpLabourResume()) {
            if (LabourContractorInfoHelp.getInstance().getInfoBean() != null) {
                if (LabourContractorInfoHelp.getInstance().isJoinLabour()) {
                    jumpMenuActivity("/labour/activity/discoverLabour")
                } else {
                    showNotLabourInfoAlert()
                }
            } else {
                superLoading = true
                mLabourInfoPresenter?.httpGetLabourContractorInfo()
            }
        } else {
            showNotResumeAskForAlert()
        }
    }

    /**
     * Re-enters jumpLabour only when the presenter marks the request as initiated by the user.
     * Other deliveries are ignored.
     */
    override fun getLabourContractorInfoSuccess(data: LabourContractorInfoBean) {
        if (mLabourInfoPresenter?.isInitiativeRequest == true) {
            jumpLabour()
        }
    }

    private fun jumpUpdateResumeDatum() {
        EventBus.getDefault().post(GoMainResumeBus())
    }

    /**
     * Requires a loaded resume with proCount of at least 15 and a non-empty name. Example:
     * proCount 20 with an empty name gives false.
     */
    private fun isJumpLabourResume(): Boolean {
        return if (mResumeChildData == null) {
            false
        } else {
            ((mResumeChildData?.proCount ?: 0) >= 15) && mResumeChildData?.name.isNullOrEmpty().not()
        }
    }

    /**
     * Opens the labour contractor setup screen only when the dialog callback receives true.
     */
    private fun showNotLabourInfoAlert() {
        IosAlertViewDialogFragment.show(
            childFragmentManager.beginTransaction(),
            "温馨提示",
            "您还未开通承接服务，是否开通成为承接方?",
            "取消",
            "前往入驻"
        ) {
            if (it) {
                ARouter.getInstance().build("/labour/activity/labourContractorInfoUpdate")
                    .navigation(context)
            }
        }
    }

    /**
     * The cancel text is empty. A true callback switches the main screen to the resume page.
     */
    private fun showNotResumeAskForAlert() {
        IosAlertViewDialogFragment.show(
            childFragmentManager.beginTransaction(),
            "温馨提示",
            "抱歉，您尚未完善当前账号信息，暂时无法正常使用劳务承接服务，请及时完善账号信息",
            "",
            "去完善"
        ) {
            if (it) {
                jumpUpdateResumeDatum()
            }
        }
    }

    private fun jumpWebViewActivity(bannerBean: BannerBean) {
        ARouter.getInstance().build("/app/bannerWebActivity")
            .withParcelable("banner_web_with_is_bean", bannerBean)
            .withString("with_banner_type", "with_banner_type_home")
            .navigation(context)
    }

    private fun jumpMenuActivity(path: String) {
        ARouter.getInstance().build(path).navigation()
    }

    private fun jumpMenuWebActivity(path: String, url: String) {
        ARouter.getInstance().build(path).withString("url", url).navigation()
    }

    private fun jumpSearchActivity() {
        ARouter.getInstance().build("/recruit/activity/search").navigation()
    }

    private fun jumpChooseCityActivity() {
        ARouter.getInstance().build("/recruit/activity/ChooseCity").navigation(context)
    }

    /**
     * bean.id must be non-null; !! throws otherwise.
     */
    private fun jumpJobDetailsActivity(bean: RecruitmentChildBean) {
        ARouter.getInstance().build("/recruit/activity/jobDetails").withInt("parametersId", bean.id!!.toInt())
            .navigation()
    }

    /**
     * Started for a result through the hosting activity, so the scan result goes to the activity,
     * not to this fragment.
     */
    private fun jumpScanActivity() {
        ARouter.getInstance()
            .build("/app/ScanActivity")
            .withInt("jumpType", AppRouterPath.ScanConfig.jump_type_home_scan)
            .navigation(activity, AppRouterPath.ScanConfig.request_code)
    }

    /**
     * The generated check calls onScanPermissionSuccess if the camera permission is granted and
     * onScanPermissionDenied if it is refused.
     */
    private fun scan() {
        onScanPermissionSuccessWithPermissionCheck()
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    fun onScanPermissionSuccess() {
        jumpScanActivity()
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onScanPermissionDenied() {
        showMsg("缺少摄像头权限，请前往设置打开相应权限")
    }

    /**
     * Runs on the main thread. It shows the newly chosen city and then refreshes exactly as a pull
     * does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventUpdateChooseCity(e: UpdateChooseCitySuccess) {
        tv_home_navigation_city.text = ProvinceBeanHelp.getSelectCityName()
        mOnRefreshListener.onRefresh()
    }

    /**
     * Turns raw offsets into three states and calls onStateChanged only on a transition. Example
     * with totalScrollRange 300: offset 0 gives EXPANDED, -150 gives IDLE and -300 gives
     * COLLAPSED. Because it starts in IDLE, an intermediate first offset produces no callback.
     */
    abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

        private var currentState: State = State.IDLE

        enum class State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }

        override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
            currentState = if (i == 0) {
                if (currentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED)
                }
                State.EXPANDED
            } else if (abs(i) >= appBarLayout.totalScrollRange) {
                if (currentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED)
                }
                State.COLLAPSED
            } else {
                if (currentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE)
                }
                State.IDLE
            }
        }

        abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State?)
    }

    override fun useEventBus(): Boolean {
        return true
    }

}
