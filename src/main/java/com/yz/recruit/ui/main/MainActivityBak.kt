/*
 * Hosts the individual-side main screen: a five-item bottom navigation bar whose taps swap five
 * routed fragments inside one container, plus a startup path that may look up the device location
 * before loading user data. On startup createLater builds the tabs, then either goes straight to
 * firstHttp or runs the permission check, whose grant and denial both reach setUpMap. The location
 * listener sends the position, or a bare request, to ProvincesPresenter, and onGetCityInfoSuccess
 * then calls firstHttp, which shows the home tab and asks UserInfoPresenter for user info.
 * Fragments are tagged with their class names so restored instances are reused.
 */
package com.yz.recruit.ui.main

import android.Manifest
import android.content.Intent
import android.os.Handler
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.ClickUtils
import com.yz.baselib.api.CityInfoForPushBean
import com.yz.baselib.api.ProvinceBean
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.api.UserInfo
import com.yz.baselib.base.BaseFragment
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.configuration.ProvincesContract
import com.yz.baselib.configuration.ProvincesPresenter
import com.yz.baselib.ext.loge
import com.yz.commonlib.utils.LocationUtil
import com.yz.labour.single.LabourContractorInfoHelp
import com.yz.recruit.R
import com.yz.recruit.bus.GoMainResumeBus
import com.yz.recruit.mvp.contract.UserInfoContract
import com.yz.recruit.mvp.presenter.UserInfoPresenter
import com.yz.recruit.ui.main.fragment.HomeFragment
import com.yz.recruit.ui.main.fragment.MessageFragment
import com.yz.recruit.ui.main.fragment.MineFragment
import com.yz.recruit.ui.main.fragment.ResumeFragment
import com.yz.recruit.ui.main.fragment.VideoRecommendFragment
import com.yz.viewlibrary.navigation.BottomNavigationItemView.ItemBean.Builder
import kotlinx.android.synthetic.main.activity_individual_main_bak.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied

/**
 * @desc 个人端首页
 */
class MainActivityBak : BaseMvpActivity<UserInfoContract.View, UserInfoPresenter>(), UserInfoContract.View, ProvincesContract.View {

    //声明AMapLocationClient类对象
    private var mLocationClient: AMapLocationClient? = null

    //声明mLocationOption对象
    private var mLocationOption: AMapLocationClientOption? = null

    /**
     * Second presenter, created in createPresenter and attached in afterLayout; it receives the
     * ProvincesContract.View callbacks such as onGetCityInfoSuccess, and is detached and nulled in
     * onDestroy.
     */
    internal var mProvincesPresenter: ProvincesPresenter? = null

    /**
     * Releases in order: detaches and drops the provinces presenter, stops and destroys the
     * location client if one was built, clears LabourContractorInfoHelp, then lets the base class
     * finish.
     */
    override fun onDestroy() {
        mProvincesPresenter?.detachView()
        mProvincesPresenter = null

        mLocationClient?.run {
            stopLocation()
            onDestroy()
        }

        LabourContractorInfoHelp.onDestroy()
        super.onDestroy()
    }

    /**
     * super is not called, so a back press does not finish this activity; the helper shows the
     * given hint and handles the repeated press.
     */
    override fun onBackPressed() {
        // 友好退出
        ClickUtils.back2HomeFriendly("再次点击返回桌面")
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_individual_main_bak
    }

    /**
     * Besides returning the main presenter, this assigns mProvincesPresenter; afterLayout can only
     * attach it if this has already run, because the ?. call skips a null.
     */
    override fun createPresenter(): UserInfoPresenter {
        mProvincesPresenter = ProvincesPresenter()
        return UserInfoPresenter()
    }

    override fun afterLayout() {
        super.afterLayout()
        mProvincesPresenter?.attachView(this)
    }

