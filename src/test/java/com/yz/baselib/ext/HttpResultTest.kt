/*
 * Drives the httpResult and httpResultCode extensions with canned HttpResult replies or errors,
 * recording every call on a BaseContract.View and a FailedListener into one list. Each test builds
 * the reply, subscribes through the extension, calls settle, and then compares the whole list. So
 * both the order of loading, success, hide and failure events and the absence of any other event
 * are checked.
 */
package com.yz.baselib.ext

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.quabevel.kgbukqk.AppTestBase
import com.yz.baselib.base.yfc.FailedListener
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import java.net.ConnectException

/** The rules of httpResult: 200 succeeds, 401 asks to log in again, other codes and transport errors fail. */
class HttpResultTest : AppTestBase() {
    /**
     * Shared log of callbacks in the order they arrive. Tests compare it whole, so one extra or
     * missing event fails the test.
     */
    private val events = ArrayList<String>()
    private val view = object : BaseContract.View {
        override fun showLoading() { events += "loading" }
        override fun hideLoading() { events += "hide" }
        override fun showError(errorMsg: String?) { events += "error $errorMsg" }
        override fun showMsg(msg: String?) {}
    }
    private val listener = object : FailedListener() {
        override fun onError(errorCode: Int, errorMsg: String?, error: Throwable?) { events += "failed $errorCode $errorMsg" }
    }

    /**
     * An AppCompatActivity is built and set up before each test. The 401 test later reads the
     * newest dialog through ShadowDialog.
     */
    @Before
    fun screen() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    }

    /**
     * A single emission of HttpResult("data") carrying the given code and message. msg stays null
     * unless a test passes one.
     */
    private fun reply(code: Int, msg: String? = null) = Observable.just(HttpResult("data").apply { this.code = code; this.msg = msg })

    @Test
    fun code200GivesTheData() {
        reply(200).httpResult(BaseModel(), view) { events += "ok ${it.data}" }
        settle()
        assertEquals(listOf("loading", "ok data", "hide"), events)
    }

    @Test
    fun otherCodeGoesToTheListenerWithTheServerText() {
        // With false as the third argument no "loading" is recorded. Only hide is recorded,
        // followed by the listener receiving the code and the server's own text.
        reply(405, "已投递").httpResult(BaseModel(), view, false, listener) { events += "ok" }
        settle()
        assertEquals(listOf("hide", "failed 405 已投递"), events)
    }

    @Test
    fun code401AsksToLogInAgain() {
        reply(401).httpResult(BaseModel(), view, false, listener) { events += "ok" }
        settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("您的账号已在其他设备上登录", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(listOf("hide"), events)
    }

    @Test
    fun transportErrorIsCodeMinus100WithItsText() {
        // A non-network exception such as IllegalStateException reaches the listener as code -100
        // with a fixed text, not with the exception's message.
        Observable.error<HttpResult<String>>(IllegalStateException("bad json")).httpResult(BaseModel(), view, false, listener) {}
        settle()
        assertEquals(listOf("hide", "failed -100 数据解析异常"), events)
    }

    @Test
    fun connectionFailureReachesHttpResultCodeAsCode1() {
        // retry(0) resubscribes zero times, so the ConnectException reaches httpResultCode at
        // once. settle is given quietMs = 3_000 and stops early once any event is logged.
        Observable.error<HttpResult<String>>(ConnectException()).retry(0).httpResultCode(BaseModel(), view, false) { _, code -> events += "code $code" }
        settle(quietMs = 3_000) { events.isNotEmpty() }
        assertEquals(listOf("hide", "code 1"), events)
    }
}
