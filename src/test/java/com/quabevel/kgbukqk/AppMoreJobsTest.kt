/*
 * Drives several app screens under Robolectric as user 1 and checks what they show, what they
 * start and what they write to StubServer. Before each test, the token from ServerData.login(1) is
 * stored. Each test launches a screen through AppTestBase.launch, acts on its views, then calls
 * settle or pass so that the main looper runs until the replies arrive. Results are read from the
 * shadow application's started intents, toasts, shown texts and StubServer records. Started
 * intents are taken off one shared queue as they are read, so next(), startedActivities() and
 * nextStartedActivity consume each other's intents, and the order of calls matters.
 */
package com.quabevel.kgbukqk

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.quabevel.kgbukqk.pay.PayActivity
import com.quabevel.kgbukqk.pay.TransparencyPayActivity
import com.quabevel.kgbukqk.recommend.RecommendMyAwardAct
import com.quabevel.kgbukqk.recommend.WithdrawDepositAct
import com.yz.baselib.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import stubserver.ServerData
import stubserver.StubServer

/** The app package's jobs 3, 4, 8, 9, 10 and 12 as the signed-in user 1 (referral rewards 60). */
class AppMoreJobsTest : AppTestBase() {
    /**
     * Read anew on each use, so it is always the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * JUnit runs AppTestBase.startServer before this method, so the login is made against
     * StubServer data that has just been reset.
     */
    @Before
    fun signIn() = SPUtils.put("token", ServerData.login(1))

