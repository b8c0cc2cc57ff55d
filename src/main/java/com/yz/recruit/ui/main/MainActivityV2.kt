/*
 * Hosts the main tabbed screen and switches its whole layout between three city modes: the CQ
 * mode, the YN mode, and a default mode. The mode id is kept in shared preferences and read on
 * every isCQ/isYN call. After createLater builds pages and tabs, a permission check always leads
 * to setUpMap, whatever the user answers. The first location fix asks ProvincesPresenter for city
 * info, and its success callback selects the home tab, loads the user and requests the city theme.
 * When the theme returns a mode id different from the stored one, doSetCityTheme stores it and
 * rebuilds fragments and tabs through setFragment.
 */
package com.yz.recruit.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.SparseArray
import android.view.View

import androidx.core.content.ContextCompat

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.DeviceUtils
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.yz.baselib.YZApplication
import com.yz.baselib.api.CityInfoForPushBean
import com.yz.baselib.api.ProvinceBean
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.api.PublicService
import com.yz.baselib.api.UserInfo
import com.yz.baselib.api.UserInfoHelp
import com.yz.baselib.base.BaseFragment
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.base.BaseTabDynamicAdapter
import com.yz.baselib.base.yfc.FailedListenerSimple
import com.yz.baselib.configuration.ProvincesContract
import com.yz.baselib.configuration.ProvincesPresenter
import com.yz.baselib.ext.httpResult
import com.yz.baselib.ext.loge
import com.yz.baselib.utils.DpUtils
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.SPUtils
import com.yz.commonlib.utils.LocationUtil
import com.yz.jpush.JPushManager
import com.yz.labour.single.LabourContractorInfoHelp
import com.yz.recruit.R
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bus.GoMainResumeBus
import com.yz.recruit.bus.UpdateChooseCitySuccess
import com.yz.recruit.mvp.contract.UserInfoContract
import com.yz.recruit.mvp.presenter.UserInfoPresenter
import com.yz.recruit.ui.main.fragment.HomeFragmentV3
import com.yz.recruit.ui.main.fragment.MessageFragment
import com.yz.recruit.ui.main.fragment.MineFragment
import com.yz.recruit.ui.main.fragment.ResumeFragment
import com.yz.recruit.ui.main.v4.HomeFragmentV4
import com.yz.recruit.ui.main.v4.MineFragmentV2
import com.yz.recruit.ui.main.v4.ShopBalanceFragment
import com.yz.recruit.ui.main.yunnan.HomeFragmentYN
import com.yz.recruit.ui.setting.SystemSettingActivity

