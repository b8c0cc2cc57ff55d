package com.quabevel.kgbukqk.dev

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.jpush.android.api.JPushInterface
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowView
import org.robolectric.util.ReflectionHelpers
import stubserver.ServerData
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Starts the app as a phone would, on a common phone's screen: the server stand-in, the Application and the launcher
 * activity of the manifest, then every activity the app starts (results handed back, the screen beneath paused and
 * resumed, launch modes honoured); after each step the app's clock and the time of day move on about a second, and on
 * until the replies have arrived, so delayed posts and countdowns run as on a phone. It prints the screen on top as
 * drawn (with its dialogs and popups), the toasts shown, the intents that leave the app (`== outside:`) and writes
 * target/screen.png.
 * -Dapp.edition=<number>:<name> has the server publish that version (the update prompt).
 * -Dapp.installed=<package>,... puts those apps on the phone, each with an activity that takes what is sent to it.
 * A code the server sends to a phone by SMS is printed (`== sms <phone>: <code>`).
 * The manifest's permissions are granted as a user who taps "allow" (-Dapp.deny=true:
 * denied). -Dapp.steps="step;step;..." acts on the window on top in order and prints the screen after each step:
 * `tap:<id name, text or a link's text>` (a finger's touch at its spot, brought into view first; one outside the window
 * fails), `press:<name>` (a long press), `swipe:<name>[=left|right|up|down]`, `<name>#<n>` (the n-th match), `type:<id>=<text>` (a disabled field fails),
 * `key:<id>` (the keyboard's action key), `item:<list id>=<n>` (a list's n-th row or a layout's n-th child, touched),
 * `scroll:<id>[=<n>]` (a list or scroll view to its end or its n-th row), `back` (the activity's own finish()), `wait[:<ms>]` (more time passes), `elsewhere:<phone>` (the account logs in on another phone),
 * `push:<title>[=<text>]` (a notification arrives and is tapped); `type:<id>=@sms:<phone>` types the code last sent to that phone.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = [AppLauncher.BackKey::class]) // a common phone's screen
class AppLauncher {
    /** The back key ends in the activity's own finish(), as on a phone (Robolectric's finishes the shadow). */
    @Implements(Activity::class)
    class BackKey : ShadowActivity() {
        @RealObject lateinit var activity: Activity
        @Implementation override fun onBackPressed() = activity.finish()
    }

    private class Screen(val controller: ActivityController<out Activity>, val caller: Activity?, val request: Intent, val requestCode: Int) {
        val activity: Activity get() = controller.get()
        var state = RESUMED
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val screens = ArrayList<Screen>()
    private val deny = System.getProperty("app.deny").toBoolean()
    private var logsSeen = 0
    private var toastsSeen = 0
    private var frame: Bitmap? = null
    private var smsSeen = emptyMap<String, String>()

    @Test
    fun launch() {
        while (runCatching { StubServer.start(18080) }.isFailure) Thread.sleep(500) // port held by another run
        val process = nameProcess()
        ShadowView.setUseRealViewAnimations(true) // view animations run as the views are drawn, and end in the view's onAnimationEnd
        try {
            System.getProperty("app.edition")?.split(':')?.let { (number, name) -> // the server publishes a newer version
                ServerData.coll("editions")[0].asJsonObject.run { addProperty("number", number.toInt()); addProperty("edition", name) }
            }
            val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
            if (deny) shadowOf(app).denyPermissions(*requested) else shadowOf(app).grantPermissions(*requested)
            System.getProperty("app.installed").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { install(it) }
            startServices()
            open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, null, -1)
            settle(1_000)
            show("start")
            System.getProperty("app.steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
                act(step)
                settle(if (step.startsWith("wait")) step.substringAfter(':', "").toLongOrNull() ?: 5_000 else if (step.startsWith("type:")) 5_000 else 1_000)
                show(step)
            }
        } finally {
            process?.destroy()
            StubServer.stop()
        }
    }

    /**
     * A bind creates the manifest's service, as on a phone. One JVM holds all the app's processes, so a service of
     * another process (the downloader's) is created at the start, as if its process were up, before the app's side
     * connects: its library keeps one message receiver per process, which the two sides would otherwise share.
     * While it is created, the running process is named as the service's, so the service finds itself in its own
     * process; the downloader library's cached answer to that is then forgotten, as the app's process asks anew.
     */
    private fun startServices() {
        System.setProperty("robolectric.bindRealServices", "true")
        val processes = shadowOf(app.getSystemService(ActivityManager::class.java))
        fun runAs(name: String) = processes.setProcesses(listOf(ActivityManager.RunningAppProcessInfo(name, android.os.Process.myPid(),
            arrayOf(app.packageName)).apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND }))
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services.orEmpty()
            .filter { it.processName != app.packageName }.forEach { info ->
                val name = ComponentName(app.packageName, info.name)
                runAs(info.processName)
                @Suppress("UNCHECKED_CAST")
                val service = Robolectric.buildService(Class.forName(info.name) as Class<out android.app.Service>, Intent().setComponent(name)).create().get()
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent().setComponent(name), name, service.onBind(Intent().setComponent(name)))
            }
        ReflectionHelpers.setStaticField(FileDownloadUtils::class.java, "isDownloaderProcess", null)
        runAs(app.packageName)
    }

    /**
     * The app's pid, as on a phone, is a process whose /proc/<pid>/cmdline names the app's process (libraries read
     * their process name there; Robolectric's pid 0 has none): a child process named so, ended with the launcher.
     */
    private fun nameProcess(): Process? {
        val child = runCatching { ProcessBuilder("bash", "-c", "exec -a \"\$0\" cat", app.packageName).start() }.getOrNull() ?: return null
        val cmdline = File("/proc/${child.pid()}/cmdline")
        if ((1..100).none { runCatching { cmdline.readText() }.getOrNull()?.trimEnd('\u0000') == app.packageName || run { Thread.sleep(10); false } }) {
            child.destroy()
            return null
        }
        ShadowProcess.setPid(child.pid().toInt())
        return child
    }

    /** An app on the phone, with an activity that takes its launch, and the VIEW of its scheme (WeChat: also its SDK's entry). */
    private fun install(pkg: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })
        val entry = ComponentName(pkg, if (pkg == "com.tencent.mm") "$pkg.plugin.base.stub.WXEntryActivity" else "$pkg.MainActivity")
        pm.addActivityIfNotPresent(entry)
        pm.addIntentFilterForActivity(entry, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        SCHEMES[pkg]?.let { pm.addIntentFilterForActivity(entry, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(it) }) }
    }

    private fun top(): Screen? = screens.lastOrNull { !it.activity.isFinishing && !it.activity.isDestroyed }

    /** Starts an activity of the app, or prints an intent that no activity of the app takes as leaving the app. */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent, caller: Activity?, requestCode: Int) {
        val target = intent.component?.takeIf { it.packageName == app.packageName }?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.takeIf { it.packageName == app.packageName }?.name
        val under = top()
        if (target == null) {
            var result: Intent? = null
            if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) { // the system's dialog: the user allows all, or with app.deny none
                val names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).orEmpty()
                println("== permissions ${if (deny) "denied" else "granted"}: ${names.joinToString()}")
                if (!deny) shadowOf(app).grantPermissions(*names)
                result = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, names.map { app.checkSelfPermission(it) }.toIntArray())
            } else println("== outside: ${intent.action ?: intent.component?.flattenToShortString()} ${intent.dataString.orEmpty()}".trimEnd() +
                app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { " (app ${it.packageName})" }.orEmpty())
            under?.let { if (result == null) stop(it) else pause(it) }
            if (caller != null && requestCode >= 0) shadowOf(caller).receiveResult(intent, if (result != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, result)
            under?.let { bringBack(it) }
            return
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) screens.forEach { it.activity.finish() }
        val existing = screens.lastOrNull { it.activity.javaClass.name == target && !it.activity.isFinishing }
        val launchMode = runCatching { app.packageManager.getActivityInfo(ComponentName(app, target), 0).launchMode }.getOrDefault(0)
        if (existing != null && (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || launchMode >= 2 ||
                (existing === under && (launchMode == 1 || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)))) {
            screens.subList(screens.indexOf(existing) + 1, screens.size).forEach { it.activity.finish() }
            println("== new intent ${target}")
            under?.let { pause(it) }
            existing.controller.newIntent(intent)
            bringBack(existing)
            return
        }
        println("== start $target")
        under?.let { pause(it) }
        val cls = Class.forName(target) as Class<out Activity>
        screens += Screen(Robolectric.buildActivity(cls, intent.setComponent(ComponentName(app, cls))).setup(), caller, intent, requestCode)
        under?.let { stop(it) }
    }

    private fun pause(s: Screen) { if (s.state == RESUMED) { s.controller.pause(); s.state = PAUSED } }
    private fun stop(s: Screen) { pause(s); if (s.state == PAUSED) { s.controller.stop(); s.state = STOPPED } }
    private fun bringBack(s: Screen) {
        if (s.state == STOPPED) { s.controller.restart(); s.state = PAUSED }
        if (s.state == PAUSED) { s.controller.resume(); s.state = RESUMED }
    }

    /** Hands the app's new intents and finished activities on, as the phone would; true if any. */
    private fun follow(): Boolean {
        var busy = false
        while (true) {
            // the started intents of the whole app, with their request codes (any activity's shadow reads them)
            val caller = top()?.activity ?: screens.lastOrNull()?.activity ?: break
            val started = shadowOf(caller).nextStartedActivityForResult ?: break
            shadowOf(app).nextStartedActivity
            busy = true
            open(started.intent, caller, started.requestCode)
        }
        val finished = screens.filter { it.activity.isFinishing }
        for (s in finished) {
            val wasTop = s.state == RESUMED
            pause(s)
            screens.remove(s)
            val under = top()
            if (s.caller != null && s.requestCode >= 0 && !s.caller.isDestroyed)
                shadowOf(s.caller).receiveResult(s.request, shadowOf(s.activity).resultCode, shadowOf(s.activity).resultIntent)
            if (wasTop && under != null) bringBack(under)
            stop(s)
            s.controller.destroy()
            println("== finished ${s.activity.javaClass.name}")
            busy = true
        }
        return busy
    }

    /**
     * Runs the main looper while the app's clock moves on [ms], then on until nothing has come for half a second and no
     * request is in flight (the replies have arrived, however slowly); the screen is drawn each tick. The looper's clock
     * holds still while a request is in flight, and real time, the time of day that the app reads, passes with it.
     */
    private fun settle(ms: Long) {
        var moved = 0L
        var quietSince = System.currentTimeMillis()
        val deadline = quietSince + 30_000 + ms
        while (System.currentTimeMillis() < deadline && (moved < ms || System.currentTimeMillis() - quietSince < 500)) {
            var busy = !looper.isIdle
            looper.idle()
            busy = follow() || busy
            if (busy || inFlight()) {
                quietSince = System.currentTimeMillis()
                if (!busy) Thread.sleep(10)
            } else {
                draw()
                pass(50)
                moved += 50
            }
        }
    }

    /** Time passes: the looper's clock and the time of day (real time) move on together, as on a phone's one clock. */
    private fun pass(ms: Long) {
        looper.idleFor(Duration.ofMillis(ms))
        Thread.sleep(ms)
    }

    /** A request in flight: one of RxJava's worker threads (where the app's requests run) is running, not parked. */
    private fun inFlight() = Thread.getAllStackTraces().keys.any {
        it.state == Thread.State.RUNNABLE && (it.name.startsWith("RxCachedThreadScheduler") || it.name.startsWith("RxNewThreadScheduler"))
    }

    private fun activityOf(context: Context): Activity? =
        context as? Activity ?: (context as? ContextWrapper)?.baseContext?.let { activityOf(it) }

    /** The windows of the screen on top, from the bottom: its own, then its dialogs and popups showing, in the order shown. */
    private fun windows(): List<View> {
        val activity = top()?.activity ?: return emptyList()
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        return listOf(activity.window.decorView) + ReflectionHelpers.getField<List<View>>(global, "mViews")
            .filter { it !== activity.window.decorView && it.isShown && activityOf(it.context) === activity }
    }

    private fun kind(window: View) = if ((window.layoutParams as? WindowManager.LayoutParams)?.type in
        WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW) "popup" else "dialog"

    private fun idName(view: View): String? =
        if (view.id != View.NO_ID && view.id ushr 24 != 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null

    /** A link (ClickableSpan) of a text view whose text is [key]. */
    private fun link(view: View, key: String): ClickableSpan? = ((view as? TextView)?.text as? Spanned)?.let { text ->
        text.getSpans(0, text.length, ClickableSpan::class.java).firstOrNull { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == key }
    }

    /** The views shown that [key] names (id name, text as shown on one or more lines, a link's text, a tab), in the order printed. */
    private fun find(view: View, key: String, into: MutableList<View> = ArrayList()): List<View> {
        if (!view.isShown) return into
        val tab = (view as? QMUITabSegment)?.let { tabs -> (0 until tabs.tabCount).firstOrNull { tabs.getTab(it).text.toString() == key } }
        if (idName(view) == key || (view is TextView && (view.text.toString().let { it == key || it.replace("\n", "") == key } || link(view, key) != null))) into += view
        else if (tab != null) tabViews(view as QMUITabSegment).getOrNull(tab)?.let { into += it }
        else if (view is ViewGroup) for (child in children(view)) find(child, key, into)
        return into
    }

    /** Scrolls a list whose row [key] is not drawn yet (a picker wheel's) to that row; true if there was one. */
    private fun reveal(view: View, key: String): Boolean {
        if (!view.isShown) return false
        if (view is AbsListView) {
            val row = view.adapter?.let { a -> (0 until a.count).firstOrNull { a.getItem(it)?.toString() == key } } ?: return false
            view.setSelection(row)
            pass(200)
            return true
        }
        return view is ViewGroup && children(view).any { reveal(it, key) }
    }

    /** A view group's children on screen: of a ViewPager, only its current page. */
    private fun children(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }
        .filter { group !is ViewPager || it.left == group.scrollX }

    /** The tab views of a QMUITabSegment, in order (they draw their text themselves). */
    private fun tabViews(segment: QMUITabSegment): List<View> {
        val all = ArrayList<View>()
        fun walk(v: View) { if (v.javaClass.simpleName == "QMUITabView") all += v else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(segment)
        return all
    }

    /**
     * [view] brought into view (its scroll views or lists scroll), and its spot in its window: the link named [key], else
     * its centre. A spot that stays outside the window, or hidden by what holds the view, fails step [step].
     */
    private fun reach(view: View, key: String?, step: String): Pair<Float, Float> {
        val whole = Rect(0, 0, view.width, view.height)
        val seen = Rect()
        if (!view.getLocalVisibleRect(seen) || seen != whole) {
            view.requestRectangleOnScreen(whole, true)
            pass(100)
        }
        var (x, y) = view.width / 2f to view.height / 2f
        val layout = (view as? TextView)?.layout
        val text = (view as? TextView)?.text as? Spanned
        key?.let { link(view, it) }?.takeIf { layout != null }?.let { span ->
            val middle = (text!!.getSpanStart(span) + text.getSpanEnd(span)) / 2
            val line = layout!!.getLineForOffset(middle)
            x = (view as TextView).totalPaddingLeft - view.scrollX + layout.getPrimaryHorizontal(middle)
            y = view.totalPaddingTop - view.scrollY + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f
        }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        if (!view.getGlobalVisibleRect(seen) || !seen.contains((at[0] + x).toInt(), (at[1] + y).toInt()))
            error("'${key ?: idName(view) ?: view.javaClass.simpleName}' stays outside the window, out of a finger's reach, for step '$step'")
        return at[0] + x to at[1] + y
    }

    /**
     * A finger on the window of [view]: down at the first spot, moved through the others, held [hold] ms, up at the
     * last; the view under the finger takes it.
     */
    private fun finger(view: View, spots: List<Pair<Float, Float>>, hold: Long = 50) {
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, spot: Pair<Float, Float>) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, spot.first, spot.second, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN }
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, spots.first())
        spots.drop(1).forEach { pass(10); send(MotionEvent.ACTION_MOVE, it) }
        pass(hold)
        send(MotionEvent.ACTION_UP, spots.last())
    }

    /** A finger drawn across [view] toward [direction] (left, right, up, down), from near one edge to near the other. */
    private fun swipe(view: View, direction: String, step: String) {
        val (x, y) = reach(view, null, step)
        val (dx, dy) = when (direction) {
            "left" -> -1 to 0
            "right" -> 1 to 0
            "up" -> 0 to -1
            "down" -> 0 to 1
            else -> error("unknown direction '$direction' for step '$step' (left, right, up, down)")
        }
        val (w, h) = view.width * 0.4f to view.height * 0.4f
        finger(view, (0..10).map { i -> x + dx * w * (i / 5f - 1) to y + dy * h * (i / 5f - 1) })
    }

    /** Where a finger takes [row] itself: its first view shown that is no button, under at most one clickable view within the row. */
    private fun body(row: View, v: View = row, clickables: Int = 0): View? = when {
        !v.isShown || v.width == 0 || v.height == 0 || clickables > 1 -> null
        v is ViewGroup && v.childCount > 0 -> (0 until v.childCount)
            .firstNotNullOfOrNull { body(row, v.getChildAt(it), clickables + if (v !== row && v.isClickable) 1 else 0) }
        v.isClickable -> null
        else -> v
    }

    /**
     * Brings a list's or scroll view's [position] (its end when null) into view (a list's row also where the list lies in a
     * scroll view); the row's view, if a list.
     */
    private fun scroll(view: View, position: Int?): View? {
        when (view) {
            is RecyclerView -> {
                val n = position ?: (view.adapter!!.itemCount - 1)
                view.scrollToPosition(n)
                pass(200)
                return view.findViewHolderForAdapterPosition(n)?.itemView?.also { row ->
                    row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
                    pass(100)
                }
            }
            is AbsListView -> {
                val n = position ?: (view.count - 1)
                view.setSelection(n)
                pass(200)
                return view.getChildAt(n - view.firstVisiblePosition)
            }
            is ScrollView -> view.fullScroll(View.FOCUS_DOWN)
            is NestedScrollView -> view.fullScroll(View.FOCUS_DOWN)
            else -> error("view ${idName(view)} is no list or scroll view")
        }
        return null
    }

    private fun act(step: String) {
        val (kind, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        if (kind == "wait") return
        if (kind == "elsewhere") { // the account logs in on another phone: the server ends this phone's session
            val user = ServerData.coll("users").map { it.asJsonObject }.firstOrNull { it["phone"].asString == arg } ?: error("no user with phone '$arg'")
            ServerData.login(user["id"].asInt)
            return
        }
        if (kind == "push") { // the push service's broadcasts: a notification arrives, then the user taps it
            val device = app.getSharedPreferences("jpush", Context.MODE_PRIVATE)
            println("== push to alias ${device.getString("alias", null)}, mobile ${device.getString("mobile", null)}: $arg")
            for (op in listOf("arrived", "opened")) {
                app.sendBroadcast(Intent(JPushInterface.ACTION_RECEIVE).setPackage(app.packageName).putExtra("op", op)
                    .putExtra("title", arg.substringBefore('=')).putExtra("content", arg.substringAfter('=', "")))
                looper.idle()
            }
            return
        }
        val windows = windows()
        if (kind == "back") { // the back key, to the window on top
            val time = SystemClock.uptimeMillis()
            windows.lastOrNull()?.let { w -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { w.dispatchKeyEvent(KeyEvent(time, time, it, KeyEvent.KEYCODE_BACK, 0)) } }
            return
        }
        val key = arg.substringBefore('=')
        // <name>#<n>: the n-th view (from 0) of those that <name> names, in the order the screen is printed
        val (name, nth) = key.substringAfterLast('#', "").toIntOrNull()?.let { key.substringBeforeLast('#') to it } ?: (key to 0)
        val view = windows.lastOrNull()?.let { top -> find(top, name).getOrNull(nth) ?: if (reveal(top, name)) find(top, name).getOrNull(nth) else null }
            ?: windows.dropLast(1).firstNotNullOfOrNull { find(it, name).getOrNull(nth) }
            ?.let { error("'$key' is beneath the ${kind(windows.last())} on top, out of a finger's reach, for step '$step'") }
            ?: error("no view '$key' on screen for step '$step'")
        when (kind) {
            "tap" -> finger(view, listOf(reach(view, name, step)))
            "press" -> finger(view, listOf(reach(view, name, step)), ViewConfiguration.getLongPressTimeout() + 100L)
            "swipe" -> swipe(view, arg.substringAfter('=', "left"), step)
            "type" -> {
                if (!view.isEnabled) error("'$key' is disabled, a finger can't type into it, for step '$step'")
                (view as EditText).setText(arg.substringAfter('=').let { t ->
                    if (t.startsWith("@sms:")) StubServer.smsCode(t.removePrefix("@sms:")) ?: error("no code sent to ${t.removePrefix("@sms:")}") else t })
            }
            "key" -> (view as TextView).onEditorAction((view.imeOptions and EditorInfo.IME_MASK_ACTION).takeIf { it != 0 } ?: EditorInfo.IME_ACTION_DONE)
            "item" -> {
                val n = arg.substringAfter('=').toInt()
                val row = (if (view is RecyclerView || view is AbsListView) scroll(view, n) else (view as? ViewGroup)?.getChildAt(n)) ?: error("no row $n in '$key'")
                (body(row) ?: row).let { finger(it, listOf(reach(it, null, step))) }
            }
            "scroll" -> scroll(view, arg.substringAfter('=', "").toIntOrNull())
            else -> error("unknown step '$step' (tap:, press:, swipe:, type:, key:, item:, scroll:, back, wait, elsewhere:, push:)")
        }
    }

    /**
     * Draws the windows of the screen on top, as the phone does each frame (a pager's scroll moves on when drawn;
     * the phone's renderer draws the views shown also where scrolled out of the window); the bitmap, or null before layout.
     */
    private fun draw(): Bitmap? {
        val windows = windows()
        fun scrolls(v: View) { if (v.visibility == View.VISIBLE) { v.computeScroll(); (v as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { scrolls(g.getChildAt(it)) } } } }
        windows.forEach { scrolls(it) }
        val decor = windows.firstOrNull()?.takeIf { it.width > 0 && it.height > 0 } ?: return null
        val bitmap = frame?.takeIf { it.width == decor.width && it.height == decor.height }
            ?: Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { frame = it }
        bitmap.eraseColor(0)
        val canvas = Canvas(bitmap)
        for (w in windows) { // each where the window manager puts it
            val params = w.layoutParams as? WindowManager.LayoutParams
            val at = Rect(0, 0, w.width, w.height)
            if (w !== decor && params != null) Gravity.apply(params.gravity.takeIf { it != 0 } ?: Gravity.CENTER, w.width, w.height,
                Rect(0, 0, decor.width, decor.height), params.x, params.y, at, w.layoutDirection)
            ReflectionHelpers.getField<Any>(w, "mAttachInfo")?.let { ReflectionHelpers.setField(it, "mDrawingTime", SystemClock.uptimeMillis()) } // this frame's time
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            w.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    private fun show(step: String) {
        ShadowLog.getLogsForTag("ARouter").drop(logsSeen).also { logsSeen += it.size }.forEach { println("ARouter: ${it.msg}") }
        StubServer.smsCodes().also { codes -> codes.filter { (phone, code) -> code != null && smsSeen[phone] != code }.forEach { (phone, code) -> println("== sms $phone: $code") }; smsSeen = codes }
        shadowOf(app).shownToasts.drop(toastsSeen).also { toastsSeen += it.size }.forEach { println("== toast: ${toastText(it)}") }
        val activity = top()?.activity ?: screens.lastOrNull()?.activity?.also { println("== the app finished; its last screen:") } ?: return
        val bitmap = draw()
        println("== after '$step': top activity ${activity.javaClass.name}")
        dump(activity.window.decorView, 1)
        val windows = windows()
        windows.drop(1).forEach { println("  == ${kind(it)}${if (it === windows.last()) " on top" else ""}"); dump(it, 2) }
        val out = File(System.getProperty("app.screenshot", "target/screen.png"))
        if (bitmap != null) {
            out.parentFile?.mkdirs()
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screenshot ${bitmap.width}x${bitmap.height}: ${out.path}")
        }
    }

    private fun toastText(toast: Toast): String = ShadowToast.getTextOfLatestToast().takeIf { toast === ShadowToast.getLatestToast() && !it.isNullOrEmpty() }
        ?: toast.view?.let { texts(it) }?.joinToString(" ").orEmpty()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun dump(view: View, depth: Int) {
        if (view.visibility == View.GONE) return
        val id = idName(view)?.let { "#$it" }.orEmpty()
        val text = if (view is TextView && view.text.isNotEmpty()) " \"${view.text}\"" else ""
        val tabs = if (view is QMUITabSegment) (0 until view.tabCount).joinToString(" | ", " tabs: ") { view.getTab(it).text.toString() } else ""
        val vis = if (view.visibility == View.INVISIBLE) " INVISIBLE" else ""
        println("  ".repeat(depth) + view.javaClass.simpleName + id + text + tabs + vis)
        if (view is ViewGroup && view !is QMUITabSegment) for (child in children(view)) dump(child, depth + 1)
    }

    private companion object {
        const val STOPPED = 0
        const val PAUSED = 1
        const val RESUMED = 2
        /** The schemes that installed apps take: WeChat's pay, the map apps' routes (MapUtil). */
        val SCHEMES = mapOf("com.tencent.mm" to "weixin", "com.autonavi.minimap" to "amapuri", "com.baidu.BaiduMap" to "baidumap", "com.tencent.map" to "qqmap")
    }
}
