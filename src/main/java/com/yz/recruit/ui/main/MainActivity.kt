/*
 * Hosts the main screen: a ViewPager of four fragment pages held in fragmentArray, and a QMUI
 * bottom tab bar whose tabs are rebuilt to match them. In createLater the pages and tabs are
 * built, and a tab listener tracks the selected index for the status bar. A GPS prompt appears if
 * location services are off, then the JPush listener is installed and getData starts the startup
 * flow. That flow either runs a permission-checked AMap location, whose city goes to
 * ProvincesPresenter and then back through onGetCityInfoSuccess to firstHttp, or calls firstHttp
 * directly. firstHttp selects Home and asks UserInfoPresenter for user info.
 */
package com.yz.recruit.ui.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.SparseArray
import androidx.core.content.ContextCompat
import androidx.core.util.forEach
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.DeviceUtils
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.yz.baselib.api.CityInfoForPushBean
import com.yz.baselib.api.ProvinceBean
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.api.UserInfo
import com.yz.baselib.api.UserInfoHelp
import com.yz.baselib.base.BaseFragment
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.base.BaseTabDynamicAdapter
import com.yz.baselib.configuration.ProvincesContract
import com.yz.baselib.configuration.ProvincesPresenter
import com.yz.baselib.ext.httpResult
import com.yz.baselib.ext.loge
import com.yz.baselib.utils.DpUtils
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.commonlib.utils.LocationUtil
import com.yz.jpush.JPushManager
import com.yz.labour.single.LabourContractorInfoHelp
import com.yz.recruit.R
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bus.GoMainResumeBus
import com.yz.recruit.mvp.contract.UserInfoContract
import com.yz.recruit.mvp.presenter.UserInfoPresenter
import com.yz.recruit.ui.main.fragment.HomeFragmentV3
import com.yz.recruit.ui.main.fragment.MessageFragment
import com.yz.recruit.ui.main.fragment.MineFragment
import com.yz.recruit.ui.main.fragment.ResumeFragment
import com.yz.recruit.ui.main.fragment.VideoRecommendFragment
import kotlinx.android.synthetic.main.activity_individual_main.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher reads these annotations and generates
 * onPermissionSuccessWithPermissionCheck and the two-argument onRequestPermissionsResult helper
 * that this class calls.
 */
