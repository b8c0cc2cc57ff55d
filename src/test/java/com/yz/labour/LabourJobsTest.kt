/*
 * Drives the labour screens under Robolectric against StubServer, signed in through its login API
 * before each test. Screens are either launched directly or reached by following the intent the
 * previous screen started. The helpers lay views out at fixed sizes, read the visible texts and
 * tap, then let the main looper and settle() run queued work so server replies reach the screen.
 * Assertions check both the shown texts and the records StubServer holds afterwards. Some tests
 * switch the stored token to another user through mineLabour, and that user then applies to every
 * later request in the test.
 */
package com.yz.labour

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.quabevel.kgbukqk.AppTestBase
import com.yz.baselib.utils.SPUtils
import com.yz.labour.ui.*
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Jobs 87–96: the labour screens against the server stand-in, logged in as user 1. */
class LabourJobsTest : AppTestBase() {
    /**
     * Sends a form POST to the local server on port 18080 and parses the reply as a JSON object.
     * The token header is read from SPUtils on each call, so it follows whichever token was stored
     * last. A reply with no body throws at the !!, and a reply that is not an object throws in
     * asJsonObject.
     */
    private fun post(path: String, vararg f: Pair<String, String>) = JsonParser.parseString(OkHttpClient().newCall(
        Request.Builder().url("http://127.0.0.1:18080$path").header("token", SPUtils["token", ""] as String)
            .post(FormBody.Builder().apply { f.forEach { add(it.first, it.second) } }.build()).build()
    ).execute().body()!!.string()).asJsonObject

    @Before
    fun login() {
        // Runs before the login so the contractor profile singleton starts empty in each test;
        // job90 fills it explicitly before opening the profile screen.
        com.yz.labour.single.LabourContractorInfoHelp.onDestroy() // as a new process: no contractor info loaded yet
        // The login reply's data field is the token. Storing it makes every later post and app
        // request act as that user until mineLabour replaces it.
        SPUtils.put("token", post("/api/reg/postLogin", "username" to "13800000001", "password" to "123456")["data"].asString)
    }

    /**
     * Collects the text of every TextView currently shown under the decor view, in the order
     * views() returns them. Hidden views are dropped, so assertions see only what a user would
     * see.
     */
    private fun texts(a: Activity): List<String> = views(a.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
    /**
     * Measures with 0 specs and lays the list out at 1080 by 4000 px so the RecyclerView binds its
     * rows. Only attached children are returned, so rows beyond that height are missing.
     */
    private fun rows(a: Activity, id: Int) = a.findViewById<RecyclerView>(id).let { rv -> rv.measure(0, 0); rv.layout(0, 0, 1080, 4000); (0 until rv.childCount).map { rv.getChildAt(it) } }
    /**
     * Takes the next started intent off the activity's queue, so each call consumes one. It is
     * null when the activity started nothing more.
     */
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity
    /**
     * Checks that the next started intent targets cls before launching it with that same intent,
     * so extras set by the caller reach the new screen.
     */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>) = launch(cls, next(from).also { assertEquals(cls.name, it.component!!.className) })
    private fun recs(c: String) = StubServer.records(c).map { it.asJsonObject }

