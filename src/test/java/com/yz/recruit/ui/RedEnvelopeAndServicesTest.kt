package com.yz.recruit.ui

import android.content.Intent
import android.view.View
import com.quabevel.kgbukqk.pay.PayActivity
import com.yz.recruit.R
import com.yz.recruit.RecruitTestBase
import com.yz.recruit.ui.shop.ExpensesRecordActivity
import com.yz.recruit.ui.shop.OpenRedEnvelopeActivity
import com.yz.recruit.ui.thematic.ThematicActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Jobs 56 (buy a resume service) and 78 (daily red envelope) as the signed-in worker 13800000001 (balance 12.5). */
class RedEnvelopeAndServicesTest : RecruitTestBase() {
    private fun user(phone: String = "13800000001") = rec("users", "phone", phone)[0]

    private fun draw(): OpenRedEnvelopeActivity {
        val a = launch(OpenRedEnvelopeActivity::class.java)
        a.window.decorView.tap(R.id.view_box2)
        pass(2_100)
        return a
    }

    @Test
    fun job56_buyResumeOptimisationOpensTheCashier() {
        signIn()
        val a = launch(ThematicActivity::class.java, Intent().putExtra("parameters_type", 2))
        pass()
        val web = a.findViewById<com.tencent.smtt.sdk.WebView>(R.id.wv_thematic).getChildAt(0) as android.webkit.WebView
        assertEquals("http://h5.recruit.example/#/special/spe-jlyh", shadowOf(web).lastLoadedUrl)
        val buy = a.findViewById<View>(R.id.btn_thematic_tye_it_now)
        assertEquals(View.GONE, buy.visibility)
        shadowOf(web).webChromeClient!!.onProgressChanged(web, 100)
        buy.performClick()
        settle()
        val pay = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PayActivity::class.java.name, pay.component!!.className)
        assertEquals(listOf(2, 2), listOf(pay.getIntExtra("parameters_type", 0), pay.getIntExtra("parameters_pay_id", 0)))
        assertEquals(19.9, pay.getDoubleExtra("parameters_pay_money", 0.0), 0.001)
        val cashier = launch(PayActivity::class.java, pay)
        assertTrue(texts(cashier.window.decorView).containsAll(listOf("购买简历优化", "¥19.90")))
    }

    @Test
    fun job78_dailyRedEnvelopeCreditsTheBalance() {
        signIn()
        val a = draw()
        val d = ShadowDialog.getLatestDialog()
        assertEquals("¥ 3.00", d.findViewById<android.widget.TextView>(R.id.actv_money).text.toString())
        assertEquals(15.5, user()["balance"].asDouble, 0.001)
        val r = rec("return_money", "id", 3)[0]
        assertEquals(listOf("1", "3.00"), listOf(r["type"].asString, r["prize_money"].asString))
        d.findViewById<View>(R.id.aciv_sure).performClick()
        a.finish()
        assertTrue(texts(launch(ExpensesRecordActivity::class.java).window.decorView).containsAll(listOf("6.6", "15.5")))
    }
}
