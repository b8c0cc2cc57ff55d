/*
 * Runs the home screen: a collapsing app bar with a city picker, search and scan buttons, a header
 * holding two banner carousels and a four-column menu grid, and a three-page pager of shop
 * fragments. createLater builds the views, and the first onResume after that calls refresh().
 * refresh() sends four independent requests: top banners through BannerPresenter, which answers in
 * onGetThemeBannerSuccess; centre banners and menu items straight through Retrofit services; and
 * shop data, which it splits across the child fragments. The app bar offset sets the `open` flag,
 * which restyles the navigation and turns pull-to-refresh on or off. Tab headers and pager pages
 * stay in step through mIndex.
 */
package com.yz.recruit.ui.main.v4

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.youth.banner.indicator.CircleIndicator
import com.yz.baselib.api.BannerBean
import com.yz.baselib.api.IndexTool
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.api.PublicService
import com.yz.baselib.api.RecruitmentBean
import com.yz.baselib.base.BaseFragment
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.base.BaseTabDynamicAdapter
import com.yz.baselib.base.yfc.FailedListener
import com.yz.baselib.ext.httpResult
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.utils.DpUtils
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.commonlib.mvp.contract.BannerContract
import com.yz.commonlib.mvp.presenter.BannerPresenter
import com.yz.commonlib.view.MyBanner
import com.yz.recruit.R
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.ThemeListBean
import com.yz.recruit.bus.UpdateChooseCitySuccess
import com.yz.recruit.mvp.contract.HomeContract
import com.yz.recruit.mvp.presenter.HomePresenter
import com.yz.recruit.ui.main.fragment.BannerAdapter
import com.yz.resourcelib.AppRouterPath
import com.yz.resourcelib.YZConfig
import kotlinx.android.synthetic.main.fragment_recruit_home_v4.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页 v4
 */