    /**
     * Runs twice: advance the main looper by 100 ms of clock time, then settle(). This lets
     * delayed posts, and the work they trigger, complete.
     */
    private fun later() = repeat(2) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); settle() }
    /**
     * Each tap is followed by settle() so the click's requests and UI updates finish before the
     * caller asserts.
     */
    private fun tap(a: Activity, id: Int) = a.findViewById<View>(id).performClick().also { settle() }
    /**
     * Assumes the newest fragment is the confirm dialog just shown; view!! throws if that fragment
     * has no view.
     */
    private fun confirm(a: Activity) = (a as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.last().view!!
        .findViewById<View>(com.yz.commonlib.R.id.btn_dialog_ios_alert_view_confirm).performClick().also { settle() }
    /**
     * Picks the laid-out row whose name text equals name; first throws if no row matches.
     */
    private fun row(a: Activity, name: String) = rows(a, R.id.rv_mine_labour).first { it.findViewById<TextView>(R.id.tv_list_item_mine_labour_name)?.text == name }

    /** The user's Mine tab on the main screen, its 劳务承接 tapped: the dialog it shows. */
    private fun mineLabour(uid: Int): android.app.Dialog {
        // Replaces the logged-in token with the given user's, so this request and every later one
        // in the test act as uid.
        SPUtils.put("token", stubserver.tokenOf(uid))
        val main = launch(com.yz.recruit.ui.main.MainActivityV2::class.java).also { later() }
        // Index 3 is the fourth bottom tab, which holds the special services list tapped next.
        main.findViewById<com.qmuiteam.qmui.widget.tab.QMUITabSegment>(R.id.ts_bottom).selectTab(3); later()
        // The list is laid out by hand so that its first child exists to be clicked.
        main.findViewById<RecyclerView>(R.id.rv_recruit_mine_special_services).run { measure(0, 0); layout(0, 0, 1080, 4000); getChildAt(0).performClick() }
        later()
        started()
        // The tap shows a dialog rather than starting a screen, so the latest dialog Robolectric
        // recorded is the one returned.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog()
    }

    @Test
    fun job87_labourHubOpensItsThreeScreens() {
        // These prompt texts are the ones shown to user 2, who gets the sign-up prompt instead of
        // the hub.
        val prompt = texts(mineLabour(2).window!!.decorView)
        assertTrue(prompt.toString(), prompt.containsAll(listOf("您还未开通承接服务，是否开通成为承接方?", "前往入驻")))
        val hub = launch(LabourMainActivity::class.java)
        assertTrue(texts(hub).toString(), texts(hub).containsAll(listOf("劳务承接信息", "我的承包", "需求收藏")))
        // Every hub row is clicked in list order, and the three started screens must come back in
        // exactly the listed order.
        rows(hub, R.id.rv_labour_main).forEach { it.performClick() }
        assertEquals(listOf(DesiredCollectActivity::class.java.name, MineLabourActivity::class.java.name, LabourContractorInfoActivity::class.java.name),
            startedActivities())
    }

    @Test
    fun job88_discoverListsAndSearchesDemands() {
        val a = launch(DiscoverLabourActivity::class.java)
        assertTrue(texts(a).toString(), texts(a).containsAll(listOf("星河电子科技有限公司", "顺达物流有限公司", "南粤制造有限公司")))
        // Typing alone does not filter. The search runs on the IME search action, after which the
        // list holds a single matching row.
        a.findViewById<TextView>(R.id.et_discover_labour_search).apply { text = "物流"; onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) }
        settle()
        assertEquals(listOf("顺达物流有限公司"), rows(a, R.id.rv_discover_labour).mapNotNull { it.findViewById<TextView>(R.id.tv_list_item_discover_labour_name)?.text?.toString() })
    }

    @Test
    fun job89_demandDetailsUnsaveAndApply() {
        val list = launch(DiscoverLabourActivity::class.java)
        // Row index 1 is the demand with id 2, which the collect and apply checks below rely on.
        rows(list, R.id.rv_discover_labour)[1].performClick()
        val d = follow(list, LabourDetailsActivity::class.java)
        // The unsave label shows that this demand starts out saved for user 1.
        assertTrue(texts(d).toString(), texts(d).containsAll(listOf("顺达物流有限公司", "仓库搬运外包，长期合作", "取消收藏")))
        // the contact's phone (13900000012) shows with its middle four digits masked
        assertEquals("139****0012", d.findViewById<TextView>(R.id.tv_labour_details_contacts_phone).text.toString())
        // Tapping the collect toggle once removes the save: the label flips and the collect record
        // for demand 2 is gone.
        tap(d, R.id.btn_view_labour_details_status_not_order_receiving_collect)
        assertTrue("收藏" in texts(d))
        assertTrue(recs("demand_collects").none { it["demand_id"].asInt == 2 })
        joinAndApply(d)
        assertEquals("申请成功", toast())
        assertTrue(recs("demand_applies").any { it["demand_id"].asInt == 2 && it["user_id"].asInt == 1 })
        // later() lets the details reload after the apply, so the contractor line and the pending
        // status are shown.
        later()
        assertTrue(texts(d).toString(), texts(d).containsAll(listOf("承包方：张三劳务队", "待发包方确认")))
        // A fresh My Contracts screen loads from the server, so the new apply appears there with
        // the same pending status.
        val mine = launch(MineLabourActivity::class.java)
        assertTrue(texts(mine).toString(), texts(mine).containsAll(listOf("顺达物流有限公司", "待发包方确认")))
    }

    /** From a demand's details: the chat's 加入接单, back to the details, then 申请. */
    private fun joinAndApply(d: Activity) {
        // The chat is started from the details screen. Its intent is kept so the chat's result can
        // be routed back to that same request.
        tap(d, R.id.btn_view_labour_details_status_not_order_receiving_chat)
        val chatIntent = next(d)
        val chat = launch(com.yz.labour.ui.im.LabourChatActivity::class.java, chatIntent)
        tap(chat, R.id.btn_labour_chat_join_order)
        // Delivers the chat's result code to the details screen, with no data intent, as if the
        // chat had finished. The apply tap comes only after this delivery and settle().
        shadowOf(d).receiveResult(chatIntent, shadowOf(chat).resultCode, null)
        settle()
        tap(d, R.id.btn_view_labour_details_status_order_receiving_apply)
    }

    @Test
    fun job90_contractorProfileShowsMyInfo() {
        // login() cleared the contractor singleton, so the profile fetched from the server is
        // parsed into the bean and set before the screen reads it.
        com.yz.labour.single.LabourContractorInfoHelp.getInstance().setInfoBean(com.google.gson.Gson().fromJson(post("/api/Workcontract/getContract")["data"], com.yz.labour.api.LabourContractorInfoBean::class.java))
        val a = launch(LabourContractorInfoActivity::class.java)
        assertTrue(texts(a).toString(), texts(a).containsAll(listOf("张三劳务队", "十年劳务承包经验", "装配", "搬运", "13800000001")))
        tap(a, R.id.btn_labour_contractor_info_edit)
        // next() only checks where the edit button leads; the update screen itself is not
        // launched.
        assertEquals(UpdateLabourContractorInfoActivity::class.java.name, next(a).component!!.className)
    }

    @Test
    fun job91_updateContractorProfile() {
        // Camera and storage permissions are granted up front so no permission prompt interrupts
        // the image tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Creates a temp directory holding team.png with known text. The stored img URL must later
        // serve exactly that text, which ties the saved picture to this file.
        System.setProperty("picture.selector.dir", kotlin.io.path.createTempDirectory().toFile().apply { resolve("team.png").writeText("team-photo") }.path)
        // As user 2, the confirm button on the sign-up prompt starts the update screen, whose
        // intent is the last one recorded.
        mineLabour(2).findViewById<View>(com.yz.commonlib.R.id.btn_dialog_ios_alert_view_confirm).performClick()
        val a = launch(UpdateLabourContractorInfoActivity::class.java, started().last())
        tap(a, R.id.iv_labour_contractor_info_update_image)
        // The skills are typed with a full-width comma, while the stored mark field holds them
        // joined by an ASCII comma.
        a.findViewById<TextView>(R.id.et_labour_contractor_info_update_good_at_skills).text = "木工，水电"
        a.findViewById<TextView>(R.id.et_labour_contractor_info_update_join_order_business_describe).text = "承接厂房装修、水电安装等劳务，团队三十人，经验丰富，按期完工"
        tap(a, R.id.btn_labour_contractor_info_update_save)
        // Saving asks for confirmation in a dialog fragment. Only after confirm is the contractor
        // record written and the screen finished.
        confirm(a)
        val c = recs("contractors").single { it["user_id"].asInt == 2 }
        // Contact name and mobile were never typed, so their values come from user 2's own account
        // data.
        assertEquals(listOf("木工,水电", "李四", "13800000002"), listOf("mark", "contacts", "mobile").map { c[it].asString })
        assertTrue(c["des"].asString.startsWith("承接厂房装修"))
        assertEquals("team-photo", java.net.URL(c["img"].asString).readText())
        assertTrue(a.isFinishing)
        System.clearProperty("picture.selector.dir")
        // a demand the new contractor applies for names their team, contact and phone
        val list = launch(DiscoverLabourActivity::class.java)
        rows(list, R.id.rv_discover_labour)[1].performClick()
        val d = follow(list, LabourDetailsActivity::class.java)
        // The token is still user 2's, so this apply is made by the new contractor.
        joinAndApply(d)
        later()
        assertTrue(texts(d).toString(), texts(d).containsAll(listOf("承包方：李四", "联系人：李四", "联系电话：13800000002")))
    }

    @Test
    fun job92_myContractsListAndOpenDetails() {
        val a = launch(MineLabourActivity::class.java)
        val names = rows(a, R.id.rv_mine_labour).mapNotNull { it.findViewById<TextView>(R.id.tv_list_item_mine_labour_name)?.text?.toString() }
        assertEquals(listOf("南粤制造有限公司", "滇中建设集团", "春城装饰工程公司"), names)
        // findViewById on the activity returns the first row's details button, and the started
        // intent carries that contract's id, 3.
        tap(a, R.id.btn_list_item_mine_labour_details)
        assertEquals(3, next(a).extras!!.getInt("parameter_labour_id"))
    }

    @Test
    fun job93_rateAFinishedContract() {
        val a = launch(MineLabourActivity::class.java)
        // The finished, unrated contract shows the trade-complete status together with the rate
        // button.
        assertTrue(texts(row(a, "滇中建设集团")).containsAll(listOf("交易成功", "去评价")))
        // The same button id opens the rating form here and opens the rating view once the
        // contract is rated.
        row(a, "滇中建设集团").findViewById<View>(R.id.btn_list_item_mine_labour_evaluate).performClick(); settle()
        val e = follow(a, LabourGoEvaluateActivity::class.java)
        e.findViewById<TextView>(R.id.et_labour_go_evaluate).text = "结款及时，合作愉快"
        tap(e, R.id.btn_labour_go_evaluate_confirm)
        assertEquals("评论成功", toast())
        assertTrue(e.isFinishing)
        // the row now shows both sides' ratings
        val again = launch(MineLabourActivity::class.java)
        assertTrue(texts(row(again, "滇中建设集团")).containsAll(listOf("已评价", "查看评价")))
        row(again, "滇中建设集团").findViewById<View>(R.id.btn_list_item_mine_labour_evaluate).performClick(); settle()
        // later() lets the rating screen load both sides' comments before they are read.
        val l = follow(again, LookEvaluateActivity::class.java).also { later() }
        assertTrue(texts(l).toString(), texts(l).containsAll(listOf("结款及时，合作愉快", "干活踏实，按期完工")))
    }

    @Test
    fun job94_viewAContractsRating() {
        val a = launch(MineLabourActivity::class.java)
        assertTrue(texts(row(a, "春城装饰工程公司")).contains("查看评价"))
        row(a, "春城装饰工程公司").findViewById<View>(R.id.btn_list_item_mine_labour_evaluate).performClick()
        val l = follow(a, LookEvaluateActivity::class.java).also { later() }
        assertTrue(texts(l).toString(), texts(l).containsAll(listOf("春城装饰工程公司", "施工规范，推荐", "张三", "结款及时，值得合作")))
    }

    @Test
    fun job95_savedDemandsListAndUnsave() {
        val a = launch(DesiredCollectActivity::class.java)
        assertTrue(texts(a).toString(), "顺达物流有限公司" in texts(a))
        // Cancels the first saved demand. The list updates in place without a relaunch, and no
        // collect record for user 1 remains.
        tap(a, R.id.btn_list_item_desired_collect_cancel)
        assertTrue(recs("demand_collects").none { it["user_id"].asInt == 1 })
        assertFalse("顺达物流有限公司" in texts(a))
    }

    @Test
    fun job96_labourChatOpensTheImPages() {
        // The expected chat list URL carries user 1's id, so the profile from /api/user/info is
        // saved through UserInfoHelp before the screen opens.
        com.yz.baselib.api.UserInfoHelp.saveUserInfo(com.yz.baselib.gson.GsonUtils.stringToJson(post("/api/user/info")["data"].toString(), com.yz.baselib.api.UserInfo::class.java))
        val list = launch(com.yz.labour.ui.im.LabourChatListActivity::class.java)
        assertEquals("https://im.chatservice.example/chat-list?user_type=1&user_id=1", list.findViewById<com.tencent.smtt.sdk.WebView>(R.id.wv_labour_chat_list).url)
    }
}
