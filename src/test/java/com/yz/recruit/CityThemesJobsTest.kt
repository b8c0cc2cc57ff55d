/*
 * Runs the main screen under the city themes chosen in the city picker, then checks the tab bar,
 * the home layout and the screens each entry opens. Several screens that nothing starts are also
 * opened here by their class. main() drives a full start: sign in, the welcome screen, a main
 * screen built through a kept ActivityController, granted permissions, then the city choice;
 * leave() tears that controller down after each test. Helpers lay views out at fixed sizes, and
 * pause() drains the main looper so server replies are applied before assertions. Server records
 * are read back with rec() to confirm writes.
 */
package com.yz.recruit

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.quabevel.kgbukqk.WelcomeActivity
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.recruit.ui.main.MainActivityV2
import com.yz.recruit.ui.main.menu.HomeMenuMoreActivity
import com.yz.recruit.ui.main.menu.NearbyPositionActivity
import com.yz.recruit.ui.main.v4.HomeFragmentV4
import com.yz.recruit.ui.main.v4.HomeShopFragment
import com.yz.recruit.ui.main.v4.MineFragmentV2
import com.yz.recruit.ui.main.yunnan.CareerManagementActivity
import com.yz.recruit.ui.main.yunnan.HomeFragmentYN
import com.yz.recruit.ui.main.yunnan.MessageActivityYN
import com.yz.recruit.ui.main.yunnan.MineActivityYN
import com.yz.recruit.ui.main.yunnan.NotificationActivityYN
import com.yz.recruit.ui.main.yunnan.NotificationDetailsActivityYN
import com.yz.recruit.ui.map.ChooseCityActivity
import com.yz.recruit.ui.map.MapSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.ServerData
import java.time.Duration

/** Jobs 79-84 (the CQ and YN city themes) and the legacy screens of 85-86. */
class CityThemesJobsTest : RecruitTestBase() {
    /**
     * Held so the main screen built in main() can be taken through pause, stop and destroy after
     * the test. It stays null in tests that never call main().
     */
    private var shell: ActivityController<MainActivityV2>? = null

    /** The main screen goes as on a device when the user leaves (it would get the next test's city events). */
    @After fun leave() { shell?.pause()?.stop()?.destroy() }

