/*
 * Runs main-screen flows from the start the app uses. main() logs in through LoginPasswordModel,
 * stores the token, opens WelcomeActivity, follows it to MainActivityV2 and grants whatever that
 * screen requested. Each tap, tab change and list-item tap is followed by pause(), and next()
 * follows the last explicit started intent. Assertions read view texts and positions, stub server
 * records and values kept in SPUtils.
 */
package com.yz.recruit.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.quabevel.kgbukqk.AppTestBase
import com.quabevel.kgbukqk.WelcomeActivity
import com.yz.baselib.api.UserInfoHelp
import com.yz.baselib.utils.SPUtils
import com.yz.recruit.R
import com.yz.recruit.mvp.model.LoginPasswordModel
import com.yz.recruit.ui.main.menu.ApplicationRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ServerData
import stubserver.StubServer
import java.time.Duration

/** Jobs of the main screen: logged in, from the welcome screen on, as a user goes. */
class MainScreenJobsTest : AppTestBase() {
    private fun main(phone: String = "13800000001"): MainActivityV2 {
        // Drops type 4 banners from the stub data before anything is launched.
        ServerData.coll("banners").removeAll { it.asJsonObject["type"].asInt == 4 }
        // blockingFirst waits for the login reply; a null result from login() throws at !!.
        SPUtils.put("token", LoginPasswordModel().login(phone, "123456")!!.blockingFirst().data)
        launch(WelcomeActivity::class.java)
        // The cast fails if the welcome screen leads anywhere other than MainActivityV2.
        return (next() as MainActivityV2).also { allow(it) }
    }

    /** The user allows what the screen asked for; the first fix comes on the location interval. */
    private fun allow(a: Activity) = shadowOf(a).lastRequestedPermission!!.run {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*requestedPermissions)
        // An IntArray of zeros reports every permission as granted, since PERMISSION_GRANTED is 0.
        a.onRequestPermissionsResult(requestCode, requestedPermissions, IntArray(requestedPermissions.size))
        pass(2_000)
        pause()
    }

    @Suppress("UNCHECKED_CAST")
    private fun next(): Activity {
        // Drains the queue and takes the last explicit intent, so only the newest screen is
        // followed.
        val i = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.last { it.component != null }
        return launch(Class.forName(i.component!!.className) as Class<Activity>, i).also { pause() }
    }

    /**
     * Three rounds, each idling the main looper 300 ms and then calling settle(600).
     */
    private fun pause() = repeat(3) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        settle(600)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick().also { pause() }
    private fun Activity.tab(i: Int) = findViewById<QMUITabSegment>(R.id.ts_bottom).selectTab(i).also { pause() }
    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)
    private fun Activity.tapItem(id: Int, pos: Int) =
        list(id).run { measure(0, 0); layout(0, 0, 1080, 4000); findViewHolderForAdapterPosition(pos)!!.itemView.performClick() }.also { pause() }

    /**
     * Collects texts from toast views; a toast without a view adds nothing.
     */
    private fun toasts() = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.flatMap { it.view?.let(::texts).orEmpty() }

    @Test
    fun job20_mainShellOpensWithFourTabsAndLoadsTheUser() {
        val main = main()
        assertEquals(4, main.findViewById<QMUITabSegment>(R.id.ts_bottom).tabCount)
        assertEquals("昆明市", main.text(R.id.tv_home_navigation_city))
        // The message lists any toast text that did appear.
        assertTrue(toasts().toString(), toasts().isEmpty())
        assertEquals("张三", UserInfoHelp.getUserInfo().name)
        // The lawyer phone is read from preferences, with an empty default if it was never stored.
        assertEquals("4000000001", SPUtils["lawyer_phone_key", ""])
    }

    @Test
    fun job42_leadersMineTabRefreshesTheResumeAndOpensAttendance() {
        // Resume index 1 is set to state 4 before login, so the refresh below must turn it into 3.
        ServerData.coll("resumes")[1].asJsonObject.addProperty("work_find_state", 4)
        val main = main("13800000002").apply { tab(3) }
        assertEquals("李四", main.text(R.id.tv_recruit_mine_name))
        // The white name, info and resume percentage sit on the coloured header band.
        val bottom = { id: Int -> main.findViewById<View>(id).let { IntArray(2).also(it::getLocationInWindow)[1] + it.height } }
        // Each bottom must fall between 1 and the header band's bottom, so the views are inside
        // the band and have some height.
        assertTrue(listOf(R.id.tv_recruit_mine_name, R.id.tv_recruit_mine_info, R.id.tv_recruit_mine_resume_progress)
            .all { bottom(it) in 1..bottom(R.id.v_recruit_mine_head_bg) })
        main.tap(R.id.btn_recruit_mine_refresh_resume)
        // Confirms the alert dialog the refresh button opened.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(com.yz.commonlib.R.id.btn_dialog_ios_alert_view_confirm).performClick(); pause()
        assertEquals(3, StubServer.records("resumes")[1].asJsonObject["work_find_state"].asInt)
        // The user 2 resume's update_time must begin with today's date in ISO form.
        assertTrue(StubServer.records("resumes").map { it.asJsonObject }.single { it["user_id"].asInt == 2 }["update_time"].asString.startsWith(java.time.LocalDate.now().toString()))
        val services = main.list(R.id.rv_recruit_mine_special_services).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        (0 until services.childCount).map { services.getChildAt(it) }.first { "考勤管理" in texts(it) }.performClick(); pause()
        // Only the class name is checked, because the activity is never launched here.
        assertEquals("com.yz.checking_in.ui.main.ClockingInMainActivity", generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.last { it.component != null }.component!!.className)
    }

    @Test
    fun job29_homeOpensLawyersAndOneLawyer() {
        main().tap(R.id.rl_bottom2)
        val list = next()
        // The adapter holds one item per stub lawyer.
        assertEquals(StubServer.records("lawyers").size(), list.list(R.id.rv_attorney_list).adapter!!.itemCount)
        list.tapItem(R.id.rv_attorney_list, 0)
        next().apply {
            assertTrue(text(R.id.actv_detail).contains("陈明律师"))
            assertEquals("执业年限：2010年至今", text(R.id.actv_time))
        }
    }

    @Test
    fun job33_messagesTabShowsWhoViewedMe() {
        main().apply { tab(1) }.tapItem(R.id.rv_recruit_message, 0)
        val seen = next()
        assertEquals("彩云餐饮管理公司", seen.list(R.id.rv_have_seen_mine).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.tv_list_item_have_seen_mine_company_name).text.toString())
    }

    @Test
    fun job35_mineOpensApplicationRecordsByStatus() {
        main().apply { tab(3) }.tapItem(R.id.rv_recruit_mine_apply_manage, 0)
        val records = next() as ApplicationRecordActivity
        // Lays out the list of the fragment at that tab index and collects the text of the given
        // id in each row, skipping rows without it.
        fun column(tab: Int, id: Int) = records.fragments[tab].requireView().findViewById<RecyclerView>(R.id.rv_application_record)
            .run { measure(0, 0); layout(0, 0, 1080, 4000); (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() } }
        assertEquals(listOf("中餐厨师", "叉车司机"), column(0, R.id.tv_list_item_application_record_job))
        assertEquals(listOf("感兴趣", "待查看"), column(0, R.id.tv_list_item_application_record_status))
        // pause() gives the third tab's list time to load.
        records.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tl_application_record).getTabAt(2)!!.select(); pause()
        assertEquals(listOf("中餐厨师"), column(2, R.id.tv_list_item_application_record_job))
    }
}