class HomeFragmentV4 : BaseMvpFragment<HomeContract.View, HomePresenter>(), HomeContract.View,
	BannerContract.View {

	override fun useRealm(): Boolean {
		return true
	}

	override fun getLayoutRes(): Int {
		return R.layout.fragment_recruit_home_v4
	}

	/**
	 * Assigned only in getHeadView; the menu callback in refresh() reads it, so a menu response
	 * arriving before initHead has run would throw UninitializedPropertyAccessException.
	 */
	private lateinit var mMenuAdapter: HomeMenuAdapterV4

	/**
	 * Top carousel, bound to `banners`; bannerViewCenter below is bound to `bannersCenter`; both
	 * stay null if the header layout lacks the view id.
	 */
	private var bannerView: MyBanner<BannerBean, BannerAdapter>? = null
	private var bannerViewCenter: MyBanner<BannerBean, BannerAdapter>? = null

	private fun getHeaderViewRes(): Int {
		return R.layout.view_home_head_v4
	}

	private lateinit var headView: View

	/**
	 * Zero-based selected tab, equal to the pager position and the fragmentArray key; the TYPE_
	 * constants are one-based, so the code uses TYPE_X - 1.
	 */
	private var mIndex: Int = 0
	/**
	 * Reset to false by createLater, so the first onResume after the views are rebuilt loads the
	 * data again.
	 */
	private var init: Boolean = false

	/**
	 * The four requests are not ordered against each other, and each callback writes only its own
	 * area, so they may finish in any order.
	 */
	private fun refresh() {

		// 刷新banner
		mBannerPresenter?.getThemeBanner(1)

		// 刷新banner
		mPresenter?.mModel?.retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)
			?.getThemeBanner(8)
			?.httpResult(mPresenter?.mModel, mPresenter?.mView) { result ->
				setBanners(result.data, false)
			}

		// 刷新菜单
		mPresenter?.mModel?.retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)
			?.getThemeList()
			?.httpResult(mPresenter?.mModel, mPresenter?.mView) { result ->
				val data = if (result.data.isNullOrEmpty()) arrayListOf() else result.data
				// Appends the first entry of HomeMenuAdapterV4.dataList as the last cell, and
				// jumpShopActivity recognises it by title; e.g. 7 themes give 8 cells, two full
				// rows of four.
				data.add(HomeMenuAdapterV4.dataList[0])
				mMenuAdapter.setNewData(data)
			}

		// 刷新商户数据
		val call = mPresenter?.mModel?.retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)
			?.getHomeShop()
		// call is null when the presenter, model or factory is missing; the shop pages then keep
		// their current data.
		if (call != null) {
			call.httpResult(mPresenter?.mModel, mPresenter?.mView, failedListener = object : FailedListener() {
				override fun onError(errorCode: Int, errorMsg: String?, error: Throwable?) {
					super.onError(errorCode, errorMsg, error)
					// On failure, every child page gets setData(null).
					repeat(fragmentArray.size()) {
						(fragmentArray.valueAt(it) as HomeShopFragment).setData(null)
					}
				}
			}) { result ->
				repeat(fragmentArray.size()) {
					// Keys 0, 1 and 2 were set in initContent and map to the cai, jin and fa
					// fields; any other key would be skipped.
					val key = fragmentArray.keyAt(it)
					val fragment = fragmentArray.valueAt(it) as HomeShopFragment
					when (key) {
						0 -> fragment.setData(result.data.cai)
						1 -> fragment.setData(result.data.jin)
						2 -> fragment.setData(result.data.fa)
					}
				}
			}
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Releases the banner presenter attached in createPresenter; only the top carousel is
		// stopped here.
		mBannerPresenter?.detachView()
		bannerView?.stop()
	}

	override fun showLoading() {
		// page is fixed at 0, so this reduces to !superLoading: the swipe spinner stands in for
		// the base loading view.
		if (!superLoading && page == 0) {
			if (!srl_home_root.isRefreshing) {
				srl_home_root.isRefreshing = true
			}
		}
	}

	override fun hideLoading() {
		// While superLoading is set, the base loading view is hidden and the flag is cleared;
		// otherwise only the spinner stops.
		if (superLoading) {
			super.hideLoading()
			superLoading = false
		} else {
			if (srl_home_root.isRefreshing) {
				srl_home_root.isRefreshing = false
			}
		}
	}

	private var superLoading = false

	override val page: Int get() {
		return 0
	}

	private var mBannerPresenter: BannerPresenter? = null
	/**
	 * Builds the second presenter here too and attaches it to this fragment, so its callbacks
	 * reach the onGetThemeBanner methods.
	 */
	override fun createPresenter(): HomePresenter {
		mBannerPresenter = BannerPresenter().apply {
			attachView(this@HomeFragmentV4)
		}
		return HomePresenter()
	}

	/**
	 * initEvent's listener and initNavigation both restyle views found in the layout, and
	 * initContent must build fragmentArray before refresh() fills it; isFirst applies status-bar
	 * immersion only once per instance.
	 */
	override fun createLater() {
		init = false
		initEvent()
		initSwipeRefreshLayout()
		initNavigation()
		initHead()
		initContent()
		if (isFirst) {
			MyStatusBarUtil.tryImmersion(activity!!, tb, 2)
			isFirst = false
		}
	}

	private var open = true

	/**
	 * True while the app bar is fully expanded.
	 */
	fun isOpen(): Boolean {
		return this.open
	}

	private fun initEvent() {
		// Offset 0 means fully expanded; any collapse makes open false, which disables
		// pull-to-refresh and switches the status bar to dark text.
		abl.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
			open = verticalOffset == 0
			setNavigationStyle(open)
			MyStatusBarUtil.setStatusBarTextDark(activity!!, !open)
		})
		// Starts with light status-bar text to match the expanded header.
		MyStatusBarUtil.setStatusBarTextDark(activity!!, false)
	}

	private val mOnRefreshListener by lazy {
		SwipeRefreshLayout.OnRefreshListener {
			refresh()
		}
	}

	private fun initSwipeRefreshLayout() {
		srl_home_root.apply {
			setOnRefreshListener(mOnRefreshListener)
			setupDefaultColors()
		}
	}

	private fun initNavigation() {
		setNavigationStyle(false)
		tv_home_navigation_city.text = ProvinceBeanHelp.selectCityName
		ll_home_navigation_city.setSignClickListener {
			jumpChooseCityActivity()
		}
		fl_home_navigation_search.setSignClickListener {
			jumpSearchActivity()
		}
		aciv_scan.setSignClickListener {
			scan()
		}
	}

	/**
	 * removeAllViews keeps a rebuilt view from stacking a second header inside fl_top.
	 */
	private fun initHead() {
		headView = getHeadView()
		fl_top.removeAllViews()
		fl_top.addView(headView)
	}

	/**
	 * The field initialisers make one set of pages at construction, and initContent replaces them
	 * with fresh instances each time the views are built.
	 */
	private var fragmentArray = SparseArray<BaseFragment>()
	private var fragment1 = createFragment(TYPE_GUESS_YOU_LIKE)
	private var fragment2 = createFragment(TYPE_TODAY_PRICE)
	private var fragment3 = createFragment(TYPE_FIND_SHOP)

	private fun initContent() {
		fragmentArray = SparseArray()
		mIndex = 0
		fragment1 = createFragment(TYPE_GUESS_YOU_LIKE)
		fragment2 = createFragment(TYPE_TODAY_PRICE)
		fragment3 = createFragment(TYPE_FIND_SHOP)
		fragmentArray.put(0, fragment1)
		fragmentArray.put(1, fragment2)
		fragmentArray.put(2, fragment3)

		// Pages are hosted in childFragmentManager; with an offscreen limit of 3 and only three
		// pages, all of them stay created.
		vp_content.adapter = BaseTabDynamicAdapter<BaseFragment>(
			childFragmentManager,
			fragmentArray,
			null,
			true
		)
		vp_content.offscreenPageLimit = 3
		vp_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrollStateChanged(state: Int) {

			}

			override fun onPageScrolled(
				position: Int,
				positionOffset: Float,
				positionOffsetPixels: Int,
			) {

			}

			// Turns a swipe into a tab click so the header styling follows; when a tab click
			// caused the page change, mIndex already equals position when the relayed click
			// arrives.
			override fun onPageSelected(position: Int) {
				when (position) {
					0 -> fl_guess_you_like.callOnClick()
					1 -> fl_today_price.callOnClick()
					2 -> fl_find_shop.callOnClick()
					else -> {

					}
				}
			}

		})
		setTab()
	}

	private fun setTab() {
		fl_guess_you_like.setSignClickListener {
			// A tap on an unselected tab selects it and bolds it; a tap on the current tab asks
			// that page to reload through onNeedRefresh.
			if (mIndex != TYPE_GUESS_YOU_LIKE - 1) {
				onTabSelected(TYPE_GUESS_YOU_LIKE - 1)
				resetTab()
				view_guess_you_like.visibility = View.VISIBLE
				actv_guess_you_like.apply {
					typeface = Typeface.DEFAULT_BOLD
					// Selected titles are 17dp, converted to pixels and set as px; resetTab
					// returns the others to 15dp.
					setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						DpUtils.dp2px(activity!!, 17f).toFloat()
					)
				}
			} else {
				(fragmentArray[TYPE_GUESS_YOU_LIKE - 1] as BaseFragment).onNeedRefresh()
			}
		}
		fl_today_price.setSignClickListener {
			if (mIndex != TYPE_TODAY_PRICE - 1) {
				onTabSelected(TYPE_TODAY_PRICE - 1)
				resetTab()
				view_today_price.visibility = View.VISIBLE
				actv_today_price.apply {
					typeface = Typeface.DEFAULT_BOLD
					setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						DpUtils.dp2px(activity!!, 17f).toFloat()
					)
				}
			} else {
				(fragmentArray[TYPE_TODAY_PRICE - 1] as BaseFragment).onNeedRefresh()
			}
		}
		fl_find_shop.setSignClickListener {
			if (mIndex != TYPE_FIND_SHOP - 1) {
				onTabSelected(TYPE_FIND_SHOP - 1)
				resetTab()
				view_find_shop.visibility = View.VISIBLE
				actv_find_shop.apply {
					typeface = Typeface.DEFAULT_BOLD
					setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						DpUtils.dp2px(activity!!, 17f).toFloat()
					)
				}
			} else {
				(fragmentArray[TYPE_FIND_SHOP - 1] as BaseFragment).onNeedRefresh()
			}
		}
	}

	/**
	 * Clears the underline and bold from all three tabs before the caller highlights one.
	 */
	private fun resetTab() {
		view_guess_you_like.visibility = View.GONE
		view_today_price.visibility = View.GONE
		view_find_shop.visibility = View.GONE
		actv_guess_you_like.apply {
			typeface = Typeface.DEFAULT
			setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				DpUtils.dp2px(activity!!, 15f).toFloat()
			)
		}
		actv_today_price.apply {
			typeface = Typeface.DEFAULT
			setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				DpUtils.dp2px(activity!!, 15f).toFloat()
			)
		}
		actv_find_shop.apply {
			typeface = Typeface.DEFAULT
			setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				DpUtils.dp2px(activity!!, 15f).toFloat()
			)
		}
	}

	/**
	 * mIndex is set before setCurrentItem, so the onPageSelected relay sees the new index.
	 */
	private fun onTabSelected(index: Int) {
		mIndex = index
		vp_content.setCurrentItem(mIndex, true)
	}

	private var isFirst = true

	/**
	 * Refreshes only on the first resume after createLater, not on every return to the screen.
	 */
	override fun onResume() {
		super.onResume()
		if (!init) {
			refresh()
			init = true
		}
	}

	/**
	 * Refreshes on every show, unlike onResume, after a 100 ms delay posted on the refresh layout.
	 */
	override fun showFragment() {
		srl_home_root.postDelayed({
			// 刷新当前的 fragment
			refresh()
		}, 100L)
	}

	override fun onGetBannerSuccess(result: List<BannerBean>?) {

	}

	override fun onGetBannerUnsuccessful(msg: String, code: Int) {

	}

	override fun onGetMobileHomeRegSuccess(result: java.util.ArrayList<IndexTool>) {

	}

	override fun onGetHotJobSuccess(result: RecruitmentBean) {

	}

	/**
	 * Top banners come from theme 1 through the presenter; centre banners use theme 8 straight
	 * through the service in refresh().
	 */
	override fun onGetThemeBannerSuccess(result: List<BannerBean>?) {
		setBanners(result, true)
	}

	override fun onGetThemeBannerUnsuccessful(msg: String, code: Int) {

	}

	/**
	 * This same list is handed to the top BannerAdapter; setBanners refills it in place and then
	 * calls setDatas.
	 */
	private var banners: MutableList<BannerBean> = arrayListOf()

	private var bannersCenter: MutableList<BannerBean> = arrayListOf()

	private fun setNavigationStyle(open: Boolean) {
		// Pull-to-refresh works only while the header is fully expanded.
		srl_home_root.isEnabled = open
		if (open) {
			activity?.also {
				tv_home_navigation_city.setTextColor(ContextCompat.getColor(it, R.color.color_white))
			}
			tv_home_navigation_city.setTextColor(
				ContextCompat.getColor(
					activity!!,
					R.color.color_white
				)
			)
			iv_home_navigation_arrow.setImageResource(R.mipmap.ic_arrow_down_white_home)
			fl_home_navigation_search.setBackgroundResource(R.drawable.bg_ffffff_round_6dp)
			aciv_scan.setImageResource(R.mipmap.ic_scan_white)
		} else {
			activity?.also {
				tv_home_navigation_city.setTextColor(
					ContextCompat.getColor(
						it,
						R.color.text_color_333333
					)
				)
			}
			iv_home_navigation_arrow.setImageResource(R.mipmap.ic_arrow_down_grey_home)
			fl_home_navigation_search.setBackgroundResource(R.drawable.bg_f2f2f2_round_6dp)
			aciv_scan.setImageResource(R.mipmap.ic_scan_black)
		}
	}

	private fun getHeadView(): View {
		val headView = layoutInflater.inflate(getHeaderViewRes(), null)
		bannerView = headView.findViewById<MyBanner<BannerBean, BannerAdapter>?>(R.id.banner_home)
			?.apply {
				// The adapter holds the `banners` list itself, so clicks index the same items
				// shown.
				setAdapter(BannerAdapter(context, banners))
				addBannerLifecycleObserver(this@HomeFragmentV4)
				setIndicator(CircleIndicator(context))
				setLoopTime(YZConfig.BannerConfig.DELAY_TIME)
				setOnBannerListener { _, position ->
					onBannerListener(position, true)
				}
			}
		bannerViewCenter =
			headView.findViewById<MyBanner<BannerBean, BannerAdapter>?>(R.id.banner_home_center)
				?.apply {
					setAdapter(BannerAdapter(context, bannersCenter))
					addBannerLifecycleObserver(this@HomeFragmentV4)
					setIndicator(CircleIndicator(context))
					setLoopTime(YZConfig.BannerConfig.DELAY_TIME)
					setOnBannerListener { _, position ->
						onBannerListener(position, false)
					}
				}
		mMenuAdapter = HomeMenuAdapterV4()
		headView.findViewById<RecyclerView>(R.id.rv_view_home_head_menu).apply {
			layoutManager = GridLayoutManager(context, 4)
			adapter = mMenuAdapter
		}
		mMenuAdapter.apply {
			// getItem may yield null, and jumpShopActivity then does nothing.
			setOnItemClickListener { _, _, position ->
				jumpShopActivity(mMenuAdapter.getItem(position))
			}
		}
		return headView
	}

	private fun jumpShopActivity(item: ThemeListBean?) {
		if (item?.type != null) {
			// The appended menu entry opens the shop list with no theme, and any other item passes
			// its bean under theme_list_bean_key; dataList[0] must have a non-null type, or `!!`
			// throws.
			if (TextUtils.equals(HomeMenuAdapterV4.dataList[0].type!!.title, item.type!!.title)) {
				ARouter.getInstance().build("/recruit/activity/shop_v2").navigation()
			} else {
				ARouter.getInstance().build("/recruit/activity/shop_v2")
					.withSerializable("theme_list_bean_key", item).navigation()
			}
		}
	}

	private fun onBannerListener(position: Int, isTop: Boolean) {
		// position indexes the list last built by setBanners, which holds only the shown items, so
		// positions line up with the carousel pages.
		val item = if (isTop) banners[position] else bannersCenter[position]
		val url = item.url ?: ""
		if (url.isNotEmpty()) {
			// One fixed url value opens the recommend-award screen; any other non-empty url opens
			// the banner web page, and an empty or null url does nothing.
			if (url == "laxinhuodong") {
				ARouter.getInstance().build("/app/recommendAward")
					.withString(
						"with_recommend_award_type",
						"with_recommend_award_type_main"
					)
					.navigation(context)
			} else {
				jumpWebViewActivity(item)
			}
		}
	}

	/**
	 * Drops items with a null or empty imageName, e.g. 5 banners with 2 blank names show 3; a null
	 * list clears the carousel.
	 */
	private fun setBanners(banners: List<BannerBean>?, isTop: Boolean) {
		if (isTop) {
			this.banners.clear()
			banners?.forEach {
				val imageName = it.imageName ?: ""
				if (imageName.isNotEmpty()) {
					this.banners.add(it)
				}
			}
			bannerView?.setDatas(this.banners)
		} else {
			bannersCenter.clear()
			banners?.forEach {
				val imageName = it.imageName ?: ""
				if (imageName.isNotEmpty()) {
					this.bannersCenter.add(it)
				}
			}
			bannerViewCenter?.setDatas(this.bannersCenter)
		}
	}

	private fun jumpWebViewActivity(it: BannerBean) {
		ARouter.getInstance().build("/app/bannerWebActivity")
			.withParcelable("banner_web_with_is_bean", it)
			.withString("with_banner_type", "with_banner_type_home")
			.navigation(context)
	}

	private fun jumpSearchActivity() {
		ARouter.getInstance().build("/recruit/activity/shop_search").navigation()
	}

	private fun jumpChooseCityActivity() {
		ARouter.getInstance().build("/recruit/activity/ChooseCity")
			.navigation(context)
	}

	private fun jumpScanActivity() {
		// navigation(activity, requestCode) starts the scanner through the host activity, so the
		// result comes back to the activity under AppRouterPath.ScanConfig.request_code.
		ARouter.getInstance().build("/app/ScanActivity").withInt(
			"jumpType",
			AppRouterPath.ScanConfig.jump_type_home_scan
		).navigation(activity, AppRouterPath.ScanConfig.request_code)
	}

	private fun scan() {
		// Goes through the permission-check helper instead of calling jumpScanActivity directly.
		onScanPermissionSuccessWithPermissionCheck()
	}

	fun onScanPermissionSuccess() {
		jumpScanActivity()
	}

	fun onScanPermissionDenied() {
		// The message tells the user the camera permission is missing and to enable it in
		// settings.
		showMsg("缺少摄像头权限，请前往设置打开相应权限")
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Passes the result on to the two-argument overload, which settles the pending permission
		// request.
		onRequestPermissionsResult(requestCode,
			grantResults
		)
	}

	/**
	 * Delivered on the main thread; a city change updates the label and reloads all home data.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun eventUpdateChooseCity(e: UpdateChooseCitySuccess) {
		tv_home_navigation_city.text = ProvinceBeanHelp.selectCityName
		refresh()
	}

	fun savedSelectCityName() {
		// Uses a safe call because the view may not exist yet when called from outside.
		tv_home_navigation_city?.text = ProvinceBeanHelp.selectCityName
	}

	override fun onNeedRefresh() {
		super.onNeedRefresh()
		refresh()
	}

	companion object {

		/**
		 * Bundle key under which createFragment stores each page's type.
		 */
		private const val TYPE_KEY = "type"
		private const val TYPE_GUESS_YOU_LIKE = 1
		private const val TYPE_TODAY_PRICE = 2
		private const val TYPE_FIND_SHOP = 3

		/**
		 * The cast throws if the route does not yield a HomeShopFragment.
		 */
		fun createFragment(type: Int): HomeShopFragment {
			val fragment =
				ARouter.getInstance().build("/recruit/fragment/home_shop").navigation() as HomeShopFragment
			val bundle = Bundle()
			bundle.putInt(TYPE_KEY, type)
			fragment.arguments = bundle
			return fragment
		}
	}
}
