/*
 * Hosts a three-tab attendance screen whose bottom tab segment switches among clock-in, footprint
 * and statistics fragments. Each fragment is reused from the fragment manager by class-name tag,
 * or else built through a router path. Selecting a tab updates the title and the month button,
 * then shows its fragment by hiding all and showing one; reselecting a tab asks that fragment to
 * refresh. After layout, a permission-checked setup creates a repeating location client whose
 * listener posts LocationBusSuccess events on EventBus. The client is started in onResume, stopped
 * in onPause and destroyed in onDestroy.
 */
package com.yz.checking_in.ui.main

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIDrawableHelper
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.base.BaseFragment
import com.yz.baselib.ext.loge
import com.yz.baselib.utils.DpUtils
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.checking_in.R
import com.yz.checking_in.api.EmployeeInformationHelp
import com.yz.checking_in.bus.LocationBusSuccess
import com.yz.checking_in.single.RolePermissionHelp
import com.yz.checking_in.ui.main.fragment.ClockInFragment
import com.yz.checking_in.ui.main.fragment.FootprintFragment
import com.yz.checking_in.ui.main.fragment.StatisticsFragment
import com.yz.commonlib.utils.LocationUtil
import com.yz.resourcelib.YZConfig
import org.greenrobot.eventbus.EventBus
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * The annotation lets the permissions library supply onPermissionSuccessWithPermissionCheck and
 * the two-argument onRequestPermissionsResult called below.
 */
@RuntimePermissions
class ClockingInMainActivity : BaseActivity() {
    /**
     * These label strings are both the tab texts and the values compared against the selected
     * tab's text in onTabSelected, so changing one changes the visibility checks too.
     */
    private object Config {
        object TabLabels {
            /**打卡*/
            const val clockIn = "打卡"

            /**足迹*/
            const val footprint = "足迹"

            /**统计*/
            const val statistics = "统计"
        }
    }

    /**
     * Index of the last selected tab; it starts at 0 to match the tab selected in afterLayout and
     * is written only by onTabSelected.
     */
    private var mIndex = 0
    /**
     * Stays null until setUpMap runs, so the safe calls in onResume, onPause and onDestroy do
     * nothing before location setup.
     */
    var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null


    /**打卡Fragment*/
    private val clockInFragment: ClockInFragment by lazy {
        // The tag looked up here is the class name that showFragment uses when adding, so a
        // fragment the manager restored is reused instead of a second copy being built.
        supportFragmentManager.findFragmentByTag(ClockInFragment::class.java.name) as? ClockInFragment
            ?: ARouter.getInstance().build("/checkingIn/fragment/clockInFragment").navigation() as ClockInFragment
    }

    /**足迹Fragment*/
    private val footprintFragment: FootprintFragment by lazy {
        supportFragmentManager.findFragmentByTag(FootprintFragment::class.java.name) as? FootprintFragment
            ?: ARouter.getInstance().build("/checkingIn/fragment/FootprintFragment").navigation() as FootprintFragment
    }

    /**统计Fragment*/
    private val statisticsFragment: StatisticsFragment by lazy {
        supportFragmentManager.findFragmentByTag(StatisticsFragment::class.java.name) as? StatisticsFragment
            ?: ARouter.getInstance().build("/checkingIn/fragment/StatisticsFragment").navigation() as StatisticsFragment
    }
    /**
     * Maps tab index to fragment for refresh on reselect; initTabs fills it in the same 0, 1, 2
     * order in which addTabs adds the tabs.
     */
    private val fragmentArray = SparseArray<BaseFragment>()

    /**定位回调数据*/
    private val mAMapLocationListener = AMapLocationListener { location ->
        if (YZConfig.Clocking.NO_CHECK) {
            // With NO_CHECK set, the real fix is ignored and the configured latitude, longitude
            // and address are posted instead.
            val latLng = LatLng(YZConfig.Clocking.LATITUDE, YZConfig.Clocking.LONGITUDE)
            EventBus.getDefault().post(LocationBusSuccess(latLng, YZConfig.Clocking.ADDRESS))
        } else {
            LocationUtil.mapLocationListener(location, { _, _, lon, lat ->
                val lng = LatLng(lat, lon)
                // The callback's fourth argument goes in as the LatLng latitude and the third as
                // the longitude, and the address comes from the raw location.
                EventBus.getDefault().post(LocationBusSuccess(lng, location.address))
            }, { errorInformation ->
                if (!LocationUtil.isLocationEnabled(this@ClockingInMainActivity)) {
                    //跳到设置页面
                    LocationUtil.toOpenGPS(this@ClockingInMainActivity) { }
                }
                // On error, updates stop; onResume calls startLocation again, so polling resumes
                // when the user comes back, for example from the GPS settings page.
                mLocationClient?.stopLocation()
            })
        }
    }

