/*
 * Hosts two job-list pages, recommend and nearby, in a swipeable pager under a tab bar, with back
 * and search buttons. Both fragments come from ARouter when the activity is constructed and are
 * stored at keys 0 and 1. The tabs are added in the same order, so tab index, page index and
 * fragmentArray key agree. mIndex holds the selected tab, and pull-to-refresh uses it to choose
 * which fragment to refresh; reselecting a tab also refreshes its fragment.
 */
package com.yz.recruit.ui.recruitment

import android.util.SparseArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.base.BaseFragment
import com.yz.baselib.base.BaseTabAdapter
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.utils.DpUtils
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.recruit.R
import com.yz.recruit.ui.main.fragment.HomeNearbyFragment
import com.yz.recruit.ui.main.fragment.HomeRecommendFragment
import com.yz.viewlibrary.view.CustomViewPager

class RecruitmentActivity : BaseActivity() {


    /**
     * Selected tab index, 0 for recommend and 1 for nearby; it starts at 0 and only onTabSelected
     * changes it.
     */
    private var mIndex = 0

    /**
     * Replaced in initContent; tab reselection looks fragments up here by tab index.
     */
    private var fragmentArray: SparseArray<BaseFragment> = SparseArray()

    private object Titles {
        const val recommend = "推荐"
        const val nearby = "附近"
    }

    override fun getLayoutRes(): Int = R.layout.activity_recruitmen

    /**
     * Reapplied on every resume, so the light status bar text returns after another screen has
     * changed it.
     */
    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, false)
    }

    override fun afterLayout() {
        // 使绘制内容铺满状态栏
        MyStatusBarUtil.setTransparent(this)

        // 初始化导航栏
        val view_top = findViewById<View>(R.id.view_top)
        MyStatusBarUtil.tryImmersion(this, view_top)

        // 返回按钮点击处理
        val aciv_back = findViewById<AppCompatImageView>(R.id.aciv_back)
        aciv_back.setSignClickListener { finish() }

        // 搜索按钮
        val actv_search = findViewById<AppCompatTextView>(R.id.actv_search)
        actv_search.setSignClickListener {
            jumpSearchActivity()
        }

        // 刷新初始化
        val srl = findViewById<SwipeRefreshLayout>(R.id.srl)
        srl.setupDefaultColors()
        srl.setOnRefreshListener {
            // Only the page in view is refreshed; any other index refreshes nothing.
            if (mIndex == 0) {
                fragmentRecommend.onNeedRefresh()
            } else if (mIndex == 1) {
                fragmentNearby.onNeedRefresh()
            }
            // 一秒后自动关闭指示器
            findViewById<SwipeRefreshLayout>(R.id.srl).postDelayed(Runnable {
                findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = false
            }, 1000)
        }
        // 初始化内容
        initContent()
    }

    /**
     * Property initializers run during construction, so both fragments exist before afterLayout
     * reaches initContent, even though they are declared below it; the cast throws if the route
     * yields another type.
     */
    private val fragmentRecommend: HomeRecommendFragment =
        ARouter.getInstance().build("/recruit/fragment/homeRecommend").navigation() as HomeRecommendFragment

    private val fragmentNearby: HomeNearbyFragment =
        ARouter.getInstance().build("/recruit/fragment/homeNearby").navigation() as HomeNearbyFragment

    /**
     * 跳转到搜索页
     */
    private fun jumpSearchActivity() {
        ARouter.getInstance().build("/recruit/activity/search").navigation()
    }

    /**
     * 初始化内容
     */
    private fun initContent() {
        fragmentArray = SparseArray()
        fragmentArray.put(0, fragmentRecommend)
        fragmentArray.put(1, fragmentNearby)
        findViewById<CustomViewPager>(R.id.vp_content).adapter =
            BaseTabAdapter(supportFragmentManager, fragmentArray)
        // With two pages, a limit of 2 keeps both fragments alive while switching tabs.
        findViewById<CustomViewPager>(R.id.vp_content).offscreenPageLimit = 2
        findViewById<CustomViewPager>(R.id.vp_content).setPagingEnabled(true)
        addTabs()
        // false keeps the tabs built in addTabs instead of taking titles from the adapter, so
        // addTabs must run before this call.
        findViewById<QMUITabSegment>(R.id.ts_top).setupWithViewPager(
            findViewById(R.id.vp_content),
            false
        )
        findViewById<QMUITabSegment>(R.id.ts_top).setMode(0)
        findViewById<QMUITabSegment>(R.id.ts_top).addOnTabSelectedListener(object :
            QMUIBasicTabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                this@RecruitmentActivity.mIndex = index
            }

            override fun onTabUnselected(index: Int) {

            }

            override fun onTabReselected(index: Int) {
                try {
                    // A missing key gives null here; that or a failing refresh is caught and
                    // logged instead of crashing.
                    fragmentArray[index].onNeedRefresh()
                } catch (e: Exception) {
                    loge(e)
                }

            }

            override fun onDoubleTap(index: Int) {

            }
        })
        findViewById<QMUITabSegment>(R.id.ts_top).notifyDataChanged()
    }

    private fun addTabs() {
        // Both colours are white, so only the text size marks the selected tab, growing from 17 sp
        // to 19 sp, converted to pixels.
        val myNormalColor = ContextCompat.getColor(this, R.color.color_white)
        val mySelectedColor = ContextCompat.getColor(this, R.color.color_white)
        val normalSize = DpUtils.sp2px(this, 17f).toInt()
        val selectedSize = DpUtils.sp2px(this, 19f).toInt()
        val tabRecommend =
            findViewById<QMUITabSegment>(R.id.ts_top).tabBuilder().setIconPosition(1).setColor(myNormalColor, mySelectedColor).setText(Titles.recommend).setTextSize(normalSize, selectedSize).setDynamicChangeIconColor(true)
                .build(this)
        val tabNearby =
            findViewById<QMUITabSegment>(R.id.ts_top).tabBuilder().setIconPosition(1).setColor(myNormalColor, mySelectedColor).setText(Titles.nearby).setTextSize(normalSize, selectedSize).setDynamicChangeIconColor(true).build(this)

        findViewById<QMUITabSegment>(R.id.ts_top).addTab(tabRecommend).addTab(tabNearby)
    }


}
