package com.yz.recruit.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import com.quabevel.kgbukqk.AppTestBase
import com.quabevel.kgbukqk.pay.PayActivity
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.utils.SPUtils
import com.yz.recruit.R
import com.yz.recruit.ui.shop.ExpensesRecordActivity
import com.yz.recruit.ui.shop.ShopActivityV2
import com.yz.recruit.ui.shop.ShopPayActivity
import com.yz.recruit.ui.shop.withdraw.WithdrawBalanceActivity
import com.yz.recruit.ui.shop.withdraw.WithdrawBindActivity
import com.yz.recruit.ui.shop.withdraw.WithdrawRecordActivity
import com.yz.recruit.ui.signin.bean.IntegralProductPayParameterBean
import com.yz.recruit.ui.signin.ui.ExchangeRecordActivity
import com.yz.recruit.ui.shop.ShopDetailActivity
import com.yz.recruit.ui.shop.withdraw.WithdrawActivity
import com.yz.recruit.ui.signin.ui.IntegralProductDetailsActivity
import com.yz.recruit.ui.signin.ui.IntegralProductListActivity
import com.yz.recruit.ui.signin.ui.IntegralProductPayActivity
import com.yz.recruit.ui.signin.ui.IntegralProductPaySuccessActivity
import com.yz.recruit.ui.signin.ui.SignInActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Jobs 63-74 as the signed-in worker 13800000001 (520 points, balance 12.5). */
class PointsShopJobsTest : AppTestBase() {
    @Before
    fun login() {
        // Logs in with a form POST; the data field of the JSON reply is taken as the token.
        val body = FormBody.Builder().add("username", "13800000001").add("password", "123456").build()
        val res = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:18080/api/reg/postLogin").post(body).build()).execute()
        // A missing body trips !!, and a non-string data field makes asString throw, so a failed
        // login stops the test here.
        SPUtils.put("token", JsonParser.parseString(res.body()!!.string()).asJsonObject["data"].asString)
    }

    /** The app opened [screen] by [path] (no route was lost), and the intent it sent. */
    private fun asked(path: String, screen: String): Intent {
        // path serves as the assertion message; lostRoutes() must be empty, or a route opened
        // nothing.
        assertEquals(path, emptyList<String>(), lostRoutes())
        // Drains every started intent and keeps the last; last() throws if none started, and the
        // earlier ones are consumed.
        val i = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.last()
        // Compares only the simple name:
        // com.yz.recruit.ui.signin.ui.IntegralProductDetailsActivity gives
        // IntegralProductDetailsActivity.
        assertEquals(path, screen, i.component!!.className.substringAfterLast('.'))
        return i
    }

    /**
     * The first users record stands for the signed-in worker in every points and balance check.
     */
    private fun user() = StubServer.records("users")[0].asJsonObject
    /**
     * Roots are ordered as window, then showing dialogs, then the latest popup if it is showing;
     * each is flattened by views() and only shown views are kept.
     */
    private fun shown(a: Activity) = (listOf(a.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView } +
        listOfNotNull(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView)).flatMap { views(it) }.filter { it.isShown }
    private fun texts(a: Activity) = shown(a).mapNotNull { (it as? TextView)?.text?.toString() }

    /** Taps the shown text (or its nearest clickable parent), as a finger would. */
    private fun tap(a: Activity, text: String) {
        // The last match follows root order, so a text in a popup or dialog wins over the same
        // text on the screen behind it.
        var v: View? = shown(a).last { (it as? TextView)?.text?.toString() == text }
        // Reaching the root without a click listener leaves v null, and the !! below throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        settle()
    }

    @Test
    fun job63_dailySignInForPoints() {
        val a = launch(SignInActivity::class.java)
        // Opening the screen signs in once: 520 points become 525, and a second sign log exists.
        assertEquals(525, user()["points"].asInt)
        assertEquals(2, StubServer.records("sign_logs").size())
        assertEquals("525", a.findViewById<TextView>(R.id.tv_sign_in_cur_integral).text.toString())
    }

