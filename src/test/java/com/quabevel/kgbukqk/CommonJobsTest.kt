package com.quabevel.kgbukqk

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import com.yz.baselib.api.BannerBean
import com.yz.baselib.api.UploadBean
import com.yz.baselib.utils.SPUtils
import com.yz.commonlib.dialog.CallPhoneDialogFragment
import com.yz.commonlib.dialog.ChooseMapDialogFragment
import com.yz.commonlib.mvp.contract.UploadContract
import com.yz.commonlib.mvp.presenter.UploadImagePresenter
import com.yz.commonlib.utils.PlayUtil
import com.yz.jpush.JPushManager
import com.yz.videolib.FullPlayVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/** Jobs 110–118: the shared helpers of commonlib, jpush, umeng and videolib, driven from a screen (112, the H5 pay engine, in jobs 9, 10 and 67). */
class CommonJobsTest : AppTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun <T : View> Activity.views(root: View = window.decorView, type: Class<T>): List<T> =
        if (type.isInstance(root)) listOf(type.cast(root)!!) else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), type) } } ?: emptyList()

    private fun tapItem(rv: RecyclerView, pos: Int) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        settle()
    }

    private fun dialogList(id: Int) = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(id)

    @Test
    fun job110ShareDialogSendsThePageToQQ() {
        val bean = BannerBean("1", "", "http://127.0.0.1:18080/img/page1.html", 2, 1, "春季招聘会", "招聘会", "好工作", "http://127.0.0.1:18080/img/s.png")
            .apply { shareUrl = "http://127.0.0.1:18080/img/share.html" }
        val web = launch(BannerWebActivity::class.java, Intent(app, BannerWebActivity::class.java).putExtra("banner_web_with_is_bean", bean))
        web.findViewById<View>(R.id.btn_banner_web_share).performClick()
        settle()
        tapItem(dialogList(R.id.rv_dialog_share), 0)
        val p = Tencent.getShares().last().params
        assertEquals(listOf("招聘会", "好工作", "http://127.0.0.1:18080/img/share.html", "http://127.0.0.1:18080/img/s.png"),
            listOf("title", "summary", "targetUrl", "imageUrl").map { p.getString(it) })
    }

    @Test
    fun job111MapChooserOpensTheMapAppWithTheDestination() {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap"; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.autonavi.minimap" } })
        val nav = ComponentName("com.autonavi.minimap", "Nav")
        pm.addActivityIfNotPresent(nav)
        pm.addIntentFilterForActivity(nav, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("amapuri") })
        val dialog = ChooseMapDialogFragment().apply {
            arguments = android.os.Bundle().apply { putDouble("parameter_destination_longitude", 102.7); putDouble("parameter_destination_latitude", 25.0); putString("parameter_destination_name", "星河电子") }
        }
        dialog.show(host().supportFragmentManager, "map")
        settle()
        tapItem(dialogList(R.id.rv_dialog_choose_map), 0)
        val uri = shadowOf(app).nextStartedActivity.data!!
        assertEquals(listOf("amapuri", "25.0", "102.7", "星河电子"), listOf(uri.scheme, uri.getQueryParameter("dlat"), uri.getQueryParameter("dlon"), uri.getQueryParameter("dname")))
    }

    @Test
    fun job113UploadPutsTheFileOnTheServer() {
        val file = File.createTempFile("photo", ".jpg").apply { writeText("jpeg-bytes") }
        var done: UploadBean? = null
        val view = object : UploadContract.View {
            override fun onUploadingSuccess(taskKey: Any?, isOver: Boolean, info: UploadBean) { if (isOver) done = info }
            override fun onUploadFailure(taskKey: Any?) {}
            override fun onUploadProgress(taskKey: Any?, currentSize: Long, totalSize: Long) {}
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun showError(errorMsg: String?) {}
            override fun showMsg(msg: String?) {}
        }
        host()
        UploadImagePresenter().apply { attachView(view) }.upload("k", listOf(file.path), false)
        settle { done != null }
        assertEquals("jpeg-bytes", URL("http://127.0.0.1:18080/oss/${done!!.name}").readText())
    }

    @Test
    fun job114CallPhoneDialogDialsTheNumber() {
        CallPhoneDialogFragment.show(host().supportFragmentManager, "13800000001")
        settle()
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d.findViewById<TextView>(R.id.tv_dialog_call_phone_phone).text.toString() == "138 0000 0001")
        d.findViewById<View>(R.id.btn_dialog_call_phone_call).performClick()
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:13800000001", dial.action to dial.dataString)
    }

    @Test
    fun job115ExpiredSessionLogsOutToLogin() {
        SPUtils.put("token", "stale")
        launch(com.quabevel.kgbukqk.recommend.WithdrawalRecordAct::class.java)
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("您的账号已在其他设备上登录", d.findViewById<TextView>(android.R.id.message)!!.text.toString())
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals("", SPUtils["token", "x"])
        assertTrue(lostRoutes().contains("/recruit/activity/loginPassword") || startedActivities().any { it.endsWith("LoginPasswordActivity") })
    }

    @Test
    fun job116FullScreenVideoPlaysTheUrl() {
        PlayUtil.openVideo(host(), "面试技巧", "http://127.0.0.1:18080/files/v.mp4")
        val play = launch(FullPlayVideoActivity::class.java, shadowOf(app).nextStartedActivity)
        val player = play.findViewById<StandardGSYVideoPlayer>(com.yz.videolib.R.id.gsy_full_play_video)
        assertEquals(listOf("http://127.0.0.1:18080/files/v.mp4", "面试技巧"), listOf(player.url, player.title))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150))
        player.fullscreenButton.performClick()
        assertEquals(StandardGSYVideoPlayer.STATE_PLAYING to true, player.currentState to player.isIfCurrentIsFullscreen)
    }

    @Test
    fun job117PushTagsAliasAndTappedNotification() {
        val opened = ArrayList<String?>()
        var mainOpen = false
        val push = JPushManager.getInstance()!!
        push.listener = object : JPushManager.OnNotifyMessageOpenedListener {
            override fun onMessage(context: Context, customMessage: CustomMessage) {}
            override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) = mainOpen.also { if (it) opened += message?.notificationTitle }
            override fun getUniqueDeviceId() = "dev1"
            override fun onGetCityCode() = "530100"
            override fun getId() = "jg_user_1"
            override fun getPhone() = "13800000001"
            override fun onNeedDeleteOtherAlias(deleteAlias: String?) {}
        }
        push.init(app)
        push.resume()
        settle()
        val prefs = app.getSharedPreferences("jpush", Context.MODE_PRIVATE)
        assertEquals(setOf("android", "dev1", "530100"), prefs.getStringSet("tags", null))
        assertEquals("jg_user_1" to "13800000001", prefs.getString("alias", null) to prefs.getString("mobile", null))
        app.sendBroadcast(Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.packageName).putExtra("op", "opened").putExtra("title", "新职位"))
        settle()
        assertEquals(WelcomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        mainOpen = true
        push.doNotifyMessageOpened(app)
        assertEquals(listOf<String?>("新职位"), opened)
    }

    @Test
    fun job118X5CrashIsReportedToAnalytics() {
        System.setProperty("x5.crash", "kernel crash 42")
        try {
            launch(WebActivity::class.java, Intent(app, WebActivity::class.java).putExtra("url", "http://127.0.0.1:18080/img/page1.html"))
        } finally {
            System.clearProperty("x5.crash")
        }
        val e = MobclickAgent.getEvents().last { it.id == "X5WebCrash" }
        assertEquals("kernel crash 42" to WebActivity::class.java.name, e.values["crashMessage"] to e.values["className"])
    }
}
