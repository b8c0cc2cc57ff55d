package com.quabevel.kgbukqk.dev

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream
import kotlin.system.exitProcess

/**
 * Starts the app as a phone would: the server stand-in, the Application and the launcher activity of
 * the manifest, then every activity the app starts; waits for the network replies and prints the
 * screen on top. -Dapp.steps="tap:id_name,type:id_name=text,..." acts on the screen in order (a tap
 * also matches a view's text), printing the screen after each step. PNG: target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    private val app get() = RuntimeEnvironment.getApplication()
    private val controllers = ArrayList<ActivityController<out Activity>>()
    private var logsSeen = 0

    @Test
    fun launch() {
        StubServer.start(18080)
        try {
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            start(launcher)
            settle()
            show("start")
            System.getProperty("app.steps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
                act(step)
                settle()
                show(step)
            }
        } finally {
            StubServer.stop()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        println("== start ${cls.name}")
        controllers += Robolectric.buildActivity(cls, intent).setup()
    }

    /** Runs the main looper and follows started activities until nothing happens for a while. */
    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        var quietSince = System.currentTimeMillis()
        val deadline = quietSince + 30_000
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 2_500) {
            var busy = !looper.isIdle
            looper.idle()
            shadowOf(app).nextStartedActivity?.let { start(it); busy = true }
            if (busy) quietSince = System.currentTimeMillis() else Thread.sleep(50)
        }
    }

    private fun top(): Activity? = controllers.map { it.get() }.lastOrNull { !it.isFinishing && !it.isDestroyed }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun roots(): List<View> = listOfNotNull(dialog()?.window?.decorView, top()?.window?.decorView)

    private fun find(view: View, key: String): View? {
        val idName = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        if (view.isShown && (idName == key || (view is TextView && view.text.toString() == key))) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), key)?.let { return it }
        return null
    }

    private fun act(step: String) {
        val (kind, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        val key = arg.substringBefore('=')
        val view = roots().firstNotNullOfOrNull { find(it, key) } ?: error("no view '$key' on screen for step '$step'")
        when (kind) {
            "tap" -> view.performClick()
            "type" -> (view as EditText).setText(arg.substringAfter('='))
            else -> error("unknown step '$step' (tap:id or type:id=text)")
        }
    }

    private fun show(step: String) {
        ShadowLog.getLogsForTag("ARouter").drop(logsSeen).also { logsSeen += it.size }.forEach { println("ARouter: ${it.msg}") }
        val activity = top()
        println("== after '$step': top activity ${activity?.javaClass?.name ?: "(none: the app finished)"}")
        activity ?: return
        dump(activity.window.decorView, 1)
        dialog()?.let { println("  == dialog on top"); dump(it.window!!.decorView, 2) }
        val decor = activity.window.decorView
        val out = File(System.getProperty("app.screenshot", "target/screen.png"))
        if (decor.width > 0 && decor.height > 0) {
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            dialog()?.window?.decorView?.takeIf { it.width > 0 }?.let { d ->
                val canvas = Canvas(bitmap)
                canvas.translate((decor.width - d.width) / 2f, (decor.height - d.height) / 2f)
                d.draw(canvas)
            }
            out.parentFile?.mkdirs()
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screenshot ${decor.width}x${decor.height}: ${out.path}")
        }
    }

    private fun dump(view: View, depth: Int) {
        if (view.visibility == View.GONE) return
        val id = if (view.id != View.NO_ID) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = if (view is TextView && view.text.isNotEmpty()) " \"${view.text}\"" else ""
        val vis = if (view.visibility == View.INVISIBLE) " INVISIBLE" else ""
        println("  ".repeat(depth) + view.javaClass.simpleName + id + text + vis)
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            if (args.isNotEmpty()) System.setProperty("app.steps", args.joinToString(","))
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