    @Test
    fun job65_pointsShopList() {
        val list = launch(IntegralProductListActivity::class.java)
        assertTrue(texts(list).containsAll(listOf("保温杯", "雨伞")))
        // Takes whichever of the right or left item button comes first among shown views; it must
        // read as the exchange button.
        val btn = shown(list).first { it.id == R.id.btn_list_item_integral_product_list_btn_right || it.id == R.id.btn_list_item_integral_product_list_btn_left }
        assertEquals("兑换", (btn as TextView).text.toString())
        btn.performClick()
        // The detail screen must receive product id 1; 0 would mean the extra was missing.
        assertEquals(1, asked("/recruit/activity/integralProductDetails", "IntegralProductDetailsActivity").getIntExtra("parameter_product_id", 0))
    }

    @Test
    fun job66_productDetailsAndOptions() {
        val d = launch(IntegralProductDetailsActivity::class.java, Intent().putExtra("parameter_product_id", 1))
        assertTrue(texts(d).containsAll(listOf("保温杯", "100积分")))
        // Taps whatever text the details button shows at the time, so its label is not fixed in
        // the test.
        tap(d, d.findViewById<TextView>(R.id.btn_integral_product_details).text.toString())
        tap(d, "标准装")
        tap(d, "提交")
        // The chosen style and price travel to the pay screen as one parcelable bean.
        val bean = asked("/recruit/activity/integralProductPay", "IntegralProductPayActivity").getParcelableExtra<IntegralProductPayParameterBean>("parameter_integral_product_pay_bean")
        assertEquals(IntegralProductPayParameterBean(1, 1, 11, 100, 0.0, "标准装", "http://127.0.0.1:18080/img/goods1.png", "保温杯", "100积分"), bean)
    }

    /** The points+cash checkout of product 1, filled in, up to the pay-type dialog; its controller. */
    private fun checkout(): org.robolectric.android.controller.ActivityController<IntegralProductPayActivity> {
        val d = launch(IntegralProductDetailsActivity::class.java, Intent().putExtra("parameter_product_id", 1))
        tap(d, d.findViewById<TextView>(R.id.btn_integral_product_details).text.toString())
        tap(d, "积分+现金")
        tap(d, "提交")
        // Uses the last started intent and keeps the controller, so the WeChat test can drive the
        // pay screen's lifecycle.
        val c = org.robolectric.Robolectric.buildActivity(IntegralProductPayActivity::class.java, started().last()).setup()
        val pay = c.get().also { settle() }
        pay.findViewById<EditText>(R.id.et_integral_product_pay_consignee).setText("张三")
        pay.findViewById<EditText>(R.id.et_integral_product_pay_contact_way).setText("13800000001")
        pay.findViewById<EditText>(R.id.et_integral_product_pay_address).setText("文林街1号")
        pay.findViewById<View>(R.id.cl_integral_product_pay_choose_address).performClick()
        settle()
        // Province, city and district are tapped in that order, one level after another.
        for (t in listOf("云南省", "昆明市", "五华区")) tap(pay, t)
        // The bottom button brings up the pay-type dialog that callers pick from.
        pay.findViewById<View>(R.id.btn_integral_product_pay_bottom).performClick()
        settle()
        return c
    }

