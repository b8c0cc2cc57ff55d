/*
 * Covers buying a resume top placement through the cashier and drawing the daily red envelope,
 * each after signIn(). draw() opens the envelope screen, taps the box view and calls pass(2_100)
 * before the result dialog is read. user() reads the users record for a phone, defaulting to the
 * worker's number.
 */
package com.yz.recruit.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.quabevel.kgbukqk.pay.PayActivity
import com.yz.recruit.R
import com.yz.recruit.RecruitTestBase
import com.yz.recruit.ui.main.MainActivityV2
import com.yz.recruit.ui.shop.ExpensesRecordActivity
import com.yz.recruit.ui.shop.OpenRedEnvelopeActivity
import com.yz.recruit.ui.thematic.ThematicActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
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
    fun job56_resumeTopPlacementShowsItsPageThenBuysAtTheCashier() {
        signIn()
        val main = launch(MainActivityV2::class.java)
        // Tab 2 holds the resume list; measuring it with unspecified specs and laying it out 6000
        // px tall creates the rows, so the sticky-placement view can be tapped.
        main.findViewById<QMUITabSegment>(R.id.ts_bottom).selectTab(2); pass()
        main.findViewById<RecyclerView>(R.id.rv_recruit_resume).run { measure(0, 0); layout(0, 0, 1080, 6000) }
        main.window.decorView.tap(R.id.ll_list_item_resume_type_resume_operation_resume_sticky)
        // Picks the last started intent aimed at ThematicActivity and ignores any others started
        // with it.
        val a = launch(ThematicActivity::class.java, started().last { it.component?.className == ThematicActivity::class.java.name })
        pass()
        val buy = a.findViewById<View>(R.id.btn_thematic_tye_it_now)
        assertEquals(View.VISIBLE, buy.visibility)
        buy.performClick()
        settle()
        val cashier = launch(PayActivity::class.java, started().last())
        // The price must appear both as the amount and on the confirm label.
        assertTrue(texts(cashier.window.decorView).containsAll(listOf("购买简历置顶", "¥9.90", "确认支付，¥9.90")))
    }

    @Test
    fun job78_dailyRedEnvelopeCreditsTheBalance() {
        signIn()
        val a = draw()
        val d = ShadowDialog.getLatestDialog()
        // A 3.00 draw raises the 12.5 balance to 15.5.
        assertEquals("¥ 3.00", d.findViewById<android.widget.TextView>(R.id.actv_money).text.toString())
        assertEquals(15.5, user()["balance"].asDouble, 0.001)
        // The draw is stored as return_money id 3 with type 1 and prize 3.00.
        val r = rec("return_money", "id", 3)[0]
        assertEquals(listOf("1", "3.00"), listOf(r["type"].asString, r["prize_money"].asString))
        d.findViewById<View>(R.id.aciv_sure).performClick()
        a.finish()
        // The expenses screen must show both 6.6 and the new balance.
        assertTrue(texts(launch(ExpensesRecordActivity::class.java).window.decorView).containsAll(listOf("6.6", "15.5")))
    }
}
