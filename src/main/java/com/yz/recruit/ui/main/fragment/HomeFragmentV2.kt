/*
 * Home screen fragment: a two-column list whose header holds a sign-in button, an auto-looping
 * banner and a four-column menu grid, with a city picker, search and scan in the top bar.
 * PageUtil's first doRefresh calls onLoadData with page 1, which calls refresh(). refresh() asks
 * BannerPresenter for banners and HomePresenter for menu entries, and their answers arrive in
 * onGetBannerSuccess and onGetMobileHomeRegSuccess. An EventBus city-change event updates the city
 * label and runs the same refresh. The scan button goes through the camera-permission extension
 * before the scanner opens.
 */
package com.yz.recruit.ui.main.fragment

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.yz.baselib.api.BannerBean
import com.yz.baselib.api.IndexTool
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.api.RecruitmentBean
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.commonlib.listener.RequestLoadMoreListener
import com.yz.commonlib.mvp.contract.BannerContract
import com.yz.commonlib.mvp.presenter.BannerPresenter
import com.yz.commonlib.utils.PageUtil
import com.yz.recruit.R
import com.yz.recruit.bean.HomeBeanV2
import com.yz.recruit.bus.UpdateChooseCitySuccess
import com.yz.recruit.mvp.contract.HomeContract
import com.yz.recruit.mvp.presenter.HomePresenter
import com.yz.resourcelib.AppRouterPath
import com.yz.resourcelib.YZConfig
import com.yz.resourcelib.util.EmptyViewUtil