    @Test
    fun job67_payAPointsProductPartlyInCashEndsUnpaid() {
        val pay = checkout().get()
        shown(pay).first { it.id == R.id.btn_dialog_integral_product_pay_type_alipay }.performClick()
        // Calls pass(1_000) ten times before the started intents are read.
        repeat(10) { pass(1_000) }
        // Destructures the first two started intents: the result screen first, then the outside
        // payment link.
        val (result, outside) = started()
        // Pairs let one assertion check both the view action and the link host.
        assertEquals(Intent.ACTION_VIEW to "openapi.alipay.com", outside.action to outside.data!!.host)
        val done = launch(IntegralProductPaySuccessActivity::class.java, result)
        assertEquals("支付失败", texts(done).first { it.startsWith("支付") })
        val o = StubServer.records("orders").last().asJsonObject
        // Stored as strings: goods 1, style 12, pay type 9 and pay_stat 0 for the order the test
        // name calls unpaid.
        assertEquals(listOf("1", "12", "9", "0"), listOf("goods_id", "style_id", "pay_type", "pay_stat").map { o[it].asString })
        // Points stay at 520, so the unpaid order took none.
        assertEquals(520, user()["points"].asInt)
        tap(done, "兑换记录")
        asked("/recruit/activity/exchangeRecord", "ExchangeRecordActivity")
    }

    @Test
    fun job67_weChatPayLeavesForWeChatAndComingBackFindsTheOrderUnpaid() {
        val c = checkout()
        shown(c.get()).first { it.id == R.id.btn_dialog_integral_product_pay_type_we_chat }.performClick()
        settle()
        // The link must carry the newest order's orderid after the encoded prepayid=; single()
        // requires exactly one started intent.
        assertEquals("weixin://wap/pay?prepayid%3D" + StubServer.records("orders").last().asJsonObject["orderid"].asString, started().single().dataString)
        // Simulates leaving for WeChat and coming back to the pay screen.
        c.pause().stop().restart().resume()
        repeat(10) { pass(1_000) }
        val done = launch(IntegralProductPaySuccessActivity::class.java, started().single())
        assertEquals("支付失败", texts(done).first { it.startsWith("支付") })
    }

