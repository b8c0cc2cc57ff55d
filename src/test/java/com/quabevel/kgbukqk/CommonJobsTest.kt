/*
 * Exercises the shared helpers for sharing, map routes, avatar upload, the dial dialog, session
 * expiry, video, push and web-crash reporting through the app screens that use them. Each test
 * runs against freshly reset StubServer data. main() walks a signed-in user through
 * WelcomeActivity to MainActivityV2, answering its permission request, and is reused by the tests
 * that need the main screen; the other tests launch one screen directly. Results are read from
 * Tencent.getShares, MobclickAgent.getEvents, shared preferences, started intents and StubServer
 * records. System properties set for a test are cleared in finally blocks, so they never reach
 * later tests.
 */
package com.quabevel.kgbukqk

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import com.yz.baselib.utils.SPUtils
import com.yz.commonlib.dialog.CallPhoneDialogFragment
import com.quabevel.kgbukqk.recommend.RecommendMyAwardAct
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.yz.recruit.ui.job.JobDetailsActivity
import com.yz.recruit.ui.main.MainActivityV2
import com.yz.recruit.ui.main.menu.legal.AttorneyListActivity
import com.yz.recruit.ui.resume.PreviewResumeActivity
import com.yz.recruit.ui.resume.UpdateResumeDatumActivity
import com.yz.videolib.FullPlayVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.ServerData
import stubserver.StubServer
import java.io.File
import java.net.URL

/** Jobs 110–118: the shared helpers of commonlib, jpush, umeng and videolib, driven from the app screens that use them (112, the H5 pay engine, in jobs 9, 10 and 67). */
class CommonJobsTest : AppTestBase() {
    /**
     * Read anew on each use, so it is always the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun signIn() = SPUtils.put("token", ServerData.login(1))

    /** The signed-in user's start: the start gate stores the configuration and opens the main screen; the user allows what it asks; the first fix comes on the location interval. */
    private fun main(): org.robolectric.android.controller.ActivityController<MainActivityV2> {
        // Without type-4 banners the start gate skips the landing page, so with a token it opens
        // the main screen, as StartGateTest shows.
        ServerData.coll("banners").removeAll { it.asJsonObject["type"].asInt == 4 }
        signIn()
        launch(WelcomeActivity::class.java)
        // Waits up to 10 s, stopping early once WelcomeActivity has started something.
        settle(10_000) { shadowOf(app).peekNextStartedActivity() != null }
        // Drains every queued intent and builds MainActivityV2 from the last one, then lets 300 ms
        // of delayed posts run.
        val main = Robolectric.buildActivity(MainActivityV2::class.java, generateSequence { shadowOf(app).nextStartedActivity }.last()).setup().also { pass() }
        // Answers the main screen's last permission request: the shadow app grants all of it, and
        // the result reports each permission as 0, which is PERMISSION_GRANTED.
        shadowOf(main.get()).lastRequestedPermission!!.run {
            shadowOf(app).grantPermissions(*requestedPermissions)
            main.get().onRequestPermissionsResult(requestCode, requestedPermissions, IntArray(requestedPermissions.size))
        }
        // 2 s and then three more 300 ms passes let the first location fix and the replies it
        // triggers arrive before the caller acts.
        return main.also { pass(2_000); repeat(3) { pass() } }
    }