@RuntimePermissions
class MainActivity : BaseMvpActivity<UserInfoContract.View, UserInfoPresenter>(), UserInfoContract.View,
    ProvincesContract.View {
    override fun getLayoutRes(): Int {
        return R.layout.activity_individual_main
    }

    override fun useRealm(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun createPresenter(): UserInfoPresenter {
        // Building the second presenter here ties its lifetime to presenter creation, and
        // onDestroy detaches it again; the base class owns only the UserInfoPresenter returned
        // below.
        mProvincesPresenter = ProvincesPresenter().apply { attachView(this@MainActivity) }
        return UserInfoPresenter()
    }

    private var adapter: BaseTabDynamicAdapter<BaseFragment>? = null
    /**
     * Tab position last reported by onTabSelected; setStatusBarTextDark reads it.
     */
    private var mIndex = 0
    //是否是视频自荐页
    private var isMessageFragment = false

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent reruns the startup flow and then asks every page to refresh. A page that
        // throws is logged, and the remaining pages after it are skipped.
        getData(intent)
        try {
            fragmentArray.forEach { _, value ->
                value.onNeedRefresh()
            }
        } catch (e: Exception) {
            loge(e)
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarTextDark()
        JPushManager.getInstance()?.resume()

        // Runs on every resume, so a notification tap stored by the JPush listener is handed on
        // once the activity is visible again.
        JPushManager.getInstance()?.doNotifyMessageOpened(this)
    }

    override fun onBackPressed() {
        // super is not called, so Back never finishes this activity; the blankj helper shows the
        // message and moves the task to the home screen on a second press.
        ClickUtils.back2HomeFriendly("再次点击返回桌面")
    }

    override fun onDestroy() {
        // The presenter is detached and the location client stopped and destroyed before super, so
        // no city or location callback reaches a dead activity.
        mProvincesPresenter?.apply {
            detachView()
        }
        mProvincesPresenter = null
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        LabourContractorInfoHelp.onDestroy()
        super.onDestroy()
    }

    private fun setFragment() {
        // The array is cleared and pushed to the adapter before the pages are refilled. Pages are
        // then keyed by tab position: 0 Home, 1 video or message (they share a slot), 2 Resume, 3
        // Mine.
        fragmentArray.clear()
        doSetFragment(fragmentArray)
        fragmentArray.put(HOME_INDEX, homeFragment)
        if (isMessageFragment) {
            fragmentArray.put(VIDEO_INDEX, videoRecommendFragment)
        } else {
            fragmentArray.put(MESSAGE_INDEX, messageFragment)
        }
        fragmentArray.put(RESUME_INDEX, resumeFragment)
        fragmentArray.put(MINE_INDEX, mineFragment)
        doSetFragment(fragmentArray)
        if (fragmentArray.size() != 0) {
            // Setting the limit to the page count, which is 4 here, keeps every page alive while
            // the user switches tabs.
            vp_content.offscreenPageLimit = fragmentArray.size()
        }
        vp_content.setCurrentItem(HOME_INDEX, false)
        // Tabs are rebuilt after the pages so the second tab's icon and title match whichever
        // fragment took slot 1.
        setTabs()
    }

    private fun doSetFragment(fragmentArray: SparseArray<BaseFragment>) {
        if (adapter == null) {
            // The adapter is created once and bound to the pager; later calls only swap its data.
            adapter = BaseTabDynamicAdapter(supportFragmentManager, fragmentArray, null, true)
            vp_content.adapter = adapter
        } else {
            adapter?.apply {
                setData(fragmentArray)
            }
        }
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        setFragment()
        // Tab titles are not taken from the adapter (false); setTabs supplies the tab views
        // itself.
        ts_bottom.setupWithViewPager(vp_content, false)
        ts_bottom.addOnTabSelectedListener(object : QMUIBasicTabSegment.OnTabSelectedListener {
            override fun onTabUnselected(index: Int) {
            }

            override fun onTabSelected(index: Int) {
                mIndex = index
                setStatusBarTextDark()
            }

            override fun onDoubleTap(index: Int) {

            }

            override fun onTabReselected(index: Int) {
                try {
                    // Re-tapping the current tab refreshes that page. A missing entry gives null
                    // and the resulting exception is only logged.
                    fragmentArray[index].onNeedRefresh()
                } catch (e: Exception) {
                    loge(e)
                }
            }
        })
        ts_bottom.notifyDataChanged()

        if (!LocationUtil.isLocationEnabled(this)) {
            // 没有开启GPS
            LocationUtil.toOpenGPS(this) { open ->
                loge("MainActivity", "是否前往设置定位服务 [$open]")
            }
        }
        setJPush()
        // Runs last, so the pager, tabs and JPush listener already exist when the startup flow
        // selects a tab or gets a callback.
        getData(intent)
    }

    private fun getData(intent: Intent?) {
        // When location is wanted, the permission check is posted to the tab bar's message queue,
        // so it runs after the current layout pass. Otherwise Home is selected and user info is
        // fetched right away.
        if (ProvinceBeanHelp.whetherLocation()) {
            ts_bottom.post {
                onPermissionSuccessWithPermissionCheck()
            }
        } else {
            firstHttp()
        }
    }

    /**
     * 极光相关
     */
    private fun setJPush() {
        val listener = object : JPushManager.OnNotifyMessageOpenedListener {

            // Returning true means the tap was handled here. That happens only when no
            // MainActivity is in the stack: the message is parked on JPushManager and the launcher
            // activity is started. Otherwise false is returned.
            override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?): Boolean {
                message?.let {
                    loge(
                        """
                    点击极光推送
                    ${it.notificationTitle}
                    ${it.notificationContent}
                    """
                    )

                    // 如果 MainActivity 堆栈不存在
                    if (!ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
                        // 设置消息
                        JPushManager.getInstance()?.openedMessage = message
                        // 启动入库Activity
                        ActivityUtils.startLauncherActivity()
                        return true
                    }
                    // MainActivity 已在堆栈中时不做处理
                    val topActivity = ActivityUtils.getTopActivity()
                    if (topActivity?.isFinishing == true || topActivity?.isDestroyed == true) {
                    }
                }
                return false
            }

            override fun getPhone(): String? {
                return UserInfoHelp.getUserInfo()?.phone
            }

            override fun getId(): String? {
                // The alias is the user id with a prefix, e.g. id 42 gives "jg_user_42"; with no
                // user or id the result is null.
                return UserInfoHelp.getUserInfo()?.id?.let { "jg_user_$it" }
            }


            override fun onNeedDeleteOtherAlias(alias: String?) {
                //抢到了别人的 alias 时需要删除这个 alias
                mPresenter?.run {
                    // Sends the registration ID and the clashing alias to the server through
                    // RecruitService.myAlias; the success block is empty, so the result is not
                    // used.
                    mModel?.retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)
                        ?.myAlias("https://alias.example/alias_gr.php", JPushInterface.getRegistrationID(this@MainActivity), alias)
                        ?.httpResult(mModel, mView, false) {

                        }
                }
            }

            override fun getUniqueDeviceId(): String {
                return DeviceUtils.getUniqueDeviceId()
            }

            override fun onGetCityCode(): String? {
                return null
            }

            override fun onMessage(context: Context, message: CustomMessage) {
            }
        }
        JPushManager.getInstance()?.listener = listener
    }

    private fun setStatusBarTextDark() {
        // Dark status-bar text is requested only while the Home tab (index 0) is selected.
        MyStatusBarUtil.setStatusBarTextDark(this, mIndex == HOME_INDEX)
    }

    private fun setTabs() {
        val context = this@MainActivity
        val normalColor = ContextCompat.getColor(context, R.color.text_color_555555)
        val selectColor = ContextCompat.getColor(context, R.color.text_color_D74F36)
        // Both the normal and selected text sizes are 10sp converted to pixels for this device.
        val iconTextSize = DpUtils.sp2px(context, 10f).toInt()

        val builder = ts_bottom.tabBuilder()// 创建一个 Tab Build
        val homeIndex = builder.setIconPosition(QMUITab.ICON_POSITION_TOP)// 设置图标位置，目前支持上方和左侧
                .setColor(normalColor, selectColor)
                .setNormalDrawable(getBottomDrawable(R.mipmap.ic_home_grey))
                .setSelectedDrawable(getBottomDrawable(R.mipmap.ic_home_orange))
                .setText(HOME_TITLE)
                .setTextSize(iconTextSize, iconTextSize)
                .skinChangeWithTintColor(false)
                .build(context)

        // The second tab uses video icons and title when isMessageFragment is set, and message
        // ones otherwise, matching the fragment in slot 1.
        val secondItemTab = if (isMessageFragment) {
            ts_bottom.tabBuilder()// 创建一个 Tab Build
                    .setIconPosition(QMUITab.ICON_POSITION_TOP)// 设置图标位置，目前支持上方和左侧
                    .setColor(normalColor, selectColor)
                    .setNormalDrawable(getBottomDrawable(R.mipmap.ic_video_grey))
                    .setSelectedDrawable(getBottomDrawable(R.mipmap.ic_video_orange))
                    .setText(VIDEO_TITLE)
                    .setTextSize(iconTextSize, iconTextSize)
                    .skinChangeWithTintColor(false)
                    .build(context)
        } else {
            ts_bottom.tabBuilder()// 创建一个 Tab Build
                    .setIconPosition(QMUITab.ICON_POSITION_TOP)// 设置图标位置，目前支持上方和左侧
                    .setColor(normalColor, selectColor)
                    .setNormalDrawable(getBottomDrawable(R.mipmap.ic_message_grey))
                    .setSelectedDrawable(getBottomDrawable(R.mipmap.ic_message_orange))
                    .setText(MESSAGE_TITLE)
                    .setTextSize(iconTextSize, iconTextSize)
                    .skinChangeWithTintColor(false)
                    .build(context)
        }

        val thridItemTab = ts_bottom.tabBuilder()// 创建一个 Tab Build
                .setIconPosition(QMUITab.ICON_POSITION_TOP)// 设置图标位置，目前支持上方和左侧
                .setColor(normalColor, selectColor)
                .setNormalDrawable(getBottomDrawable(R.mipmap.ic_resume_grey))
                .setSelectedDrawable(getBottomDrawable(R.mipmap.ic_resume_orange))
                .setText(RESUME_TITLE)
                .setTextSize(iconTextSize, iconTextSize)
                .skinChangeWithTintColor(false)
                .build(context)

        val fourthItemTab = ts_bottom.tabBuilder()// 创建一个 Tab Build
                .setIconPosition(QMUITab.ICON_POSITION_TOP)// 设置图标位置，目前支持上方和左侧
                .setColor(normalColor, selectColor)
                .setNormalDrawable(getBottomDrawable(R.mipmap.ic_mine_grey))
                .setSelectedDrawable(getBottomDrawable(R.mipmap.ic_mine_orange))
                .setText(MINE_TITLE)
                .setTextSize(iconTextSize, iconTextSize)
                .skinChangeWithTintColor(false)
                .build(context)

        // The segment is cleared before adding, so repeated setFragment calls don't pile up tabs.
        // The add order must match the fragment indices 0 to 3.
        ts_bottom.reset()
        ts_bottom.addTab(homeIndex)
        ts_bottom.addTab(secondItemTab)
        ts_bottom.addTab(thridItemTab)
        ts_bottom.addTab(fourthItemTab)
        ts_bottom.notifyDataChanged()
    }

    private fun getBottomDrawable(resid: Int): Drawable? {
        return ContextCompat.getDrawable(this, resid)
    }

    private fun selectTab(routerPath: String) {
        ts_bottom.selectTab(routerPathToIndex(routerPath))
    }


    private fun routerPathToIndex(routerPath: String): Int {
        // Maps router paths to tab positions. For example, "/recruit/fragment/resume" gives 2, and
        // any unknown path falls back to Home (0).
        return when (routerPath) {
            "/recruit/fragment/message" -> MESSAGE_INDEX
            "/recruit/fragment/resume" -> RESUME_INDEX
            "/recruit/fragment/mine" -> MINE_INDEX
            "/recruit/fragment/home" -> HOME_INDEX
            else -> HOME_INDEX
        }
    }

    private fun firstHttp() {
        selectTab("/recruit/fragment/home")
        // The user-info request waits 50 ms after Home is selected.
        ts_bottom.postDelayed({
            mPresenter?.apply {
                getUserInfo()
            }
        }, 50)
    }

    override fun onGetUserInfoSuccess(info: UserInfo) {
    }

    override fun onGetCityInfoSuccess() {
        // Called once ProvincesPresenter resolves the city. Loading ends, the normal first fetch
        // runs, and Home is told to save the selected city name.
        hideLoading()
        firstHttp()
        //初始化的时候用来判断城市成功后给homeFragment发送城市名
        homeFragment.savedSelectCityName()
    }

    override fun onGetCityInfoForPushSuccess(bean: CityInfoForPushBean?) {
    }

    var mProvincesPresenter: ProvincesPresenter? = null

    //声明AMapLocationClient类对象
    private var mLocationClient: AMapLocationClient? = null

    //声明AMapLocationClientOption对象
    private var mLocationOption: AMapLocationClientOption? = null

    private fun setUpMap() {
        try {
            // High accuracy, address lookup, continuous mode with a 2000 ms interval, mock
            // locations off. Any older client is stopped and destroyed before a new one is made.
            mLocationOption = AMapLocationClientOption()

            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            mLocationOption?.isNeedAddress = true
            mLocationOption?.isOnceLocation = false
            mLocationOption?.isMockEnable = false
            //设置定位间隔,单位毫秒,默认为2秒
            mLocationOption?.interval = 2000
            mLocationClient?.stopLocation()
            mLocationClient?.onDestroy()
            //初始化AMapLocationClient
            mLocationClient = AMapLocationClient(this)

        } catch (e: SecurityException) {
            e.printStackTrace()
            loge("MainActivity", Unit.toString())
        } finally {
            //设置定位回调监听
            mLocationClient?.setLocationOption(mLocationOption)
            // The finally block applies the option and listener and starts locating on whatever
            // client mLocationClient holds.
            mLocationClient?.setLocationListener(mAMapLocationListener)
            //启动定位
            mLocationClient?.startLocation()
        }
    }

    /**
     * Passes the fix to LocationUtil. On success the city name and coordinates go to
     * httpGetCityInfo; otherwise the no-argument httpGetCityInfo is used. Locating stops after the
     * first callback, so each setUpMap yields one fix despite continuous mode.
     */
    private val mAMapLocationListener = AMapLocationListener { location ->
        LocationUtil.mapLocationListener(location, { cityName, _, latitude, longitude ->
            mProvincesPresenter?.httpGetCityInfo(cityName, latitude, longitude)
        }, {
            mProvincesPresenter?.httpGetCityInfo()
        })
        mLocationClient?.stopLocation()
    }

    @NeedsPermission(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )
    /**
     * Grant and denial both start locating, so the city lookup runs either way.
     */
    fun onPermissionSuccess() {
        setUpMap()
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    fun onPermissionDenied() {
        setUpMap()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the generated dispatcher, which then calls onPermissionSuccess or
        // onPermissionDenied.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusGoMainResume(e: GoMainResumeBus) {
        // Switches to the Resume tab (index 2), then starts MainActivity with a plain intent.
        selectTab("/recruit/fragment/resume")
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onGetProvincesListSuccess(list: List<ProvinceBean>) {
    }

    companion object {
        const val HOME_INDEX = 0
        /**
         * VIDEO_INDEX and MESSAGE_INDEX are both 1 because setFragment puts only one of those two
         * pages in the second slot.
         */
        const val VIDEO_INDEX = 1
        const val MESSAGE_INDEX = 1
        const val RESUME_INDEX = 2
        const val MINE_INDEX = 3
        const val HOME_TITLE = "首页"
        const val VIDEO_TITLE = "视频自荐"
        const val MESSAGE_TITLE = "消息"
        const val RESUME_TITLE = "简历"
        const val MINE_TITLE = "我的"
    }

    /**
     * These fragments are created once per activity, when it is constructed, by resolving router
     * paths and casting. A path that resolves to another type, or to nothing, throws at
     * construction.
     */
    private val homeFragment = ARouter.getInstance().build("/recruit/fragment/home_v3").navigation() as HomeFragmentV3
    private val messageFragment = ARouter.getInstance().build("/recruit/fragment/message").navigation() as MessageFragment
    private val videoRecommendFragment = ARouter.getInstance().build("/recruit/fragment/videoRecommend").navigation() as VideoRecommendFragment
    private val resumeFragment = ARouter.getInstance().build("/recruit/fragment/resume").navigation() as ResumeFragment
    private val mineFragment = ARouter.getInstance().build("/recruit/fragment/mine").navigation() as MineFragment
    /**
     * Keyed by tab position and shared by setFragment, the tab reselect handler and onNewIntent.
     */
    private val fragmentArray = SparseArray<BaseFragment>()
}