    @Test
    fun job69_shopListWithTypeFilter() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Location permissions and city 101 are set before launch, since the list loads right
        // away.
        ProvinceBeanHelp.saveSelectCityId("101")
        val shops = launch(ShopActivityV2::class.java).also { pass(2_000) }
        assertTrue(texts(shops).contains("老街米线"))
        shops.findViewById<View>(R.id.actv_nearby).performClick(); settle()
        tap(shops, "1km")
        // Reads the adapter's data rather than views, so the exact order after the 1km filter is
        // checked, including rows not laid out.
        assertEquals(listOf("老街米线", "潮流理发"), (shops.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv).adapter as com.yz.recruit.ui.shop.ShopAdapter).data.map { it.title })
        shops.findViewById<View>(R.id.actv_type).performClick()
        settle()
        tap(shops, "理发")
        assertTrue(texts(shops).contains("潮流理发"))
        assertTrue(!texts(shops).contains("老街米线"))
        shops.findViewById<View>(R.id.actv_type).performClick(); settle()
        // The unrestricted type brings both shops back.
        tap(shops, "不限")
        assertTrue(texts(shops).containsAll(listOf("老街米线", "潮流理发")))
    }

    @Test
    fun job71_reserveAtShop() {
        val d = launch(ShopDetailActivity::class.java, Intent().putExtra("shop_id", "1"))
        assertTrue(texts(d).containsAll(listOf("老街米线", "地图导航", "联系电话", "米线", "过桥米线", "¥18.00")))
        d.findViewById<View>(R.id.view_book).performClick()
        settle()
        // One tap must store exactly one reservation for shop 1.
        assertEquals(1, StubServer.records("reserves").count { it.asJsonObject["shop_id"].asString == "1" })
    }

    @Test
    fun job74_withdrawBalance() {
        val w = launch(WithdrawActivity::class.java)
        w.findViewById<EditText>(R.id.acet_withdraw).setText("10")
        w.findViewById<View>(R.id.actv_withdraw_now).performClick()
        settle()
        asked("/recruit/activity/withdraw_result", "WithdrawResultActivity")
        // A balance of 12.5 less the 10 withdrawn leaves 2.5; the delta absorbs double rounding.
        assertEquals(2.5, user()["balance"].asDouble, 0.001)
        // The withdrawal is stored as a two-decimal string.
        assertEquals("10.00", StubServer.records("withdrawals").last().asJsonObject["money"].asString)
    }

    @Test
    fun job68_exchangeRecords() = assertTrue(texts(launch(ExchangeRecordActivity::class.java)).containsAll(listOf("雨伞", "80积分")))

    @Test
    fun job73_balanceOverview() {
        val a = launch(WithdrawBalanceActivity::class.java)
        // Expectations come from user 1's stub rows: available cash is the balance, accumulated
        // income sums prize_money of type 1 rows, and draws available counts type 2 rows.
        val mine = StubServer.records("return_money").map { it.asJsonObject }.filter { it["user_id"].asInt == 1 }
        assertEquals(listOf(user()["balance"].asDouble, mine.filter { it["type"].asInt == 1 }.sumOf { it["prize_money"].asDouble }, mine.count { it["type"].asInt == 2 }.toDouble()),
            listOf(R.id.actv_available_cash_amount, R.id.actv_accumulated_income, R.id.actv_count_draws_available).map { a.findViewById<TextView>(it).text.toString().toDouble() })
    }

    @Test
    fun job76_withdrawalRecords() = assertTrue(texts(launch(WithdrawRecordActivity::class.java)).contains("-10.00元"))

    @Test
    fun job77_expensesRecords() = assertTrue(texts(launch(ExpensesRecordActivity::class.java)).containsAll(listOf("老街米线消费", "领取")))

    @Test
    fun job72_payAMerchantFromTheShopAndCancelAtTheCashier() {
        val d = launch(ShopDetailActivity::class.java, Intent().putExtra("shop_id", "1"))
        d.findViewById<View>(R.id.btn_buy).performClick()
        settle()
        // The pay screen is launched with the intent the buy button started.
        val pay = launch(ShopPayActivity::class.java, started().last())
        assertTrue(texts(pay).contains("老街米线"))
        pay.findViewById<EditText>(R.id.acet_money).setText("36")
        pay.findViewById<View>(R.id.btn_submit).performClick()
        settle()
        val toCashier = started().last()
        val cashier = launch(PayActivity::class.java, toCashier)
        assertTrue(texts(cashier).containsAll(listOf("老街米线", "¥36.00", "确认支付，¥36.00")))
        // Back sets the cashier's result; receiveResult then hands that code to the pay screen
        // against the intent that opened the cashier.
        cashier.onBackPressed()
        shadowOf(pay).receiveResult(toCashier, shadowOf(cashier).resultCode, null)
        assertEquals("付款取消", toast())
        // The typed amount is kept, and nothing further is started after the cancel.
        assertEquals("36", pay.findViewById<EditText>(R.id.acet_money).text.toString())
        assertTrue(started().isEmpty())
    }

    @Test
    fun job72_payPageWithoutAShopCloses() {
        // With no shop extra, the screen shows the failure toast and finishes.
        val pay = launch(ShopPayActivity::class.java)
        assertTrue(pay.isFinishing)
        assertEquals("获取数据失败", toast())
    }

    @Test
    fun job75_bindWithdrawalAccount() {
        val b = launch(WithdrawBindActivity::class.java)
        // The code is requested first, so smsCode has a code to return for this phone.
        b.findViewById<View>(R.id.actv_get_code).performClick()
        settle()
        b.findViewById<EditText>(R.id.acet_name).setText("张三")
        b.findViewById<EditText>(R.id.acet_alipay).setText("zs@example.com")
        b.findViewById<EditText>(R.id.acet_code).setText(StubServer.smsCode("13800000001"))
        b.findViewById<View>(R.id.actv_bind_now).performClick()
        settle()
        assertTrue(b.isFinishing)
        // Only user 1's bindings count, and exactly one must hold the typed account.
        assertEquals(listOf("zs@example.com"), StubServer.records("bindings").filter { it.asJsonObject["user_id"].asInt == 1 }.map { it.asJsonObject["username"].asString })
    }
}