import kotlinx.android.synthetic.main.fragment_recruit_home_v2.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragmentV2 : BaseMvpFragment<HomeContract.View, HomePresenter>(),
    HomeContract.View,
    BannerContract.View
{
    // Created and attached in createPresenter, then detached and set to null in onDestroyView,
    // after which the ?. call in refresh skips the banner request.
    private var mBannerPresenter: BannerPresenter? = null
    private lateinit var headView: View
    private lateinit var bannerView: Banner<BannerBean, BannerAdapter>
    private lateinit var adapterV2: HomeAdapterV2
    private lateinit var adapterMenu: HomeMenuAdapter
    private lateinit var pageUtil: PageUtil<HomeBeanV2>
    // The one list given to the banner adapter and read by the click listener by position, so
    // setBanners changes it in place instead of replacing it.
    private val banners = mutableListOf<BannerBean>()

    override fun getLayoutRes() = R.layout.fragment_recruit_home_v2


    // The banner presenter is attached next to the HomePresenter returned to the base class, so
    // both presenters report to this fragment.
    override fun createPresenter(): HomePresenter {
        mBannerPresenter = BannerPresenter()
        mBannerPresenter?.attachView(this)
        return HomePresenter()
    }

    // initContent builds the header, which sets the lateinit bannerView and adapterMenu, before it
    // starts the first refresh.
    override fun createLater() {
        initNavigation()
        initContent()
        MyStatusBarUtil.tryImmersion(activity!!,view_top)
    }


    // Must run before any banner or menu result arrives, because setBanners and
    // onGetMobileHomeRegSuccess use the lateinit fields set here.
    private fun initRvHead(): View {
        headView = View.inflate(mContext, R.layout.layout_home_v2_head, null)

        val acivSign = headView.findViewById<AppCompatImageView>(R.id.aciv_sign)
        acivSign.setSignClickListener {
            ARouter.getInstance().build("/recruit/activity/signIn").navigation(mContext)
        }
        bannerView = headView.findViewById(R.id.banner_home)
        bannerView.run {
            //初始化数据
            setAdapter(BannerAdapter(context, banners))
            addBannerLifecycleObserver(this@HomeFragmentV2)//添加生命周期观察者
            setIndicator(CircleIndicator(context))
            setLoopTime(YZConfig.BannerConfig.DELAY_TIME)
            setOnBannerListener { _, position ->
                val bean = banners[position]
                val url = bean.url
                // A banner whose url is null or empty does nothing on click; one exact url value
                // opens the recommend-award screen instead of the web page.
                if (url?.isNotEmpty() == true) {
                    if ("laxinhuodong" == url){
                        ARouter.getInstance()
                            .build("/app/recommendAward")
                            .withString("with_recommend_award_type",
                                "with_recommend_award_type_main")
                            .navigation(context)
                    }else{
                    jumpWebViewActivity(bean)}
                }
            }
        }

        adapterMenu = HomeMenuAdapter()
        headView.findViewById<RecyclerView>(R.id.rv_head).run {
            // Four entries per row, so 7 server items plus the appended entry fill two rows.
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = adapterMenu
        }
        return headView
    }

    private fun jumpWebViewActivity(bannerBean: BannerBean) {
        ARouter.getInstance().build("/app/bannerWebActivity")
            .withParcelable("banner_web_with_is_bean", bannerBean)
            .withString("with_banner_type", "with_banner_type_home").navigation(context)
    }

    private fun initContent() {
        // pull-to-refresh only when the first item is fully visible
        srl.setOnChildScrollUpCallback { _, _ ->
            val lg = rv.layoutManager as GridLayoutManager
            // Returning true tells SwipeRefreshLayout the child can still scroll up, which blocks
            // the pull; the method returns -1 when no item is fully visible, which also blocks it.
            lg.findFirstCompletelyVisibleItemPosition() != 0
        }

        adapterV2 = HomeAdapterV2().apply {
            addHeaderView(initRvHead())
        }
        rv.run {
            layoutManager = GridLayoutManager(mContext, 2)
            adapter = adapterV2
        }
        pageUtil = PageUtil(
            mContext, 20, srl, null, rv, adapterV2, false,
            EmptyViewUtil.getView(
                activity!!, R.mipmap.ic_empty_default, R.string.empty_data,
                R.color.color_white
            )
        )
        // Only page 1 makes requests; for any other page nothing is fetched, and the loading flag
        // is cleared either way.
        pageUtil.setListener(object : RequestLoadMoreListener<HomeBeanV2>() {
            override fun onLoadData(page: Int, pageSize: Int) {
                if (page == 1)
                    refresh()
                pageUtil.setLoadingData(false)
            }

        })
        // Leads to onLoadData with page 1, which runs the first refresh.
        pageUtil.doRefresh()
    }

    private fun initNavigation() {
        tv_home_navigation_city.setTextColor(
            ContextCompat.getColor(
                activity!!,
                R.color.text_color_222222
            )
        )
        // The city name lives in ProvinceBeanHelp; eventUpdateChooseCity and savedSelectCityName
        // read it again after a change.
        tv_home_navigation_city.setText(ProvinceBeanHelp.selectCityName)
        iv_home_navigation_arrow.setImageResource(R.mipmap.icon_arrows_down_black)
        ll_home_navigation_city.setSignClickListener {
            jumpChooseCityActivity()
        }
        ll_home_navigation_search.setSignClickListener {
            jumpSearchActivity()
        }
        aciv_scan.setSignClickListener {
            scan()
        }
    }

    private fun jumpSearchActivity() {
        ARouter.getInstance().build("/recruit/activity/search").navigation()
    }

    private fun jumpChooseCityActivity() {
        ARouter.getInstance().build("/recruit/activity/ChooseCity").navigation(context)
    }

    override fun onGetMobileHomeRegSuccess(data: ArrayList<IndexTool>) {
        // oldData is the same list object as data, not a copy, so the caller's list also gains the
        // extra entry.
        val oldData = data
        // Always appends the "更多" entry after the server's items.
        oldData.add(IndexTool(0, YZConfig.IndexConfig.TYPE_MORE, "更多", "", "", "", R.mipmap.ic_more))
        adapterMenu.setNewData(oldData)
    }

    override fun useRealm(): Boolean = true

    override fun useEventBus(): Boolean = true

    // Sends two independent requests whose callbacks can come back in either order.
    private fun refresh() {
        mBannerPresenter?.getBanner(YZConfig.BannerConfig.BANNER_TYPE_HOME)
        mPresenter?.getMobileHomeReg(1)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        mBannerPresenter?.detachView();mBannerPresenter = null
        // Stops the banner's auto-scroll (BannerConfig.DELAY_TIME loop) once the view is gone.
        bannerView.stop()
    }

    private fun scan() {
        // If the camera is already granted, the scanner opens at once; otherwise a request is made
        // and the flow continues in onRequestPermissionsResult.
        onScanPermissionSuccessWithPermissionCheck()
    }

    fun onScanPermissionSuccess() {
        jumpScanActivity()
    }

    private fun jumpScanActivity() {
        // The request code goes with the activity, so the scan result comes back to the hosting
        // activity rather than to this fragment.
        ARouter.getInstance().build("/app/ScanActivity")
            .withInt("jumpType", AppRouterPath.ScanConfig.jump_type_home_scan)
            .navigation(activity, AppRouterPath.ScanConfig.request_code)
    }

    fun onScanPermissionDenied() {
        showMsg("缺少摄像头权限，请前往设置打开相应权限")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The call below has two arguments, so it resolves to the extension function, not back to
        // this override.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // delegate the permission handling to HomeFragmentV2PermissionsDispatcher
        onRequestPermissionsResult(requestCode, grantResults)
    }

    // Runs on the main thread because it touches views; when the view is absent, the ?. skips the
    // label update, but the refresh still runs.
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun eventUpdateChooseCity(e: UpdateChooseCitySuccess) {
        tv_home_navigation_city?.text = ProvinceBeanHelp.selectCityName
        onNeedRefresh()
    }

    fun savedSelectCityName() {
        tv_home_navigation_city?.text = ProvinceBeanHelp.selectCityName
    }

    override fun onNeedRefresh() {
        super.onNeedRefresh()
        refresh()
    }

    override fun onGetHotJobSuccess(recruitment: RecruitmentBean) {
    }

    override fun onGetBannerSuccess(banners: List<BannerBean>?) {
        setBanners(banners)
    }

    override fun onGetThemeBannerSuccess(banners: List<BannerBean>?) {

    }

    // Refills the shared list in place; null input leaves it empty, and entries with a null or
    // empty imageName are dropped, so 3 banners with one blank imageName show 2.
    private fun setBanners(banners: List<BannerBean>? = emptyList()) {
        this.banners.clear()
        if (banners != null){
            for (banner: BannerBean in banners) {
                val imageName = banner.imageName
                if (imageName?.isNotEmpty() == true) {
                    this.banners.add(banner)
                }
            }
        }
        bannerView.setDatas(this.banners)

    }

    override fun onGetBannerUnsuccessful(msg: String, code: Int) {
    }

    override fun onGetThemeBannerUnsuccessful(msg: String, code: Int) {
    }

    // Always 0 here.
    override val page: Int get() = 0

}