    /**
     * Stops descending at a match, so a view of the type nested inside another match is not
     * returned.
     */
    private fun <T : View> Activity.views(root: View = window.decorView, type: Class<T>): List<T> =
        if (type.isInstance(root)) listOf(type.cast(root)!!) else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), type) } } ?: emptyList()

    private fun tapItem(rv: RecyclerView, pos: Int) {
        // Measured exactly 1080 px wide and at most 1920 px high, then laid out, so the list binds
        // its rows; without layout, findViewHolderForAdapterPosition returns null and !! fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        settle()
    }

    /**
     * Looks up the list inside the dialog shown most recently.
     */
    private fun dialogList(id: Int) = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(id)

    @Test
    fun job110ShareSendsMyRewardsInvitationToQQ() {
        signIn()
        val a = launch(RecommendMyAwardAct::class.java)
        a.findViewById<View>(R.id.btn_recommend_award_my_share).performClick()
        settle()
        // Row 0 of the share dialog's list is the choice that sends to QQ.
        tapItem(dialogList(R.id.rv_dialog_share), 0)
        // The last share recorded by the Tencent SDK.
        val share = Tencent.getShares().last()
        assertEquals(listOf("QQ", "推荐有奖", "邀请好友注册，完成任务得奖励", "http://127.0.0.1:18080/img/invite.html", "http://127.0.0.1:18080/img/qrcode.png"),
            listOf(share.target) + listOf("title", "summary", "targetUrl", "imageUrl").map { share.params.getString(it) })
    }

    @Test
    fun job111JobAddressOpensTheMapAppAtTheJob() {
        val pm = shadowOf(app.packageManager)
        // Installs a package whose activity takes VIEW intents with the amapuri scheme, so that
        // scheme resolves on the phone.
        pm.installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap"; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.autonavi.minimap" } })
        val nav = ComponentName("com.autonavi.minimap", "Nav")
        pm.addActivityIfNotPresent(nav)
        pm.addIntentFilterForActivity(nav, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("amapuri") })
        signIn()
        val details = launch(JobDetailsActivity::class.java, Intent(app, JobDetailsActivity::class.java).putExtra("parametersId", 3)).also { pass() }
        details.findViewById<View>(R.id.tv_job_details_address).performClick()
        settle()
        // Row 0 of the map chooser, the one present here.
        tapItem(dialogList(R.id.rv_dialog_choose_map), 0)
        val uri = shadowOf(app).nextStartedActivity.data!!
        val job = StubServer.records("jobs").map { it.asJsonObject }.first { it["id"].asInt == 3 }
        // The route URI's dlat, dlon and dname must equal the latitude, longitude and address of
        // job 3's record.
        assertEquals(listOf("amapuri") + listOf("latitude", "longitude", "address").map { job[it].asString },
            listOf(uri.scheme, uri.getQueryParameter("dlat"), uri.getQueryParameter("dlon"), uri.getQueryParameter("dname")))
    }

    @Test
    fun job113MineAvatarIsUploadedToStorage() {
        val dir = java.nio.file.Files.createTempDirectory("gallery").toFile()
        // Known text stands in the file body, so the upload can be compared byte for byte.
        File(dir, "head.jpg").writeText("jpeg-bytes")
        System.setProperty("picture.selector.dir", dir.path)
        try {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val main = main().get()
            // Tab index 3 holds iv_recruit_mine_head; three passes let its page load.
            main.findViewById<QMUITabSegment>(R.id.ts_bottom).selectTab(3)
            repeat(3) { pass() }
            main.findViewById<View>(R.id.iv_recruit_mine_head).performClick()
            // Drains the queue and launches the last intent aimed at UpdateResumeDatumActivity;
            // last{} throws if there is none.
            val edit = launch(UpdateResumeDatumActivity::class.java, generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == UpdateResumeDatumActivity::class.java.name }).also { pass() }
            edit.findViewById<View>(R.id.cl_update_resume_datum_head).performClick()
            pass()
            edit.findViewById<View>(R.id.btn_update_resume_datum_save).performClick()
            pass()
            // After saving, the first resume record's img must be a StubServer /oss/ url whose
            // body reads back as the file's text.
            val img = StubServer.records("resumes")[0].asJsonObject["img"].asString
            assertTrue(img, img.startsWith("http://127.0.0.1:18080/oss/"))
            assertEquals("jpeg-bytes", URL(img).readText())
        } finally {
            System.clearProperty("picture.selector.dir")
        }
    }

    @Test
    fun job114CallPhoneDialogDialsTheNumber() {
        // Nothing in the app shows this dialog: it is shown by its class over the lawyer list, which calls a hotline.
        CallPhoneDialogFragment.show(launch(AttorneyListActivity::class.java).supportFragmentManager, "13800000001")
        settle()
        val d = ShadowDialog.getLatestDialog()
        // The number is shown grouped 3-4-4 with spaces, while the dial intent below carries it
        // unspaced.
        assertTrue(d.findViewById<TextView>(R.id.tv_dialog_call_phone_phone).text.toString() == "138 0000 0001")
        d.findViewById<View>(R.id.btn_dialog_call_phone_call).performClick()
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:13800000001", dial.action to dial.dataString)
    }

    @Test
    fun job115ExpiredSessionLogsOutToLogin() {
        // A token the server does not accept.
        SPUtils.put("token", "stale")
        launch(com.quabevel.kgbukqk.recommend.WithdrawalRecordAct::class.java)
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("您的账号已在其他设备上登录", d.findViewById<TextView>(android.R.id.message)!!.text.toString())
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        // The default "x" would come back if the key were removed, so "" shows that the token was
        // overwritten with an empty string.
        assertEquals("", SPUtils["token", "x"])
        // No ARouter path was reported lost while the app went to login.
        assertEquals(emptyList<String>(), lostRoutes())
        assertEquals("com.yz.recruit.ui.login.LoginPasswordActivity", startedActivities().last())
    }

    @Test
    fun job116ResumeVideoPlaysFullScreen() {
        signIn()
        // Gives the first resume a video url, so the preview shows a play button.
        ServerData.coll("resumes")[0].asJsonObject.addProperty("video", "http://127.0.0.1:18080/files/v.mp4")
        val preview = launch(PreviewResumeActivity::class.java).also { pass() }.findViewById<RecyclerView>(R.id.rv_preview_resume)
        // Height spec 0 means UNSPECIFIED with size 0; laying the list out 6000 px tall binds rows
        // down to the video item.
        preview.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        preview.layout(0, 0, 1080, 6000)
        preview.findViewById<View>(R.id.iv_btn_list_item_resume_preview_type_video_play).performClick()
        val play = launch(FullPlayVideoActivity::class.java, shadowOf(app).nextStartedActivity)
        val player = play.findViewById<StandardGSYVideoPlayer>(com.yz.videolib.R.id.gsy_full_play_video)
        assertEquals(listOf("http://127.0.0.1:18080/files/v.mp4", "我的简历"), listOf(player.url, player.title))
        // 150 ms of delayed posts run before fullscreen is asked for.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150))
        player.fullscreenButton.performClick()
        assertEquals(StandardGSYVideoPlayer.STATE_PLAYING to true, player.currentState to player.isIfCurrentIsFullscreen)
    }

    @Test
    fun job117PushTagsAliasAndTappedNotification() {
        // The phone is in Kunming, a city the server knows; the user leaves the main screen and comes back once it knows the user.
        val phone = mapOf("amap.latitude" to "25.04", "amap.longitude" to "102.71", "amap.province" to "云南省", "amap.city" to "昆明市", "amap.district" to "五华区")
        // The location values go in as system properties and are cleared right after main()
        // returns.
        phone.forEach { (k, v) -> System.setProperty(k, v) }
        try {
            // Leaving and coming back once main() has finished, so resume runs with the user
            // known.
            main().pause().resume()
        } finally {
            phone.keys.forEach { System.clearProperty(it) }
        }
        settle()
        val prefs = app.getSharedPreferences("jpush", Context.MODE_PRIVATE)
        // Tags, alias and mobile are read from the jpush preferences the app's push setup writes.
        assertTrue(prefs.getStringSet("tags", null)!!.contains("android"))
        assertEquals("jg_user_1" to "13800000001", prefs.getString("alias", null) to prefs.getString("mobile", null))
        // Empties the started-intent queue, so the last check sees only what tapping the
        // notification starts.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // A push broadcast with op "opened", as when the user taps the notification.
        app.sendBroadcast(Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.packageName).putExtra("op", "opened").putExtra("title", "新职位"))
        settle()
        assertEquals(emptyList<String>(), lostRoutes())
        assertEquals(MainActivityV2::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun job118X5CrashIsReportedToAnalytics() {
        // Set only for the launch; finally clears it so later tests load pages normally.
        System.setProperty("x5.crash", "kernel crash 42")
        try {
            launch(WebActivity::class.java, Intent(app, WebActivity::class.java).putExtra("url", "http://127.0.0.1:18080/img/page1.html"))
        } finally {
            System.clearProperty("x5.crash")
        }
        // The last X5WebCrash event; it must carry the set message and WebActivity's class name.
        val e = MobclickAgent.getEvents().last { it.id == "X5WebCrash" }
        assertEquals("kernel crash 42" to WebActivity::class.java.name, e.values["crashMessage"] to e.values["className"])
    }
}
