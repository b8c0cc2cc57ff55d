package com.quabevel.kgbukqk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yz.baselib.utils.ActivityManage
import io.realm.Realm
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Starts the server stand-in with its first data, and empties the app's stores and event bus of earlier tests. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    @Before
    fun startServer() {
        serve()
        StubServer.reset()
        Realm.getDefaultInstance().deleteAll()
        ActivityManage.getInstance().activityStack.clear()
        // as in a new process: the screens of earlier tests, never destroyed, would still get the app's events
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopServer() = StubServer.stop()

    /** Stops the server and waits until no other test run on this machine answers on its port. */
    fun stopServerAndWait() {
        StubServer.stop()
        val deadline = System.currentTimeMillis() + 120_000
        while (System.currentTimeMillis() < deadline && runCatching { java.net.Socket("127.0.0.1", 18080).close() }.isSuccess)
            Thread.sleep(500)
    }

    /** Starts the server, waiting while another test run on this machine holds its port. */
    fun serve() {
        val deadline = System.currentTimeMillis() + 120_000
        while (true) try {
            return StubServer.start(18080)
        } catch (e: java.io.UncheckedIOException) {
            if (System.currentTimeMillis() > deadline) throw e
            Thread.sleep(500)
        }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { settle() }

    /** Runs the main looper until the Rx/OkHttp replies have arrived (nothing ran for [quietMs]). */
    fun settle(quietMs: Long = 1_500, until: () -> Boolean = { false }) {
        val looper = shadowOf(Looper.getMainLooper())
        var quietSince = System.currentTimeMillis()
        val deadline = quietSince + 20_000
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < quietMs && !until()) {
            val busy = !looper.isIdle
            looper.idle()
            if (busy) quietSince = System.currentTimeMillis() else Thread.sleep(20)
        }
    }

    /** Lets [ms] of device time pass (delayed posts), then waits for the replies. */
    fun pass(ms: Long = 300) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms)); settle() }

    /** The paths ARouter reported lost: every route table is in the build, so each is a fault. */
    fun lostRoutes(): List<String> = ShadowLog.getLogsForTag("ARouter")
        .mapNotNull { Regex("path \\[(.*?)]").find(it.msg)?.groupValues?.get(1) }

    /** The intents the app started since the last call. */
    fun started(): List<Intent> = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()

    fun startedActivities(): List<String> = started().map { it.component!!.className }

    /** A view and all views under it. */
    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The latest toast's text (of a custom-view toast: its view's first text). */
    fun toast(): String? = ShadowToast.getTextOfLatestToast() ?: ShadowToast.getLatestToast()?.view?.let { texts(it).firstOrNull() }

    fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())
}