    /**
     * Only shown views count (the view and every parent visible and attached), so text on hidden
     * pages never matches; this overload walks an activity's decor view.
     */
    private fun texts(a: android.app.Activity) = views(a.window.decorView).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }
    /**
     * single() fails the test unless exactly one platform WebView lies under root.
     */
    private fun payWeb(root: View) = views(root).filterIsInstance<android.webkit.WebView>().single()

    @Test
    fun job3IntroSlidesEndAtTheLoginEntrance() {
        // The start gate never opens the intro (isJumpAppIntroduction() is false): it is opened by its class.
        val a = launch(AppIntroductionActivity::class.java)
        // Read once; the same view is checked again after the page changes.
        val entrance = a.findViewById<View>(R.id.btn_app_introduction_entrance)
        // Right after launch, the flag is stored as "1" and the entrance is invisible on the first
        // page.
        assertEquals("1" to View.INVISIBLE, SPUtils.get("is_app_introduction", "") to entrance.visibility)
        // Jumps to page index 3 without smooth scrolling; the next assertion shows that the
        // entrance appears there.
        a.findViewById<ViewPager2>(R.id.vp2_app_introduction).setCurrentItem(3, false)
        settle()
        assertEquals(View.VISIBLE, entrance.visibility)
        entrance.performClick()
        settle()
        // startedActivities() drains every started intent, so this also proves that the login
        // screen is the only one started.
        assertEquals(listOf("com.yz.recruit.ui.login.LoginPasswordActivity"), startedActivities())
    }

    @Test
    fun job4DownloadsTheUpdateAndAsksToInstallIt() {
        // Both storage permissions are held before WelcomeActivity runs, so no request for them
        // comes up during the update flow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The phone binds the manifest's download service when the app's downloader asks for it.
        val svc = com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService::class.java
        // Binding that ComponentName returns the binder of a service built and created in this
        // JVM, so the downloader's bindService reaches a live service.
        shadowOf(app).setComponentNameAndServiceForBindService(android.content.ComponentName(app, svc), Robolectric.buildService(svc).create().get().onBind(Intent()))
        // Edition number 9999 on the first editions record makes the server report a newer
        // version, 4.5.0, which brings up the update dialog whose positive button is tapped next.
        ServerData.coll("editions")[0].asJsonObject.apply { addProperty("number", 9999); addProperty("edition", "4.5.0") }
        launch(WelcomeActivity::class.java)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        // All queued intents are drained and the last one aimed at ApkUpDateActivity is launched;
        // last{} throws if none matches.
        val a = launch(ApkUpDateActivity::class.java, generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == ApkUpDateActivity::class.java.name })
        assertTrue(texts(a).containsAll(listOf("当前版本：V4.4.2", "最新版本：V4.5.0", "修复已知问题")))
        a.findViewById<View>(R.id.btn_apk_update_downloader).performClick()
        // Up to 100 passes of 300 ms each, stopping as soon as an intent is queued; if none comes,
        // the next line yields null and the test fails on it.
        repeat(100) { if (shadowOf(app).peekNextStartedActivity() == null) pass() }
        val install = shadowOf(app).nextStartedActivity
        // The expected download path under the app's external files folder.
        val apk = java.io.File(app.getExternalFilesDir(null), "全城互动/4.5.0.apk")
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", install.action to install.type)
        assertTrue(install.data.toString().endsWith("/4.5.0.apk"))
        // A non-empty file shows that bytes were actually written, not just that the install
        // intent was built.
        assertTrue(apk.length() > 0)
    }

    @Test
    fun job8CustomerServiceChatSendsAPickedPicture() {
        // Mine swaps this screen's route for the web page: nothing opens it, so it is opened by its class.
        val dir = java.nio.file.Files.createTempDirectory("pick").toFile()
        // Three bytes are enough, because only the path handed back is checked.
        java.io.File(dir, "shot.png").writeBytes(byteArrayOf(1, 2, 3))
        // The folder to pick from goes in as a system property; finally clears it, so later tests
        // never see it.
        System.setProperty("picture.selector.dir", dir.path)
        try {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            val a = launch(ContactTheCustomerServiceAct::class.java)
            // The Tencent WebView holds a platform WebView as child 0, whose shadow records loaded
            // URLs and the chrome client.
            val web = a.findViewById<com.tencent.smtt.sdk.WebView>(R.id.wv_contact_the_customer_service).getChildAt(0) as android.webkit.WebView
            assertEquals("https://www.customer-service.example/index/index/kfUrl?id=0", shadowOf(web).lastLoadedUrl)
            var sent: List<String>? = null
            // Calls the page's file chooser directly, with a callback that records the paths of
            // the URIs handed back; sent stays null if the callback never runs.
            shadowOf(web).webChromeClient!!.onShowFileChooser(web, { uris -> sent = uris?.map { it.path!! } }, null)
            settle()
            assertEquals(listOf(java.io.File(dir, "shot.png").path), sent)
        } finally {
            System.clearProperty("picture.selector.dir")
        }
    }

    @Test
    fun job9CashierPaysAScannedShopAndComesBackUnpaid() {
        // The scanned code and jumpType 1001 go in as extras, so the scan screen acts without a
        // camera.
        launch(com.quabevel.kgbukqk.scan.ScanActivity::class.java, Intent(app, com.quabevel.kgbukqk.scan.ScanActivity::class.java)
            .putExtra("jumpType", 1001).putExtra("zxing.code", "http://127.0.0.1:18080/shop?shop_id=1"))
        // next() launches whatever the scan screen started; btn_buy on it leads on to the amount
        // screen.
        next().findViewById<View>(com.yz.recruit.R.id.btn_buy).performClick()
        settle()
        val shop = next()
        shop.findViewById<EditText>(com.yz.recruit.R.id.acet_money).setText("36")
        shop.findViewById<View>(com.yz.recruit.R.id.btn_submit).performClick()
        settle()
        // The controller is kept instead of only the activity, because pause() and resume() are
        // needed later.
        val c = Robolectric.buildActivity(PayActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        settle()
        // The amount 36 appears formatted with two decimals, both alone and on the confirm label.
        assertTrue(texts(c.get()).containsAll(listOf("老街米线", "¥36.00", "确认支付，¥36.00")))
        c.get().findViewById<View>(R.id.btn_pay).performClick()
        settle()
        val outside = shadowOf(app).nextStartedActivity
        // The pay button leaves the app with a VIEW intent to the openapi.alipay.com host.
        assertEquals(Intent.ACTION_VIEW to "openapi.alipay.com", outside.action to outside.data!!.host)
        // Pausing and resuming acts out the return from the payment app; the toast and the
        // record's stat of "0" then show that the order is still unpaid.
        c.pause().resume()
        settle()
        assertEquals("未付款", toast())
        val order = StubServer.records("orders").last().asJsonObject
        // asString gives "36.0" for money, which the server record holds as a floating-point
        // number, and "2" and "0" for pay_type and stat.
        assertEquals(listOf("1", "36.0", "2", "0"), listOf("shop_id", "money", "pay_type", "stat").map { order[it].asString })
        assertFalse(c.get().isFinishing)
    }

    /** Nothing in the app opens the transparent pay page: it is opened by its class with an order's pay url. */
    @Test
    fun job10TransparentPayPageLeavesForThePaymentAndLoadsTheWayBack() {
        // Nothing in the app opens this screen: it is opened by its class.
        val url = com.yz.recruit.mvp.model.ResumePayDetailsModel().httpGetPayUrl(1, 2)!!.blockingFirst().data.url
        val a = launch(TransparencyPayActivity::class.java, Intent(app, TransparencyPayActivity::class.java).putExtra("pay_url", url).putExtra("pay_type", "支付宝"))
        val out = shadowOf(app).nextStartedActivity
        // The return_url the app put on the outgoing payment link; !! fails the test if the query
        // parameter is absent.
        val back = out.data!!.getQueryParameter("return_url")!!
        assertEquals(Intent.ACTION_VIEW to "openapi.alipay.com", out.action to out.data!!.host)
        // The page inside the root loads exactly that return url after the app has handed the
        // payment out.
        assertEquals(back, shadowOf(payWeb(a.findViewById(R.id.cl_transparency_pay_root))).lastLoadedUrl)
        assertTrue(back.startsWith(url))
    }

    @Test
    fun transparentPayPageWithoutAPayTypeCloses() {
        // Only pay_url is given, with no pay_type extra.
        val a = launch(TransparencyPayActivity::class.java, Intent(app, TransparencyPayActivity::class.java).putExtra("pay_url", "http://127.0.0.1:18080/img/pay-SN1.html"))
        assertEquals("支付类型错误", toast())
        assertTrue(a.isFinishing)
    }

    @Test
    fun job12MyReferralRewardsByTab() {
        val a = launch(RecommendMyAwardAct::class.java)
        // 300 ms of delayed posts run before the texts are read.
        pass()
        // The default tab lists the rewards ending in 0002 and 0003 but not 0001, which only the
        // finished tab shows.
        assertTrue(texts(a).containsAll(listOf("60", "红包名额：4个", "尾号0002", "尾号0003")))
        assertFalse(texts(a).contains("尾号0001"))
        a.findViewById<View>(R.id.btn_recommend_my_award_finished).performClick()
        pass()
        assertTrue(texts(a).containsAll(listOf("尾号0001", "奖励金已到账")))
        a.findViewById<View>(R.id.btn_recommend_my_award_go_withdraw).performClick()
        assertEquals(WithdrawDepositAct::class.java.name, startedActivities().last())
    }

    /**
     * Takes the next queued intent and launches the activity class it names with that intent; it
     * throws if nothing was started or the intent has no component.
     */
    @Suppress("UNCHECKED_CAST")
    private fun next(): android.app.Activity = shadowOf(app).nextStartedActivity.let { launch(Class.forName(it.component!!.className) as Class<android.app.Activity>, it) }

}
