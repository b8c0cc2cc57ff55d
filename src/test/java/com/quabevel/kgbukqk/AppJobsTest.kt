/*
 * Robolectric tests that drive the app's screens: each test stores a token in SPUtils when it
 * needs login, launches an activity through launch, taps views and calls settle between steps.
 * They then check the intents started, URLs loaded into web views, shares the share SDK recorded,
 * and rows StubServer recorded.
 */
package com.quabevel.kgbukqk

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.recyclerview.widget.RecyclerView
import com.tencent.smtt.sdk.WebView
import com.yz.baselib.utils.SPUtils
import com.tencent.tauth.Tencent
import com.youth.banner.Banner
import com.yz.recruit.ui.login.LoginPasswordActivity
import com.yz.recruit.ui.main.MainActivityV2
import com.quabevel.kgbukqk.recommend.WithdrawDepositAct
import com.quabevel.kgbukqk.recommend.WithdrawalRecordAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.ServerData
import stubserver.StubServer

/** The app package's own screens (jobs 2, 5-7, 11, 13-16) and the scheme entry, against the server stand-in. */
class AppJobsTest : AppTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The SDK WebView's first child is the platform WebView, whose shadow records the last loaded
     * URL.
     */
    private fun webUrl(v: WebView) = shadowOf(v.getChildAt(0) as android.webkit.WebView).lastLoadedUrl

    @Test
    fun job2LandingPageSkipGoesToLoginWithoutToken() {
        val landing = launch(LandingPagesActivity::class.java)
        landing.findViewById<View>(R.id.btn_landing_pages_skip).performClick()
        settle()
        assertEquals(listOf("com.yz.recruit.ui.login.LoginPasswordActivity"), startedActivities())
        assertTrue(landing.isFinishing)
    }

    @Test
    fun job5AgreementPagesFromTheLoginScreen() {
        val login = launch(LoginPasswordActivity::class.java)
        // The agreement dialog appears when the login screen opens.
        val d = ShadowDialog.getLatestDialog()
        val consent = d.findViewById<TextView>(R.id.tv_dialog_agreement_content)
        (consent.text as Spanned).getSpans(0, consent.text.length, ClickableSpan::class.java).first().onClick(consent)
        val user = launch(AgreementActivity::class.java, shadowOf(app).nextStartedActivity)
        assertEquals("http://agreement.example/#/user-agreement", webUrl(user.findViewById(R.id.wv_agreement)))
        d.findViewById<View>(R.id.btn_dialog_agreement_agree).performClick()
        // Agreeing closes the dialog and stores "true" under the agreement key.
        assertTrue(!d.isShowing && SPUtils["agreement_individual_whether_agree", ""] == "true")
        val links = login.findViewById<TextView>(R.id.actv_login_agreement)
        (links.text as Spanned).getSpans(0, links.text.length, ClickableSpan::class.java).last().onClick(links)
        val privacy = launch(AgreementActivity::class.java, shadowOf(app).nextStartedActivity)
        assertEquals("http://agreement.example/#/privacy-policy", webUrl(privacy.findViewById(R.id.wv_agreement)))
    }

    @Test
    fun job6WebPageCarriesTheToken() {
        SPUtils.put("token", "t9")
        val web = launch(WebActivity::class.java, Intent(app, WebActivity::class.java).putExtra("title", "客服").putExtra("url", "http://127.0.0.1:18080/img/page1.html"))
        // The stored token is appended to the page URL as a token query parameter.
        assertEquals("http://127.0.0.1:18080/img/page1.html?token=t9", webUrl(web.findViewById(R.id.wv_web)))
    }

    @Test
    fun job7HomeBannerPageSharesToQZone() {
        SPUtils.put("token", ServerData.login(1))
        val banner = launch(MainActivityV2::class.java).findViewById<Banner<*, *>>(R.id.banner_home)
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        // The banner's pages need measure and layout before any view holder exists.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        pages.layout(0, 0, 1080, 400)
        pages.findViewHolderForAdapterPosition(banner.viewPager2.currentItem)!!.itemView.performClick()
        // Drains the started intents and keeps the last one aimed at BannerWebActivity.
        val web = launch(BannerWebActivity::class.java, generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == BannerWebActivity::class.java.name })
        // The expected banner is the first record whose type is 1.
        val b = StubServer.records("banners").map { it.asJsonObject }.first { it["type"].asInt == 1 }
        assertEquals(b["url"].asString, webUrl(web.findViewById(R.id.web_banner_web)))
        web.findViewById<View>(R.id.btn_banner_web_share).performClick()
        settle()
        val share = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_dialog_share)
        share.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
        share.layout(0, 0, 1080, share.measuredHeight)
        // Share target at position 1; the assertion below expects the QZONE target.
        share.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        settle()
        val sent = Tencent.getShares().last()
        assertEquals(listOf("QZONE", b["shareTitle"].asString, b["shareDesc"].asString, b["shareUrl"].asString),
            listOf(sent.target) + listOf("title", "summary", "targetUrl").map { sent.params.getString(it) })
    }

    @Test
    fun job13WithdrawRewardToBankCard() {
        SPUtils.put("token", ServerData.login(1))
        val act = launch(WithdrawDepositAct::class.java)
        settle()
        // the user's award is 60, so "withdraw all" can be tapped
        assertTrue(act.findViewById<View>(R.id.btn_withdraw_deposit_all).isEnabled)
        // Amount 10, below the 60 award, with the first bank choice and the card fields filled in.
        act.findViewById<EditText>(R.id.et_withdraw_deposit_money).setText("10")
        val cards = act.findViewById<RecyclerView>(R.id.rv_withdraw_deposit_choose_bank_of_bank_card)
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        act.findViewById<EditText>(R.id.et_withdraw_deposit_bank_card_cardholder).setText("张三")
        act.findViewById<EditText>(R.id.et_withdraw_deposit_bank_card_number).setText("6222000000000009")
        act.findViewById<EditText>(R.id.et_withdraw_deposit_bank_card_bank_of_deposit).setText("昆明分行")
        act.findViewById<View>(R.id.btn_withdraw_deposit_submit_apply_for).performClick()
        settle()
        val log = StubServer.records("cash_logs").last().asJsonObject
        // The new cash log row must carry the amount, card number and cardholder entered above.
        assertEquals(listOf("10", "6222000000000009", "张三"), listOf("money", "card_number", "card_name").map { log[it].asString })
        assertTrue(act.isFinishing)
    }

    @Test
    fun job14WithdrawalRecordsListTheServerRows() {
        SPUtils.put("token", ServerData.login(1))
        val act = launch(WithdrawalRecordAct::class.java)
        // The list must hold exactly one row from the server data.
        assertEquals(1, (act.findViewById<RecyclerView>(R.id.rv_withdrawal_record).adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.size)
    }

    /**
     * Opens ScanActivity with jump type 1001 and the scanned code in the zxing.code extra.
     */
    private fun scan(code: String) = launch(com.quabevel.kgbukqk.scan.ScanActivity::class.java,
        Intent(app, com.quabevel.kgbukqk.scan.ScanActivity::class.java).putExtra("jumpType", 1001).putExtra("zxing.code", code))

    @Test
    fun job16ScanLogsInThePcSite() {
        SPUtils.put("token", ServerData.login(1))
        // A code with pem, token_type and pcLogin parts logs in and records its pem value.
        scan("pem:pc42,token_type:2,pcLogin:1")
        assertEquals("pc42", StubServer.records("scan_logins").last().asJsonObject["pem"].asString)
        assertEquals(com.quabevel.kgbukqk.scan.ScanLoginSuccessActivity::class.java.name, startedActivities().last())
    }

    @Test
    fun job15ScannedTextOpensTheWebPage() {
        // No token is set; a scanned address opens WebActivity with it as the url extra.
        scan("http://127.0.0.1:18080/img/page2.html")
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name to "http://127.0.0.1:18080/img/page2.html", web.component!!.className to web.getStringExtra("url"))
    }

    @Test
    fun testScreenWakesTheSchemeEntry() {
        val test = launch(TestActivity::class.java)
        test.findViewById<View>(R.id.btn_test_click).performClick()
        val wake = shadowOf(app).nextStartedActivity
        // The test button starts an intent on the qchd scheme, and SchemeActivity receives the
        // same data.
        assertTrue(wake.dataString!!.startsWith("qchd://individual?extras="))
        val scheme = launch(SchemeActivity::class.java, wake)
        assertEquals(wake.data, scheme.intent.data)
    }

    @Test
    fun job11ReferralShareFaceToFaceOpensTheInvitePage() {
        SPUtils.put("token", ServerData.login(1))
        val act = launch(com.quabevel.kgbukqk.recommend.RecommendAwardAct::class.java)
        act.findViewById<View>(R.id.btn_recommend_award_share).performClick()
        settle()
        val rv = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_dialog_share)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        // Three share targets; position 2 opens the invite page in WebActivity.
        assertEquals(3, rv.adapter!!.itemCount)
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name to "http://127.0.0.1:18080/img/invite.html", web.component!!.className to web.getStringExtra("url"))
    }
}