import kotlinx.android.synthetic.main.activity_individual_main_v2.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class MainActivityV2 : BaseMvpActivity<UserInfoContract.View, UserInfoPresenter>(),
    UserInfoContract.View, ProvincesContract.View {
    /**
     * Provides the single layout whose ViewPager vp_content and tab segment ts_bottom are used
     * throughout this activity.
     */
    override fun getLayoutRes(): Int {
        return R.layout.activity_individual_main_v2
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun useRealm(): Boolean {
        return true
    }

    /**
     * Starts the push manager with the application context once the layout exists, before
     * createLater installs the listener in setJPush.
     */
    override fun afterLayout() {
        super.afterLayout()

        JPushManager.getInstance()?.init(YZApplication.getApplication())
    }

    /**
     * Also creates and attaches the second presenter for city lookups, so mProvincesPresenter
     * exists before any location callback can use it. It is detached again in onDestroy.
     */
    override fun createPresenter(): UserInfoPresenter {
        return UserInfoPresenter().also { mProvincesPresenter = ProvincesPresenter().apply { attachView(this@MainActivityV2) } }
    }

    /**
     * A new intent reruns the permission and location flow through getData, then asks every page
     * currently in fragmentArray to refresh. Failures inside any page's refresh are only logged.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        getData(intent)

        try {
            fragmentArray.let { array ->
                for (index in 0 until array.size()) {
                    val key = array.keyAt(index)
                    val value = array.valueAt(index)
                    value.onNeedRefresh()
                }
            }
        } catch (e: Exception) {
            loge(e)
        }
    }

    /**
     * Re-evaluates the status bar colour for the current tab on each return to the screen. Push is
     * resumed or stopped according to the user's setting, and the lawyer phone is fetched again.
     */
    override fun onResume() {
        super.onResume()

        setStatusBarTextDark()

        if (SystemSettingActivity.needPush()) {
            JPushManager.getInstance()?.resume()
            JPushManager.getInstance()?.doNotifyMessageOpened(this)
        } else {
            JPushManager.getInstance()?.stop()
        }

        getLawyerPhone()
    }

    /**
     * Fetches a phone number through the public service without showing loading, and caches it in
     * SPUtils under "lawyer_phone_key" for other screens to read. Nothing happens while the
     * presenter is null.
     */
    private fun getLawyerPhone() {
        mPresenter?.let { p->
            p.mModel?.retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)
                ?.getLawyerPhone()
                ?.httpResult(mPresenter?.mModel, mPresenter?.mView, false) {
                    SPUtils.put("lawyer_phone_key", it.data.user_tel)
                }
        }
    }

    /**
     * Index of the tab last selected, written by the tab listener and read only by
     * setStatusBarTextDark.
     */
    private var mIndex = 0
    /**
     * Does not finish the activity. The library helper shows the hint on the first press and sends
     * the app to the home screen on a repeated press.
     */
    override fun onBackPressed() {
        ClickUtils.back2HomeFriendly("再次点击返回桌面")
    }

    /**
     * Releases the city presenter and stops and destroys the location client before the base class
     * tears down. Location callbacks cannot then reach a detached presenter.
     */
    override fun onDestroy() {
        mProvincesPresenter?.detachView()

        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()

        LabourContractorInfoHelp.onDestroy()
        super.onDestroy()
    }

    /**
     * Created lazily by doSetFragment on first use and reused afterwards, so a mode change swaps
     * data instead of replacing the ViewPager adapter.
     */
    private var adapter: BaseTabDynamicAdapter<BaseFragment>? = null
    /**
     * Rebuilds the page set for the current mode. The same SparseArray is cleared and passed to
     * the adapter empty, then refilled and passed again, so the adapter never keeps stale pages
     * from a previous mode. In CQ mode it holds three pages at 0..2; YN holds one page at 0;
     * default holds four at 0..3. Each page count matches the tabs added by setTabs.
     */
    private fun setFragment() {
        fragmentArray.clear()
        doSetFragment(fragmentArray)
        when {
            isCQ() -> {
                fragmentArray.put(HOME_INDEX, homeFragmentCQ)
                fragmentArray.put(SHOP_BALANCE_INDEX_CQ, shopBalanceFragmentCQ)
                fragmentArray.put(MINE_INDEX_CQ, mineFragmentCQ)
            }
            isYN() -> {
                fragmentArray.put(HOME_INDEX, homeFragmentYN)
            }
            else -> {
                fragmentArray.put(HOME_INDEX, homeFragment)
                fragmentArray.put(MESSAGE_INDEX, messageFragment)
                fragmentArray.put(RESUME_INDEX, resumeFragment)
                fragmentArray.put(MINE_INDEX, mineFragment)
            }
        }

        doSetFragment(fragmentArray)
        // Keeps every page alive, for example 4 in default mode. It is skipped when empty, since a
        // limit of zero is not meaningful to the ViewPager.
        if (fragmentArray.size() != 0) {
            vp_content.offscreenPageLimit = fragmentArray.size()
        }
        // Jumps to the first page without animation. setTabs then rebuilds the bottom bar to
        // match.
        vp_content.setCurrentItem(0, false)
        setTabs()
    }

    /**
     * The first call creates the adapter and attaches it to vp_content; later calls only hand it
     * the new page set.
     */
    private fun doSetFragment(fragmentArray: SparseArray<BaseFragment>) {
        if (adapter == null) {
            this.adapter = BaseTabDynamicAdapter(
                supportFragmentManager,
                fragmentArray,
                null,
                true
            )
            vp_content.adapter = adapter
        } else {
            adapter?.setData(fragmentArray)
        }
    }

    /**
     * Runs once after creation: it builds pages, links the tab bar, prompts for GPS when location
     * services are off, installs the push listener and starts the permission and location flow.
     */
    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        setFragment()

        // false means tab labels come from setTabs rather than from adapter titles.
        ts_bottom.setupWithViewPager(vp_content, false)
        ts_bottom.addOnTabSelectedListener(object : QMUIBasicTabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                mIndex = index
                setStatusBarTextDark()
            }

            override fun onDoubleTap(index: Int) {}
            override fun onTabUnselected(index: Int) {}
            // Tapping the already selected tab refreshes its page. A missing entry in
            // fragmentArray throws, and the exception is only logged.
            override fun onTabReselected(index: Int) {
                try {
                    fragmentArray.get(index).onNeedRefresh()
                } catch (e: Exception) {
                    loge(e)
                }
            }
        })
        ts_bottom.notifyDataChanged()

        if (!LocationUtil.isLocationEnabled(this)) {
            LocationUtil.toOpenGPS(this) { loge("MainActivity", "是否前往设置定位服务 [$it]") }
        }

        setJPush()
        getData(intent)
    }

    /**
     * The intent is not read. The permission check is posted onto the tab bar's queue, so it runs
     * after the current layout pass.
     */
    private fun getData(intent: Intent?) {
        ts_bottom.post {
            onPermissionSuccessWithPermissionCheck()
        }
    }

    /**
     * Installs the callbacks the push manager uses to read city, user and device identity and to
     * route taps on notifications.
     */
    private fun setJPush() {
        JPushManager.getInstance()?.listener = (object :
            JPushManager.OnNotifyMessageOpenedListener {
            // Null until onGetCityInfoForPushSuccess has stored a bean.
            override fun onGetCityCode() = cityCodeForPushBean?.cityCode

            override fun onNotifyMessageOpened(
                context: Context?,
                message: NotificationMessage?
            ): Boolean {
                message?.run {
                    loge(
                        """
                    点击极光推送
                    $notificationTitle
                    $notificationContent
                    """
                    )
                    // When this screen is already in the task, the app routes to it from the top
                    // activity if that one is alive. Otherwise it routes from the supplied
                    // context, which needs FLAG_ACTIVITY_NEW_TASK because it may not be an
                    // activity.
                    if (ActivityUtils.isActivityExistsInStack(MainActivityV2::class.java)) {
                        var topActivity = ActivityUtils.getTopActivity()
                        if (topActivity?.isFinishing == true || topActivity?.isDestroyed == true) {
                            topActivity = null
                        }
                        if (topActivity != null) {
                            ARouter.getInstance().build("/recruit/activity/main_v2").navigation(topActivity)
                        } else {
                            ARouter.getInstance().build("/recruit/activity/main_v2")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation(context)
                        }
                    } else {
                        // Cold path: the message is parked on the push manager and the launcher
                        // activity is started, so the tap can be handled after the app boots. The
                        // listener returns true only when a message was present.
                        JPushManager.getInstance()?.openedMessage = this
                        ActivityUtils.startLauncherActivity()
                    }
                    return true
                }

                return false
            }

            // Alias is "jg_user_" plus the user id, e.g. id 57 gives "jg_user_57". It is null when
            // the user has no id.
            override fun getId() = UserInfoHelp.getUserInfo().id?.let { "jg_user_$it" }

            override fun getUniqueDeviceId() = DeviceUtils.getUniqueDeviceId()

            override fun getPhone() = UserInfoHelp.getUserInfo().phone

            override fun onMessage(context: Context, customMessage: CustomMessage) {}
            // Reports the device's push registration id together with the alias to the recruit
            // service. No loading is shown and the response body is ignored.
            override fun onNeedDeleteOtherAlias(alias: String?) {
                mPresenter?.let {
                    it.mModel?.retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)
                        ?.myAlias("https://push-alias.example/alias_gr.php", JPushInterface.getRegistrationID(
                            this@MainActivityV2), alias)
                        ?.httpResult(it.mModel, it.mView, false) { }
                }
            }
        })
    }

    /**
     * CQ home follows homeFragmentCQ.isOpen(), dark text only when it is not open; other CQ tabs
     * use dark text. YN always uses light text. Default mode uses dark text only on tab 0.
     */
    private fun setStatusBarTextDark() {
        when {
            isCQ() -> {
                if (mIndex == HOME_INDEX_CQ) {
                    MyStatusBarUtil.setStatusBarTextDark(this, !homeFragmentCQ.isOpen())
                } else {
                    MyStatusBarUtil.setStatusBarTextDark(this, true)
                }
            }
            isYN() -> {
                MyStatusBarUtil.setStatusBarTextDark(this, false)
            }
            else -> {
                MyStatusBarUtil.setStatusBarTextDark(this, mIndex == HOME_INDEX)
            }
        }
    }

    /**
     * Rebuilds the bottom bar for the current mode. Text size is 10sp converted to pixels. Each
     * tab is built inside a labeled run, so the innermost block can add all of them in order
     * through this@label after reset clears the old tabs. That order must match the page indices
     * used in setFragment.
     */
    private fun setTabs() {
        val size = DpUtils.sp2px(this@MainActivityV2, 10f)
        ts_bottom.visibility = View.VISIBLE
        when {
            isCQ() -> {
                ContextCompat.getColor(this@MainActivityV2, R.color.text_color_555555).let { normalColor ->
                    ContextCompat.getColor(this@MainActivityV2, R.color.text_color_222222).let { selectColor ->
                        ts_bottom.tabBuilder()
                            .setIconPosition(1)
                            .setColor(normalColor, selectColor)
                            .setNormalDrawable(getBottomDrawable(R.mipmap.ic_home_grey_cq))
                            .setSelectedDrawable(getBottomDrawable(R.mipmap.ic_home_orange_cq))
                            .setText(HOME_TITLE)
                            .setTextSize(size.toInt(), size.toInt())
                            .skinChangeWithTintColor(false)
                            .build(this@MainActivityV2)
                            .run homeTab@{
                                ts_bottom.tabBuilder()
                                    .setIconPosition(1)
                                    .setColor(normalColor, selectColor)
                                    .setNormalDrawable(getBottomDrawable(R.mipmap.ic_account_balance_grey_cq))
                                    .setSelectedDrawable(getBottomDrawable(R.mipmap.ic_account_balance_orange_cq))
                                    .setText(SHOP_BALANCE_TITLE_CQ)
                                    .setTextSize(size.toInt(), size.toInt())
                                    .skinChangeWithTintColor(false)
                                    .build(this@MainActivityV2)
                                    .run balanceTab@{
                                        ts_bottom.tabBuilder()
                                            .setIconPosition(1)
                                            .setColor(normalColor, selectColor)
                                            .setNormalDrawable(getBottomDrawable(R.mipmap.ic_mine_grey_cq))
                                            .setSelectedDrawable(getBottomDrawable(R.mipmap.ic_mine_orange_cq))
                                            .setText(MINE_TITLE_CQ)
                                            .setTextSize(size.toInt(), size.toInt())
                                            .skinChangeWithTintColor(false)
                                            .build(this@MainActivityV2)
                                            .run mineTab@{ ts_bottom.let {
                                                it.reset()
                                                it.addTab(this@homeTab)
                                                it.addTab(this@balanceTab)
                                                it.addTab(this@mineTab)
                                                it.notifyDataChanged()
                                            } }
                                    }
                            }
                    }
                }

            }
            // The bar is hidden in YN mode, but one tab is still added so the segment stays in
            // step with the single page.
            isYN() -> {
                ts_bottom.visibility = View.GONE
                ContextCompat.getColor(this@MainActivityV2, R.color.text_color_555555).let { normalColor2 ->
                    ContextCompat.getColor(this@MainActivityV2, R.color.text_color_222222).let { selectColor2 ->
                        ts_bottom.tabBuilder()
                            .setIconPosition(1)
                            .setColor(normalColor2, selectColor2)
                            .setNormalDrawable(getBottomDrawable(R.mipmap.ic_home_grey_cq))
                            .setSelectedDrawable(getBottomDrawable(R.mipmap.ic_home_orange_cq))
                            .setText(HOME_TITLE_YN)
                            .setTextSize(size.toInt(), size.toInt())
                            .skinChangeWithTintColor(false)
                            .build(this@MainActivityV2)
                            .run {
                                ts_bottom.let {
                                    it.reset()
                                    it.addTab(this@run)
                                    it.notifyDataChanged()
                                }
                            }
                    }
                }

            }
            else -> {
                ContextCompat.getColor(this@MainActivityV2, R.color.text_color_555555).let { normalColor3 ->
                    ContextCompat.getColor(this@MainActivityV2, R.color.text_color_D74F36).let { selectColor3 ->
                        ts_bottom.tabBuilder()
                            .setIconPosition(1)
                            .setColor(normalColor3, selectColor3)
                            .setNormalDrawable(getBottomDrawable(R.mipmap.ic_home_grey))
                            .setSelectedDrawable(getBottomDrawable(R.mipmap.ic_home_orange))
                            .setText(HOME_TITLE)
                            .setTextSize(size.toInt(), size.toInt())
                            .skinChangeWithTintColor(false)
                            .build(this@MainActivityV2)
                            .run homeTab@{
                                ts_bottom.tabBuilder()
                                    .setIconPosition(1)
                                    .setColor(normalColor3, selectColor3)
                                    .setNormalDrawable(getBottomDrawable(R.mipmap.ic_message_grey))
                                    .setSelectedDrawable(getBottomDrawable(R.mipmap.ic_message_orange))
                                    .setText(MESSAGE_TITLE)
                                    .setTextSize(size.toInt(), size.toInt())
                                    .skinChangeWithTintColor(false)
                                    .build(this@MainActivityV2)
                                    .run messageTab@{
                                        ts_bottom.tabBuilder()
                                            .setIconPosition(1)
                                            .setColor(normalColor3, selectColor3)
                                            .setNormalDrawable(getBottomDrawable(R.mipmap.ic_resume_grey))
                                            .setSelectedDrawable(getBottomDrawable(R.mipmap.ic_resume_orange))
                                            .setText(RESUME_TITLE)
                                            .setTextSize(size.toInt(), size.toInt())
                                            .skinChangeWithTintColor(false)
                                            .build(this@MainActivityV2)
                                            .run resumeTab@{
                                                ts_bottom.tabBuilder()
                                                    .setIconPosition(1)
                                                    .setColor(normalColor3, selectColor3)
                                                    .setNormalDrawable(getBottomDrawable(R.mipmap.ic_mine_grey))
                                                    .setSelectedDrawable(getBottomDrawable(R.mipmap.ic_mine_orange))
                                                    .setText(MINE_TITLE)
                                                    .setTextSize(size.toInt(), size.toInt())
                                                    .skinChangeWithTintColor(false)
                                                    .build(this@MainActivityV2)
                                                    .run mineTab@{ ts_bottom.let {
                                                        it.reset()
                                                        it.addTab(this@homeTab)
                                                        it.addTab(this@messageTab)
                                                        it.addTab(this@resumeTab)
                                                        it.addTab(this@mineTab)
                                                        it.notifyDataChanged()
                                                    } }
                                            }
                                    }
                            }
                    }
                }
            }
        }
    }

    private fun getBottomDrawable(iconResId: Int) =
        ContextCompat.getDrawable(this@MainActivityV2, iconResId)

    /**
     * Selecting a tab by route path lets callers avoid mode-specific indices. Selection goes
     * through the tab listener, which updates mIndex.
     */
    private fun selectTab(routerPath: String) {
        ts_bottom.selectTab(routerPathToIndex(routerPath))
    }

    /**
     * Maps a route path to a tab index for the current mode. Unknown paths fall back to home; for
     * example, in CQ mode "/recruit/fragment/shop_balance" gives 1 and "/recruit/fragment/message"
     * gives 0.
     */
    private fun routerPathToIndex(routerPath: String) : Int {
        when {
            isCQ() -> {
                return when (routerPath) {
                    "/recruit/fragment/home_v4" -> HOME_INDEX_CQ
                    "/recruit/fragment/shop_balance" -> SHOP_BALANCE_INDEX_CQ
                    "/recruit/fragment/mine_v2" -> MINE_INDEX_CQ
                    else -> HOME_INDEX_CQ
                }
            }
            isYN() -> {
                return when (routerPath) {
                    "/recruit/fragment/home_yun_nan" -> HOME_INDEX_YN
                    else -> HOME_INDEX_YN
                }
            }
            else -> {
                return when (routerPath) {
                    "/recruit/fragment/home_v3" -> HOME_INDEX
                    "/recruit/fragment/message" -> MESSAGE_INDEX
                    "/recruit/fragment/resume" -> RESUME_INDEX
                    "/recruit/fragment/mine" -> MINE_INDEX
                    else -> HOME_INDEX
                }
            }
        }
    }

    /**
     * All seven page instances are created through the router when the activity is constructed,
     * whatever the mode. A mode switch therefore reuses the same instances.
     */
    private val homeFragment = ARouter.getInstance().build("/recruit/fragment/home_v3").navigation() as HomeFragmentV3

    private val messageFragment = ARouter.getInstance().build("/recruit/fragment/message").navigation() as MessageFragment
    private val resumeFragment = ARouter.getInstance().build("/recruit/fragment/resume").navigation() as ResumeFragment
    private val mineFragment = ARouter.getInstance().build("/recruit/fragment/mine").navigation() as MineFragment

    private val homeFragmentYN = ARouter.getInstance().build("/recruit/fragment/home_yun_nan").navigation() as HomeFragmentYN

    private val homeFragmentCQ = ARouter.getInstance().build("/recruit/fragment/home_v4").navigation() as HomeFragmentV4
    private val shopBalanceFragmentCQ = ARouter.getInstance().build("/recruit/fragment/shop_balance").navigation() as ShopBalanceFragment
    private val mineFragmentCQ = ARouter.getInstance().build("/recruit/fragment/mine_v2").navigation() as MineFragmentV2
    /**
     * Index-to-page map shared by the adapter, the tab listeners and the city callbacks;
     * setFragment refills it for each mode.
     */
    private val fragmentArray = SparseArray<BaseFragment>()

    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null

    /**
     * Generated code calls this when all three permissions are granted; createLater and
     * onNewIntent reach it through getData.
     */
    @NeedsPermission(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE
    )
    fun onPermissionSuccess() {
        setUpMap()
    }

    @OnPermissionDenied(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE
    )
    /**
     * Denial still starts location, so the city flow proceeds without these permissions.
     */
    fun onPermissionDenied() {
        setUpMap()
    }

    /**
     * Options request high accuracy, an address, repeated fixes every 2000 ms and no mock
     * locations. Any previous client is stopped and destroyed before a new one is made, so
     * repeated calls do not leave two clients running. The finally block configures and starts
     * whatever client is stored even if building options threw.
     */
    private fun setUpMap() {
        try {
            mLocationOption = AMapLocationClientOption()?.apply {
                locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                //设置是否返回地址信息
                isNeedAddress = true
                //设置是否只定位一次
                isOnceLocation = false
                //设置是否允许模拟位置
                isMockEnable = false
                //设置定位间隔,单位毫秒
                interval = 2000
            }

            mLocationClient?.stopLocation()
            mLocationClient?.onDestroy()
            mLocationClient = AMapLocationClient(this)
        } catch (e: Exception) {
            loge(e)
        } finally {
            mLocationClient?.let { locationClient ->
                locationClient.setLocationOption(mLocationOption)
                locationClient.setLocationListener {
                    // Location is stopped on the first callback, so each setUpMap call yields one
                    // fix despite the repeating option.
                    locationClient.stopLocation()
                    LocationUtil.mapLocationListener(
                        it,
                        { cityName, districtName, latitude, longitude ->
                            if (ProvinceBeanHelp.whetherLocation()) {
                                mProvincesPresenter?.httpGetCityInfo(cityName, latitude, longitude)
                            } else {
                                onGetCityInfoSuccess()
                            }

                            mProvincesPresenter?.httpGetCityInfoForPush(districtName, latitude, longitude)
                        },
                        {
                            // Failure path of the location mapping: the same decisions, but the
                            // requests carry no location arguments.
                            if (ProvinceBeanHelp.whetherLocation()) {
                                mProvincesPresenter?.httpGetCityInfo()
                            } else {
                                onGetCityInfoSuccess()
                            }

                            mProvincesPresenter?.httpGetCityInfoForPush()
                        }
                    )
                }
                locationClient.startLocation()
            }
        }
    }

    private var mProvincesPresenter: ProvincesPresenter? = null
    /**
     * Called by ProvincesPresenter, or directly from the location callbacks. It tells the current
     * mode's home page to save the chosen city name, then selects the home tab, loads the user and
     * asks for the city theme. The instance check skips pages of another type at index 0.
     */
    override fun onGetCityInfoSuccess() {
        hideLoading()

        if (isCQ()) {
            val fragment = fragmentArray.get(HOME_INDEX_CQ)
            if (fragment is HomeFragmentV4) {
                fragment.savedSelectCityName()
            }
        } else if (isYN()){
            val fragment = fragmentArray.get(HOME_INDEX_YN)
            if (fragment is HomeFragmentYN) {
                fragment.savedSelectCityName()
            }
        } else {
            val fragment = fragmentArray.get(HOME_INDEX)
            if (fragment is HomeFragmentV3) {
                fragment.savedSelectCityName()
            }
        }

        doGetData()
        setCityTheme()
    }


    /**
     * Null until the first push-city response.
     */
    private var cityCodeForPushBean : CityInfoForPushBean? = null
    /**
     * Stored for onGetCityCode. Push is resumed once a push city is known, even when bean is null,
     * if the user's setting allows push.
     */
    override fun onGetCityInfoForPushSuccess(bean: CityInfoForPushBean?) {
        cityCodeForPushBean = bean
        if (SystemSettingActivity.needPush()) {
            JPushManager.getInstance()?.resume()
        }
    }

    /**
     * Home tab is selected first. The user info request is posted 50 ms later on the tab bar's
     * queue so it follows the tab change.
     */
    private fun doGetData() {
        if (isCQ()) {
            selectTab("/recruit/fragment/home_v4")
        } else if (isYN()) {
            selectTab("/recruit/fragment/home_yun_nan")
        } else {
            selectTab("/recruit/fragment/home_v3")
        }

        ts_bottom.postDelayed({ mPresenter?.getUserInfo() }, 50)
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The generated helper dispatches the result to onPermissionSuccess or onPermissionDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to generated function
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onGetUserInfoSuccess(info: UserInfo) {

    }

    override fun onGetProvincesListSuccess(list: List<ProvinceBean>) {

    }

    /**
     * Only default mode has a resume tab, so the CQ and YN branches ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusGoMainResume(e: GoMainResumeBus) {
        when {
            isCQ() -> {

            }
            isYN() -> {

            }
            else -> {
                selectTab("/recruit/fragment/resume")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventUpdateChooseCity(e: UpdateChooseCitySuccess) {
        if (isCQ()) {
            val fragment = fragmentArray.get(HOME_INDEX_CQ)
            if (fragment is HomeFragmentV4) {
                fragment.savedSelectCityName()
                fragment.onNeedRefresh()
            }
        } else if (isYN()) {
            val fragment = fragmentArray.get(HOME_INDEX_YN)
            if (fragment is HomeFragmentYN) {
                fragment.savedSelectCityName()
                fragment.onNeedRefresh()
            }
        } else {
            val fragment = fragmentArray.get(HOME_INDEX)
            if (fragment is HomeFragmentV3) {
                fragment.savedSelectCityName()
                fragment.onNeedRefresh()
            }
        }

        setCityTheme()
    }

    /**
     * A failed request resets to the default mode. On success, the mode is taken from the title
     * only when isTheme is set and the title is non-empty: a title equal to "401" selects CQ, one
     * equal to CITY_ID_YN selects YN, and any other value selects default.
     */
    private fun setCityTheme() {
        mPresenter?.let {
            it.mModel
                ?.retrofitFactory
                ?.obtainRetrofitRecruitService(RecruitService::class.java)
                ?.cityTheme()
                ?.httpResult(it.mModel, it.mView, failedListener = object : FailedListenerSimple() {
                    override fun onError(errorCode: Int, errorMsg: String?, error: Throwable?) {
                        super.onError(errorCode, errorMsg, error)
                        doSetCityTheme(CITY_ID_DEFAULT)
                    }
                }) {
                    it.data.let {
                        if (it.isTheme && !it.title.isNullOrEmpty()) {
                            if (it.title == CITY_ID_CQ) {
                                doSetCityTheme(CITY_ID_CQ)
                            } else if (it.title == CITY_ID_YN){
                                doSetCityTheme(CITY_ID_YN)
                            } else {
                                doSetCityTheme(CITY_ID_DEFAULT)
                            }
                        } else {
                            doSetCityTheme(CITY_ID_DEFAULT)
                        }
                    }
                }
        }
    }

    /**
     * Rebuilds only when the mode actually changes. For example, with "0" stored and CQ returned,
     * the CQ id is saved and three pages and tabs are built. A second identical response does
     * nothing.
     */
    private fun doSetCityTheme(cityId: String = CITY_ID_DEFAULT) {
        if (!TextUtils.equals(getCityId(), cityId)) {
            setCityId(cityId)
            setFragment()
        }
    }

    companion object {
        const val CITY_ID_CQ = "401"
        const val CITY_ID_YN = "falvfengxian"
        const val CITY_ID_DEFAULT = "0"

        private const val CITY_ID_CACHE = "city_id_cache"
        fun isCQ() = TextUtils.equals(getCityId(), CITY_ID_CQ)
        fun isYN() = TextUtils.equals(getCityId(), CITY_ID_YN)
        /**
         * A missing or non-string preference value reads as CITY_ID_DEFAULT, so a fresh install
         * starts in default mode.
         */
        fun getCityId() = SPUtils.get(CITY_ID_CACHE, CITY_ID_DEFAULT) as? String ?: CITY_ID_DEFAULT
        /**
         * A null id is stored as the default id.
         */
        fun setCityId(cityId: String?) = SPUtils.put(CITY_ID_CACHE, cityId ?: CITY_ID_DEFAULT)

        /**
         * Default-mode page indices. They match both the order of the tabs added in setTabs and
         * the keys used in setFragment.
         */
        const val HOME_INDEX = 0
        const val MESSAGE_INDEX = 1
        const val RESUME_INDEX = 2
        const val MINE_INDEX = 3

        const val HOME_TITLE = "首页"
        const val MESSAGE_TITLE = "消息"
        const val RESUME_TITLE = "简历"
        const val MINE_TITLE = "我的"

        /**
         * CQ-mode page indices. Home is 0, which is the same value as HOME_INDEX used in
         * setFragment.
         */
        const val HOME_INDEX_CQ = 0
        const val SHOP_BALANCE_INDEX_CQ = 1
        const val MINE_INDEX_CQ = 2

        const val HOME_TITLE_CQ = "首页"
        const val SHOP_BALANCE_TITLE_CQ = "互动余额"
        const val MINE_TITLE_CQ = "我的"

        /**
         * YN mode has a single page at index 0.
         */
        const val HOME_INDEX_YN = 0

        const val HOME_TITLE_YN = "首页"
    }
}