    override fun useRealm(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun createLater() {
        addBottomNavigationViewItems()

        // 视频自荐按钮转发到底部第三个 tab
        ll_btn_main_tab_video_recommend.setOnClickListener {
            // Index 2 is the third item added in addBottomNavigationViewItems, the video tab, so
            // this button and that tab share one path; reordering the addItem calls changes which
            // tab it opens.
            bnv_individual_main.getItemView(2)?.performClick()
        }

        /**
         * 设置tab监听
         */
        bnv_individual_main.setOnBottomNavigationListener { view, itemId ->
            when (view.itemBean.label ?: "") {
                // Tabs are matched by label text, the same Config constants used when adding
                // items; a null label becomes an empty string, matches no branch, and nothing is
                // shown.
                Config.TabLabels.home -> {
                    showFragment(mHomeFragment)
                }

                Config.TabLabels.message -> {
                    showFragment(mMessageFragment)
                }

                Config.TabLabels.video -> {
                    showFragment(mVideoRecommendFragment)
                }

                Config.TabLabels.resume -> {
                    showFragment(mResumeFragment)
                }

                Config.TabLabels.mine -> {
                    showFragment(mMineFragment)
                }
            }
        }

        // Only prompts when location services are off; the dialog result is just logged and the
        // flow below continues either way.
        if (!LocationUtil.isLocationEnabled(this)) {
            // 弹窗是否前往设置定位服务
            LocationUtil.toOpenGPS(this) {
                loge("MainActivity", "是否前往设置定位服务 [${it}]")
            }
        }

        // check--定位-是否已定位过
        if (ProvinceBeanHelp.whetherLocation()) {
            // When ProvinceBeanHelp reports that location is wanted, the permission check runs
            // after a 50 ms post and user info normally waits for onGetCityInfoSuccess; otherwise
            // home and user info load at once.
            Handler().postDelayed({
                // get位置信息
                onPermissionSuccessWithPermissionCheck()
            }, 50)
        } else {
            firstHttp()
        }
    }

    /**
     * Shows the home tab first, then posts the user-info request 50 ms later on the current
     * thread's looper.
     */
    private fun firstHttp() {
        // 显示"首页"
        showFragment(mHomeFragment)

        Handler().postDelayed(
                Runnable {
                    // 个人信息获取
                    mPresenter?.getUserInfo()
                }, 50)
    }

    /**
     * Ends the loading state the location listener started and continues the startup path.
     */
    override fun onGetCityInfoSuccess() {
        hideLoading()

        // 个人信息获取
        firstHttp()
    }

    /**
     * Item order fixes the indices used elsewhere: index 2 is video (the createLater button) and
     * index 3 is resume (switchResume).
     */
    private fun addBottomNavigationViewItems() {
        bnv_individual_main
                .setTextColorSelected(R.color.text_color_D4562B)
                .setTextColorUnselected(R.color.text_color_666666)
        bnv_individual_main.addItem(Builder()
                .icon(R.drawable.individual_main_tab_home)
                .label(Config.TabLabels.home)
                .build())
        bnv_individual_main.addItem(Builder()
                .icon(R.drawable.individual_main_tab_message)
                .label(Config.TabLabels.message)
                .build())
        bnv_individual_main.addItem(Builder()
                .icon(R.mipmap.iv_tab_bar_video)
                .label(Config.TabLabels.video)
                .build())
        bnv_individual_main.addItem(Builder()
                .icon(R.drawable.individual_main_tab_resume)
                .label(Config.TabLabels.resume)
                .build())
        bnv_individual_main.addItem(Builder()
                .icon(R.drawable.individual_main_tab_mine)
                .label(Config.TabLabels.mine)
                .build())
    }

    /**
     * Gives the separate video-recommend label the same selected and unselected colours the bar is
     * configured with in addBottomNavigationViewItems.
     */
    private fun updateTabVideoRecommendText(isSelected: Boolean) {
        tv_main_tab_video_recommend.setTextColor(
                if (isSelected) ContextCompat.getColor(this, R.color.text_color_D4562B)
                else ContextCompat.getColor(this, R.color.text_color_666666)
        )
    }

    // region setFragment

    private val mHomeFragment: HomeFragment = ARouter.getInstance().build("/recruit/fragment/home")
            .navigation() as HomeFragment
    /**
     * Each fragment is built once through ARouter when the activity is constructed and cast to its
     * concrete type; after recreation the FragmentManager may hold different restored instances,
     * which is why lookups go through the class-name tag.
     */
    private val mMessageFragment: MessageFragment = ARouter.getInstance().build("/recruit/fragment/message")
            .navigation() as MessageFragment
    private val mVideoRecommendFragment: VideoRecommendFragment = ARouter.getInstance().build("/recruit/fragment/videoRecommend")
            .navigation() as VideoRecommendFragment
    private val mResumeFragment: ResumeFragment = ARouter.getInstance().build("/recruit/fragment/resume")
            .navigation() as ResumeFragment
    private val mMineFragment: MineFragment = ARouter.getInstance().build("/recruit/fragment/mine")
            .navigation() as MineFragment

    /**
     * Hides every added fragment in one transaction; restoredOr makes sure a restored instance is
     * the one hidden, otherwise an old copy could stay visible beneath the new one.
     */
    private fun hideAllFragment() {
        supportFragmentManager.beginTransaction().apply {
            restoredOr(mHomeFragment).let { if (it.isAdded) hide(it) }
            restoredOr(mMessageFragment).let { if (it.isAdded) hide(it) }
            restoredOr(mVideoRecommendFragment).let { if (it.isAdded) hide(it) }
            restoredOr(mResumeFragment).let { if (it.isAdded) hide(it) }
            restoredOr(mMineFragment).let { if (it.isAdded) hide(it) }
            commitAllowingStateLoss()
        }
    }

    /**
     * Returns the FragmentManager's fragment tagged with this fragment's class name, falling back
     * to the field instance when none is registered.
     */
    private fun restoredOr(fragment: BaseFragment) =
            supportFragmentManager.findFragmentByTag(fragment.javaClass.name) ?: fragment

    private fun showFragment(fragment: BaseFragment) {
        // A tab that is already visible is left untouched, so tapping it again runs no
        // transactions.
        if (fragment.isVisible) {
            return
        }

        // 如果不隐藏,fragment叠加显示
        hideAllFragment()

        // 防止重叠现象
        val tag = fragment.javaClass.name
        val newFragment = supportFragmentManager.findFragmentByTag(tag) ?: fragment
        // 检查当前fragment是否添加到了Activity中,如果没有添加进去
        if (!newFragment.isAdded) {
            supportFragmentManager.beginTransaction().apply {
                // Flushes the hide transaction committed just above so it is applied before this
                // add.
                supportFragmentManager.executePendingTransactions()
                add(R.id.fl_individual_main, newFragment, tag)
                commitAllowingStateLoss()
            }
        }
        // 开启一个Fragment事务
        supportFragmentManager.beginTransaction().apply {
            show(newFragment)
            commitAllowingStateLoss()
        }

        fragment.showFragment()
        // Only the video tab marks its separate label as selected; every other tab resets it to
        // the unselected colour.
        updateTabVideoRecommendText(tag == mVideoRecommendFragment.javaClass.name)
    }

    // endregion

    // region Location

    /**声明定位回调监听器*/
    private val mAMapLocationListener = AMapLocationListener {
        // Each callback shows loading and sends the address and coordinates, or a bare request on
        // failure, to the provinces presenter; stopLocation right after ends the repeating
        // updates, so one location result normally leads to one city request.
        showLoading()

        LocationUtil.mapLocationListener(
                aMapLocation = it,
                success = { addr, position, longitude, latitude ->
                    mProvincesPresenter?.httpGetCityInfo(addr, longitude, latitude)
                },
                fail = {
                    mProvincesPresenter?.httpGetCityInfo()
                }
        )
        mLocationClient?.stopLocation()
    }

    /**
     * 设置一些amapLocation的属性
     * 地图定位信息
     */
    private fun setUpMap() {
        // A SecurityException skips straight to firstHttp, yet the finally block still configures
        // and starts the client if it was created before the exception.
        try {
            // 初始化定位参数
            mLocationOption = AMapLocationClientOption()
            // 设置定位模式为Hight_Accuracy高精度模式,也可以设置成Device_Sensors仅设备模式,还可以选择成Battery_Saving低功耗模式
            mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy

            // client设置是否返回逆地理信息
            mLocationOption?.apply {
                setNeedAddress(true)
                setOnceLocation(false)
                setMockEnable(false)
                // Interval is in milliseconds; updates repeat because setOnceLocation is false,
                // until the listener stops them.
                setInterval(2000)
            }

            // 初始化定位
            mLocationClient = AMapLocationClient(this)
        } catch (e: SecurityException) {
            e.printStackTrace()
            loge("MainActivity", Unit.toString())
            firstHttp()
        } finally {
            mLocationClient?.apply {
                // 设置定位参数
                setLocationOption(mLocationOption)
                // 设置定位监听
                setLocationListener(mAMapLocationListener)
                // 启动定位
                startLocation()
            }
        }
    }

    @NeedsPermission(
            value = [Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE])
    /**
     * Runs when all five permissions are already held or have just been granted.
     */
    fun onPermissionSuccess() {
        setUpMap()
    }

    @OnPermissionDenied(value = [Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.ACCESS_NETWORK_STATE])
    /**
     * Denial still calls setUpMap, so location is attempted anyway and a SecurityException there
     * falls back to firstHttp.
     */
    fun onPermissionDenied() {
        setUpMap()
    }

    // endregion

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the two-argument extension in MainActivityBakPermissionsDispatcher, which
        // routes request code 14 to onPermissionSuccess or onPermissionDenied.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Left empty: push city info, province lists and user info arrive here but are not acted on.
     */
    override fun onGetCityInfoForPushSuccess(data: CityInfoForPushBean?) {
    }

    override fun onGetProvincesListSuccess(provinceBeans: List<ProvinceBean>) {
    }

    override fun onGetUserInfoSuccess(u: UserInfo) {
    }

    /**
     * Runs on the main thread because it clicks a view: selects the resume tab at index 3, then
     * starts MainActivityBak again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusGoMainResume(bus: GoMainResumeBus) {
        switchResume()

        startActivity(Intent(this@MainActivityBak, MainActivityBak::class.java))
    }

    private fun switchResume() {
        bnv_individual_main.getItemView(3)?.performClick()
    }

    /**
     * Label texts serve both as item labels and as the keys the navigation listener matches, so
     * each must stay distinct.
     */
    private object Config {
        object TabLabels {
            const val home = "首页"
            const val message = "消息"
            const val mine = "我的"
            const val resume = "简历"
            const val video = "视频自荐"
        }
    }
}