    /** Signed in, the user starts the app, allows what it asks, and chooses [city] of [province] from the home's city label. */
    private fun main(province: String, city: String): MainActivityV2 {
        signIn()
        // Removes every banner record of type 4 from the server data before the app starts, so
        // none of them is served to the screens.
        ServerData.coll("banners").removeAll { it.asJsonObject["type"].asInt == 4 }
        launch(WelcomeActivity::class.java)
        // The welcome screen's start of the main screen is the last recorded intent that has a
        // component. setup() takes it through create, start and resume.
        shell = Robolectric.buildActivity(MainActivityV2::class.java, started().last { it.component != null }).setup()
        val main = shell!!.get().also { pause() }
        // Answers the main screen's permission request as granted. The permissions are granted on
        // the application, and the IntArray of zeros holds PERMISSION_GRANTED for each one.
        shadowOf(main).lastRequestedPermission!!.run {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*requestedPermissions)
            main.onRequestPermissionsResult(requestCode, requestedPermissions, IntArray(requestedPermissions.size))
        }
        pause()
        main.findViewById<View>(R.id.ll_home_navigation_city).performClick()
        // Opens the city picker from the intent the city label started, found by class name among
        // the recorded starts.
        val choose = open(started().last { it.component?.className == ChooseCityActivity::class.java.name }) as ChooseCityActivity
        // Selects the tab whose text equals province; first throws if the picker has no such tab.
        choose.findViewById<TabLayout>(R.id.tl_recruit_choose_city).run { (0 until tabCount).map { getTabAt(it)!! }.first { it.text == province }.select() }
        choose.window.decorView.rows(R.id.rv_recruit_choose_city).first { it.text(R.id.tv_list_item_recruit_choose_city) == city }.performClick()
        // Choosing a city closes the picker, and the following pause() runs the work this choice
        // triggers before main() returns.
        assertTrue(choose.isFinishing)
        pause(); return main
    }

    /**
     * Three rounds of advancing the main looper by 300 ms and then settling, for chains of delayed
     * work.
     */
    private fun pause() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); settle(600) }
    /**
     * Returns the class name of the first entry of started(); it throws if that intent has no
     * component.
     */
    private fun lastStarted() = started().first().component!!.className
    @Suppress("UNCHECKED_CAST")
    private fun open(i: Intent): Activity = launch(Class.forName(i.component!!.className) as Class<Activity>, i).also { pause() }
    /**
     * Lays the list out 6000 px tall and keeps only positions whose view type is below 0x111.
     * Positions without a bound holder are dropped by mapNotNull, so only laid-out items are
     * returned.
     */
    private fun View.rows(id: Int): List<View> = findViewById<RecyclerView>(id).run {
        measure(0, 0); layout(0, 0, 1080, 6000)
        (0 until adapter!!.itemCount).filter { adapter!!.getItemViewType(it) < 0x111 }.mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
    }
    /**
     * Returns the first fragment of type T in the activity's fragment manager; it throws if none
     * is attached.
     */
    private inline fun <reified T> Activity.frag(): T = (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().first()
    /**
     * An exact 1080 by 4000 px measure and layout, so that top, bottom and height are set for the
     * checks that read them.
     */
    private fun View.lay() = apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 4000) }

    @Test
    fun job79_cqCityGetsTheShopHome() {
        val main = main("重庆市", "重庆市")
        assertTrue(MainActivityV2.isCQ())
        // The CQ theme has three bottom tabs.
        assertEquals(3, main.findViewById<QMUITabSegment>(R.id.ts_bottom).tabCount)
        val home = main.frag<HomeFragmentV4>().requireView().lay()
        assertEquals("重庆市", home.text(R.id.tv_home_navigation_city))
        val tb = home.findViewById<View>(R.id.tb); val bar = com.yz.baselib.utils.MyStatusBarUtil.getStatusBarHeight(main)
        // Each of the three navigation controls must be shown, start at or below the status bar
        // height, and end within the toolbar's height.
        assertTrue(listOf(R.id.ll_home_navigation_city, R.id.fl_home_navigation_search, R.id.aciv_scan).all { home.findViewById<View>(it).run { isShown && top >= bar && bottom <= tb.height } })
        val menu = home.rows(R.id.rv_view_home_head_menu)
        assertEquals(listOf("美食", "购物", "丽人"), menu.take(3).map { it.text(R.id.tv_list_item_home_menu) })
        // The shop list lives in a child fragment of the home fragment, not in the activity's own
        // fragment manager.
        val shops = main.frag<HomeFragmentV4>().childFragmentManager.fragments.filterIsInstance<HomeShopFragment>().first().requireView().rows(R.id.rv)
        assertEquals(listOf("过桥米线", "汽锅鸡"), shops.map { it.text(R.id.actv_title) })
        // The current price is shown bare, while the old price has a currency sign and a space.
        assertEquals(listOf("10.00", "¥ 12.00"), listOf(shops[0].text(R.id.actv_now_price), shops[0].text(R.id.actv_old_price)))
        menu[0].performClick()
        assertEquals("com.yz.recruit.ui.shop.ShopActivityV2", lastStarted())
    }

    @Test
    fun job80_cqMineJoinsTheCompanyAttendance() {
        val main = main("重庆市", "重庆市")
        // Tab index 2 holds MineFragmentV2 in this theme.
        main.findViewById<QMUITabSegment>(R.id.ts_bottom).selectTab(2); pause()
        val mine = main.frag<MineFragmentV2>().requireView()
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.cv_attendance).visibility)
        mine.tap(R.id.llc_attendance)
        // The invitation dialog is a child fragment of MineFragmentV2; the newest one is taken.
        main.frag<MineFragmentV2>().childFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()
            .tap(R.id.btn_dialog_agree_invitation_clocking_in_agree); pause()
        // Agreeing writes is_yes 1 on user 1's staff record and then opens the disclaimer screen.
        assertEquals(1, rec("staff", "user_id", 1)[0]["is_yes"].asInt)
        assertEquals("com.yz.checking_in.ui.disclaimer.DisclaimerActivity", lastStarted())
    }

    @Test
    fun job81_ynCityGetsTheOnePageHome() {
        val main = main("云南省", "曲靖市")
        assertTrue(MainActivityV2.isYN())
        // In the YN theme the bottom tab bar is gone and the home is a single page.
        assertEquals(View.GONE, main.findViewById<View>(R.id.ts_bottom).visibility)
        val home = main.frag<HomeFragmentYN>().requireView().lay()
        // Two rows remain after rows() filters by view type.
        assertEquals(2, home.rows(R.id.rv).size)
        home.tap(R.id.aciv_message)
        assertEquals(MessageActivityYN::class.java.name, lastStarted())
        home.tap(R.id.rl_center2)
        assertEquals(MineActivityYN::class.java.name, lastStarted())
    }

    @Test
    fun job82_careerFormsOpenForAnEmployeeOnly() {
        signIn(); val a = launch(CareerManagementActivity::class.java)
        a.window.decorView.tap(R.id.rl_resignation_application_form)
        assertEquals("http://h5.example/#/form/resignationApply", started().last().getStringExtra("url"))
        // Signs in as a different account for the second screen. Its entry-form tap starts nothing
        // and shows a dialog instead.
        signIn("13800000003"); val b = launch(CareerManagementActivity::class.java)
        b.window.decorView.tap(R.id.rl_entry_registration_form)
        assertTrue(started().isEmpty()); assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue((b.window.decorView.background as? android.graphics.drawable.ColorDrawable)?.color != android.graphics.Color.TRANSPARENT)
    }

    @Test
    fun job83_workNotificationsAndTheirDetails() {
        signIn(); launch(MessageActivityYN::class.java).window.decorView.tap(R.id.llc_work_notification)
        val list = open(started().last()) as NotificationActivityYN
        val rows = list.window.decorView.rows(R.id.rv)
        assertEquals(listOf("新功能上线", "春节放假安排", "系统升级通知"), rows.map { it.text(R.id.actv_title) })
        rows[1].performClick()
        // Row index 1 is the second notification, and its details show the same title along with
        // its time.
        val d = open(started().last()) as NotificationDetailsActivityYN
        assertEquals("春节放假安排", d.window.decorView.text(R.id.acet_title))
        assertEquals("2026-12-02 08:00:00", d.window.decorView.text(R.id.actv_time))
    }

    @Test
    fun job84_ynMineOpensContractsAndSettings() {
        signIn(); val v = launch(MineActivityYN::class.java).window.decorView
        v.tap(R.id.llc_online_sign_service)
        assertEquals("com.yz.recruit.ui.deal.MineDealActivity", lastStarted())
        v.tap(R.id.llc_setting)
        assertEquals("com.yz.recruit.ui.setting.SystemSettingActivity", lastStarted())
    }

    @Test
    fun job85_legacyMenuListsAndFiltersTheTools() {
        // Only the legacy home, which nothing opens, opens this menu: it is opened by its class.
        signIn(); val a = launch(HomeMenuMoreActivity::class.java); pause(); val v = a.window.decorView
        assertEquals(listOf("附近商家", "劳务需求", "职场资讯"), v.rows(R.id.rv).map { it.text(R.id.actv_title) })
        // Typing a keyword filters the list in place, and an empty string brings back all three
        // entries.
        v.type(R.id.acet_search, "劳务")
        assertEquals(listOf("劳务需求"), v.rows(R.id.rv).map { it.text(R.id.actv_title) })
        v.type(R.id.acet_search, "")
        assertEquals(listOf("附近商家", "劳务需求", "职场资讯"), v.rows(R.id.rv).map { it.text(R.id.actv_title) })
        // The filter is applied again so the first row is the labour entry that gets tapped.
        v.type(R.id.acet_search, "劳务")
        v.rows(R.id.rv)[0].performClick()
        assertEquals("com.yz.labour.ui.DiscoverLabourActivity", lastStarted())
    }

    @Test
    fun job85_legacyShellsShowTheirTabs() {
        // Nothing in the app opens these legacy main screens: they are opened by their class.
        signIn(); grantAll()
        val a = launch(com.yz.recruit.ui.main.MainActivity::class.java); pause()
        assertEquals(4, a.findViewById<QMUITabSegment>(R.id.ts_bottom).tabCount)
        // A selected city id is stored before MainActivityBak is launched; its home fragment must
        // then reach the resumed state.
        ProvinceBeanHelp.saveSelectCityId("101")
        val b = launch(com.yz.recruit.ui.main.MainActivityBak::class.java); pause()
        assertTrue(b.frag<com.yz.recruit.ui.main.fragment.HomeFragment>().isResumed)
    }

    @Test
    fun job86_nearbyJobsAndPlaceSearch() {
        // Nothing in the app opens this screen: it is opened by its class.
        signIn(); grantAll(); val a = launch(NearbyPositionActivity::class.java); pass(2_000); pause()
        // Ten nearby jobs are bound within the 6000 px layout.
        assertEquals(10, a.window.decorView.rows(R.id.rv_nearby_position).size)
        a.window.decorView.tap(R.id.ll_nearby_position_head_search)
        val s = open(started().last()) as MapSearchActivity
        // Types the place keyword and taps the search button; the results arrive after pause().
        s.window.decorView.type(R.id.et_map_search, "广场"); s.window.decorView.tap(R.id.btn_map_search); pause()
        assertTrue(s.window.decorView.rows(R.id.rv_map_search).isNotEmpty())
    }
}
