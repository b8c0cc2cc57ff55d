/*
 * Checks WelcomeActivity's start-up path against freshly reset StubServer data: where it leads,
 * what it stores, the update prompt and the error-then-retry path.
 */
package com.quabevel.kgbukqk

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.yz.baselib.utils.SPUtils
import com.yz.realmelibrary.RealmUtils
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import stubserver.ServerData
import stubserver.StubServer

/** Job 1: the start-up gate of WelcomeActivity. */
class StartGateTest : AppTestBase() {
    /**
     * The sex list that the start gate stores in Realm, read as its msg values.
     */
    private fun sexes() = RealmUtils.getSexList(Realm.getDefaultInstance()).map { it.msg }

    @Test
    fun welcomeStoresTheConfigurationAndOpensTheLandingPage() {
        val welcome = launch(WelcomeActivity::class.java)
        // The image url of the welcome banner, stored for the landing page.
        assertEquals("http://127.0.0.1:18080/img/banner4.png", SPUtils["landing_pages_image_url", ""])
        assertEquals(listOf("男", "女"), sexes())
        assertEquals(listOf(LandingPagesActivity::class.java.name), startedActivities())
        // The start gate closes itself once it has moved on.
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun withoutWelcomeBannerATokenOpensMainElseLogin() {
        ServerData.coll("banners").removeAll { it.asJsonObject["type"].asInt == 4 }
        // Launched first with no token stored, then again with the token "t1"; each launch starts
        // one screen.
        launch(WelcomeActivity::class.java)
        SPUtils.put("token", "t1")
        launch(WelcomeActivity::class.java)
        assertEquals(listOf("com.yz.recruit.ui.main.MainActivityV2", "com.yz.recruit.ui.login.LoginPasswordActivity"), startedActivities())
    }

    @Test
    fun newerVersionPromptsAndCancelRemembersIt() {
        // Number 9999 on the first editions record makes the server report a newer version.
        ServerData.coll("editions")[0].asJsonObject.addProperty("number", 9999)
        val welcome = launch(WelcomeActivity::class.java)
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("发现新版本是否前往更新", prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle()
        // Cancelling stores 9999, so the same version is not offered again.
        assertEquals(9999, SPUtils["ignore_apk_update_version", -1])
        assertEquals(listOf(LandingPagesActivity::class.java.name), startedActivities())
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun serverDownShowsErrorThenRetryGoesOn() {
        // Waits until nothing answers on the port, so the start request fails.
        stopServerAndWait()
        val welcome = launch(WelcomeActivity::class.java)
        // Runs the looper until the error dialog shows, or until the 20 s deadline.
        settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        // Only the message's first line is compared.
        assertEquals("获取配置信息失败", error.findViewById<TextView>(android.R.id.message)!!.text.lines().first())
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        val retry = welcome.findViewById<TextView>(R.id.tv_view_network_unusual)
        assertTrue(retry.isShown)
        // The server comes back up before the retry is tapped.
        serve()
        (retry.parent as android.view.View).performClick()
        settle()
        // The stored sex list shows that the retry fetched the configuration.
        assertEquals(listOf("男", "女"), sexes())
        assertTrue(welcome.isFinishing)
    }
}