    /**
     * The cast fails if the root view in the layout is not a RelativeLayout.
     */
    fun getRootView(): ViewGroup {
        return findViewById(R.id.rl_clocking_in_main_root) as RelativeLayout
    }


    override fun onPause() {
        super.onPause()
        // Stopping here and restarting in onResume keeps location polling to the time the screen
        // is in the foreground.
        mLocationClient?.stopLocation()
    }

    override fun onResume() {
        super.onResume()
        mLocationClient?.startLocation()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun onDestroy() {
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        // Resets the shared NO_CHECK flag so a fixed location does not carry over to the next time
        // this screen opens.
        YZConfig.Clocking.NO_CHECK = false
        super.onDestroy()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_clocking_in_main
    }


    override fun afterLayout() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, findViewById(R.id.view_top))
        // The leader flag is set only when employee info is present; otherwise RolePermissionHelp
        // keeps its previous value.
        EmployeeInformationHelp.getInfo()?.let { RolePermissionHelp.get().isLeader = it.is_leader }
        initEvent()
        initTabs()
        setClockInSettingVisibility(true)
        setSwitchMonthVisibility(false)

        setNavigationTitle(Config.TabLabels.clockIn)

        // Touching clockInFragment here runs its lazy lookup; initTabs, just above, has already
        // built all three fragments.
        showFragment(clockInFragment)
        //把头像名称传给打卡Fragment
        findViewById<FrameLayout>(R.id.fl_clocking_in_main).post {
            // The Bundle is assigned in a post callback, after the first show transaction is
            // queued; if the intent has no extras, a null string is stored.
            val args = Bundle()
            args.putString("headImageName", intent.extras?.getString("headImageName"))
            clockInFragment.arguments = args
        }
        //切换月的按钮
        findViewById<AppCompatTextView>(R.id.btn_fl_clocking_in_switch_month).text = "上月考勤"
        // Posted so the tab segment has laid out before tab 0 is selected and the permission
        // request starts; showFragment returns early if clock-in is already visible.
        findViewById<QMUITabSegment>(R.id.ts_bottom).post {
            findViewById<QMUITabSegment>(R.id.ts_bottom).selectTab(0)
            onPermissionSuccessWithPermissionCheck()
        }
    }


    /**设置Tabs颜色*/
    private fun initTabs() {
        fragmentArray.clear()
        fragmentArray.put(0, clockInFragment)
        fragmentArray.put(1, footprintFragment)
        fragmentArray.put(2, statisticsFragment)

        addTabs()

        // Each selection sets the title to the tab text, shows the month button only on the
        // statistics tab, and maps the index to a fragment in the order addTabs used.
        findViewById<QMUITabSegment>(R.id.ts_bottom).addOnTabSelectedListener(object : QMUIBasicTabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                mIndex = index
                val tabName = findViewById<QMUITabSegment>(R.id.ts_bottom).getTab(mIndex).text
                setNavigationTitle(tabName)

                setClockInSettingVisibility(TextUtils.equals(findViewById<QMUITabSegment>(R.id.ts_bottom).getTab(mIndex).text, Config.TabLabels.clockIn))
                setSwitchMonthVisibility(TextUtils.equals(findViewById<QMUITabSegment>(R.id.ts_bottom).getTab(mIndex).text, Config.TabLabels.statistics))
                when (mIndex) {
                    0 -> {
                        showFragment(clockInFragment)
                    }
                    1 -> {
                        showFragment(footprintFragment)
                    }
                    2 -> {
                        showFragment(statisticsFragment)
                    }
                }
            }

            override fun onTabUnselected(index: Int) {

            }

            override fun onTabReselected(index: Int) {
                //点击刷新
                try {
                    // A missing index gives null, and the exception from calling onNeedRefresh on
                    // it is caught and logged instead of crashing.
                    val fragment = fragmentArray.get(index)
                    fragment.onNeedRefresh()
                } catch (e: Exception) {
                    e.loge()
                }
            }

            override fun onDoubleTap(index: Int) {

            }
        })
        // Refreshes the segment so the tabs added by addTabs are drawn.
        findViewById<QMUITabSegment>(R.id.ts_bottom).notifyDataChanged()
    }

    /**
     * All three tabs share one grey/orange color pair and a 10sp text size converted to pixels;
     * tint skin changes are off, so the icons keep their own selected and unselected drawables.
     */
    private fun addTabs() {
        val bottomNormalTintColor = ContextCompat.getColor(this@ClockingInMainActivity, R.color.text_color_666666)
        val bottomSelectedTintColor = ContextCompat.getColor(this@ClockingInMainActivity, R.color.text_color_D4562B)
        val textSize = DpUtils.sp2px(this, 10f).toInt()
        val firstTab = findViewById<QMUITabSegment>(R.id.ts_bottom).tabBuilder()
            .setIconPosition(QMUITab.ICON_POSITION_TOP)
            .setColor(bottomNormalTintColor, bottomSelectedTintColor)
            .setNormalDrawable(getBottomDrawable(R.mipmap.clocking_in_main_tab_bar_clock_in_un_select))
            .setSelectedDrawable(getBottomDrawable(R.mipmap.clocking_in_main_tab_bar_clock_in_select))
            .setText(Config.TabLabels.clockIn)
            .setTextSize(textSize, textSize)
            .skinChangeWithTintColor(false)
            .build(this@ClockingInMainActivity)

        val secondTab = findViewById<QMUITabSegment>(R.id.ts_bottom).tabBuilder()
            .setIconPosition(QMUITab.ICON_POSITION_TOP)
            .setColor(bottomNormalTintColor, bottomSelectedTintColor)
            .setNormalDrawable(getBottomDrawable(R.mipmap.clocking_in_main_tab_bar_footprint_un_select))
            .setSelectedDrawable(getBottomDrawable(R.mipmap.clocking_in_main_tab_bar_footprint_select))
            .setText(Config.TabLabels.footprint)
            .setTextSize(textSize, textSize)
            .skinChangeWithTintColor(false)
            .build(this@ClockingInMainActivity)

        val thirdTab = findViewById<QMUITabSegment>(R.id.ts_bottom).tabBuilder()
            .setIconPosition(QMUITab.ICON_POSITION_TOP)
            .setColor(bottomNormalTintColor, bottomSelectedTintColor)
            .setNormalDrawable(getBottomDrawable(R.mipmap.clocking_in_main_tab_bar_statistics_un_select))
            .setSelectedDrawable(getBottomDrawable(R.mipmap.clocking_in_main_tab_bar_statistics_select))
            .setText(Config.TabLabels.statistics)
            .setTextSize(textSize, textSize)
            .skinChangeWithTintColor(false)
            .build(this@ClockingInMainActivity)

        findViewById<QMUITabSegment>(R.id.ts_bottom).addTab(firstTab)
            .addTab(secondTab)
            .addTab(thirdTab)
    }


    /**
     * May return null for an unknown resource id, so the tab builder can receive null drawables.
     */
    private fun getBottomDrawable(resID: Int): Drawable? {
        return ContextCompat.getDrawable(this@ClockingInMainActivity, resID)
    }

    /**
     * Scales by target size over intrinsic size; a 44x44 drawable zoomed to w = h = 22 uses scale
     * 0.5 on both axes, giving a 22x22 bitmap.
     */
    private fun zoomDrawable(drawable: Drawable, w: Int, h: Int): Drawable {
        val width = drawable.intrinsicWidth
        //取drawable的长宽
        val height = drawable.intrinsicHeight
        val old_bitmap = QMUIDrawableHelper.drawableToBitmap(drawable)
        val matrix = Matrix()//创建操作图片用的Matrix对象
        val scaleWidth = w.toFloat() / width
        //计算缩放比例
        val scaleHeight = h.toFloat() / height
        //设置缩放比例
        matrix.postScale(scaleWidth, scaleHeight)
        //建立新的bitmap，其内容是对原bitmap的缩放后的图
        val bitmap = Bitmap.createBitmap(old_bitmap, 0, 0, width, height, matrix, true)
        return BitmapDrawable(resources, bitmap)//把bitmap转换成drawable并返回
    }

    /**
     * Recomputed on every read: 22dp converted to pixels for the current screen density.
     */
    private val iconShowSize: Int
        get() = QMUIDisplayHelper.dp2px(this@ClockingInMainActivity, 22)

    private fun initEvent() {
        findViewById<LinearLayoutCompat>(R.id.btn_clocking_in_home).setOnClickListener {
            onBackPressed()
        }
        findViewById<FrameLayout>(R.id.btn_fl_clocking_in_setting).setOnClickListener {
            jumpSettingActivity()
        }
        //切换月的按钮
        findViewById<AppCompatTextView>(R.id.btn_fl_clocking_in_switch_month).setOnClickListener {
            // switchMonth's result picks the label: true shows the current-month text, false the
            // previous-month text.
            findViewById<AppCompatTextView>(R.id.btn_fl_clocking_in_switch_month).text = if (statisticsFragment.switchMonth()) "本月考勤" else "上月考勤"

        }
    }


    /**设置按钮可见性，当前始终不可见*/
    private fun setClockInSettingVisibility(visibility: Boolean) {
        findViewById<FrameLayout>(R.id.btn_fl_clocking_in_setting).visibility = View.INVISIBLE
    }

    /**切换月的按钮可见性*/
    private fun setSwitchMonthVisibility(visibility: Boolean) {
        // GONE, not INVISIBLE, so the hidden month button takes no space in the title bar.
        findViewById<AppCompatTextView>(R.id.btn_fl_clocking_in_switch_month).visibility = if (visibility) View.VISIBLE else View.GONE
    }


    /**设置当前标题*/
    private fun setNavigationTitle(title: CharSequence) {
        findViewById<AppCompatTextView>(R.id.tv_clocking_in_title).text = title
    }


    /**隐藏所有Fragment*/
    private fun hideAllFragment() {
        // Reading the three lazy properties creates any fragment not yet built; only fragments
        // already added are hidden, all in one transaction.
        val transaction = supportFragmentManager.beginTransaction()
        if (clockInFragment.isAdded) {
            transaction.hide(clockInFragment)
        }
        if (footprintFragment.isAdded) {
            transaction.hide(footprintFragment)
        }
        if (statisticsFragment.isAdded) {
            transaction.hide(statisticsFragment)
        }
        transaction.commitAllowingStateLoss()
    }

    private fun showFragment(fragment: BaseFragment) {
        // Returning early keeps a reselected or repeated show from hiding and re-showing the same
        // fragment.
        if (fragment.isVisible) {
            return
        }
        hideAllFragment()
        val tag = fragment::class.java.name
        val existingFragment = supportFragmentManager.findFragmentByTag(tag)
        // Adds only when the instance is not added and no fragment holds its tag, so a tag match
        // already in the container is not added twice.
        if (!fragment.isAdded && existingFragment == null) {
            val tran = supportFragmentManager.beginTransaction()
            // Runs the queued hide transaction now, before the add is committed.
            supportFragmentManager.executePendingTransactions()
            tran.add(R.id.fl_clocking_in_main, fragment, tag)
            tran.commitAllowingStateLoss()
        }
        val transaction = supportFragmentManager.beginTransaction()
        // commitAllowingStateLoss lets the switch go through even after state has been saved, at
        // the cost of that change not being restored.
        transaction.show(fragment).commitAllowingStateLoss()

        // Calls the fragment's own hook after the show is queued, so it runs on every switch to
        // that tab.
        fragment.showFragment()
    }


    private fun jumpSettingActivity() {
        // Opens the clock-in settings screen by route; the setting button that calls this is set
        // to INVISIBLE.
        ARouter.getInstance().build("/checkingIn/activity/clockInSettingActivity").navigation(this)
    }


    /**
     * Configures continuous, high-accuracy updates with addresses, every 2000 ms, and with mock
     * locations disabled.
     */
    private fun setUpMap() {
        try {
            //初始化AMapLocationClientOption对象
            mLocationOption = AMapLocationClientOption()
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //设置是否需要显示地址信息
            mLocationOption?.isNeedAddress = true
            //设置是否只定位一次
            mLocationOption?.isOnceLocation = false
            //设置不允许模拟位置
            mLocationOption?.isMockEnable = false
            //设置定位间隔,单位毫秒
            mLocationOption?.interval = 2000
            //初始化定位
            mLocationClient = AMapLocationClient(this)
        } catch (e: SecurityException) {
            // A SecurityException during creation is only logged; the finally block still runs,
            // and its safe calls do nothing if the client is null.
            loge("ClockingInMainActivity", e.printStackTrace().toString())
        } finally {
            // Listener and options are set before startLocation, so the first fix already uses
            // these options.
            mLocationClient?.setLocationListener(mAMapLocationListener)
            //给定位客户端对象设置定位参数
            mLocationClient?.setLocationOption(mLocationOption)
            //启动定位
            mLocationClient?.startLocation()
        }
    }

    /**初始化和设置定位*/
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    fun onPermissionSuccess() {
        setUpMap()
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    fun onPermissionDenied() {
        // The denied path also runs setUpMap, so location setup is attempted whether or not fine
        // location was granted.
        setUpMap()

    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the permissions library, which then calls onPermissionSuccess or
        // onPermissionDenied.
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
