/*
 * Walks a signed-in user through registration, the default home and its entries, the city picker,
 * company and job lists, and the news, legal and messages screens. Before each test the user signs
 * in and grants permissions, and the configuration lists are written to Realm as the start screen
 * would write them. Screens are opened either by class or with next(), which launches the next
 * recorded start with its own intent. Taps are followed by pass() so requests finish, and then the
 * visible texts or StubServer records are asserted. Views are laid out at a fixed 1080 by 4000 px
 * before any text lookup.
 */
package com.yz.recruit

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.youth.banner.Banner
import com.yz.baselib.configuration.ConfigurationModel
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.utils.SPUtils
import com.yz.recruit.dialog.EvaluateDialog
import com.yz.recruit.ui.enterprise.CompanyDetailsActivity
import com.yz.recruit.ui.login.RegisterActivity
import com.yz.recruit.ui.main.MainActivityV2
import com.yz.recruit.ui.main.menu.campus.CampusRecruitingActivity
import com.yz.recruit.ui.main.menu.legal.LegalConsultingActivity
import com.yz.recruit.ui.main.menu.legal.LegalConsultingInsertActivity
import com.yz.recruit.ui.main.menu.workplace.WorkplaceMessageActivity
import com.yz.recruit.ui.map.ChooseCityActivity
import com.yz.recruit.ui.recruitment.RecruitmentActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Jobs 19, 21, 22, 24, 26-28, 30-32: register, the default home, its entries and the news screens. */
class HomeAndNewsJobsTest : RecruitTestBase() {
    /** A signed-in user whose start screen has stored the dictionaries. */
    @Before fun user() {
        signIn(); grantAll()
        // Fetches the configuration list and blocks for its first emission, then upserts its data
        // in one Realm transaction so screens reading these dictionaries from Realm find them. A
        // null data list throws at the !!.
        Realm.getDefaultInstance().executeTransaction { it.copyToRealmOrUpdate(ConfigurationModel().getConfigurationList()!!.blockingFirst().data) }
    }

    /**
     * Pre-order list of v and all its descendants, each parent before its children.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
    private fun Activity.shown() = lay().let { texts(window.decorView) }
    private fun Activity.lay() = window.decorView.run { measure(exactly(1080), exactly(4000)); layout(0, 0, 1080, 4000) }
    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)
    private fun Activity.tapText(t: String) {
        lay()
        // Takes the last view in that order whose text equals t, then climbs to the nearest
        // ancestor with a click listener, because the tap is handled on a container around the
        // text. It throws if no view matches or no ancestor is clickable.
        var v: View? = all(window.decorView).last { (it as? TextView)?.text?.toString() == t }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick(); pass()
    }
    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    /**
     * Simple class names of the recorded starts; intents without a component are skipped.
     */
    private fun startedScreens() = started().mapNotNull { it.component?.className?.substringAfterLast('.') }

    /** Opens the screen the app just started, as the system would. */
    @Suppress("UNCHECKED_CAST")
    private fun next(): Activity {
        // Pulls intents off the application's start queue, skipping any with no component. The
        // sequence ends at null, so first throws if no explicit start is left.
        val i = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.first { it.component != null }
        return launch(Class.forName(i.component!!.className) as Class<Activity>, i).also { pass() }
    }

    private fun Activity.comment(text: String) {
        // Uses the campus evaluate button when this screen has one and otherwise the workplace
        // button, so the helper serves both details screens.
        findViewById<View>(R.id.btn_campus_recruiting_details_evaluate)?.performClick() ?: findViewById<View>(R.id.btn_workplace_message_details_evaluate).performClick()
        pass()
        // The evaluate dialog is a fragment. Its text is typed and posted, then pass() lets the
        // comment reach the server.
        val d = (this as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<EvaluateDialog>().first().requireView()
        d.type(R.id.et_dialog_evaluate, text); d.tap(R.id.btn_dialog_evaluate_issue); pass()
    }

    @Test
    fun job19_registerWithSmsCodeAndInvitation() {
        // Keeps the token from signIn so the later check proves that registration stored a new
        // one.
        val old = SPUtils["token", ""]
        val a = launch(RegisterActivity::class.java); val v = a.window.decorView
        v.type(R.id.et_individual_register_phone, "13900000009")
        v.tap(R.id.btn_individual_register_verification)
        // The SMS code is read from StubServer after the send tap, so the verification field gets
        // the code the server issued for this phone.
        v.type(R.id.et_individual_register_verification, StubServer.smsCode("13900000009"))
        v.tap(R.id.btn_register_scan)
        // The scanner is started for a result, and its intent must carry jumpType 1000.
        val scan = shadowOf(a).nextStartedActivityForResult
        assertEquals(1000, scan.intent.extras!!.getInt("jumpType"))
        // Returns result code 101 with the invitation string, as if the scanner had read it.
        shadowOf(a).receiveResult(scan.intent, 101, Intent().putExtra("resultIntentNewString", "INV7"))
        v.tap(R.id.btn_register)
        // Without the agreement ticked, registration stops at the hint toast and creates nothing.
        assertEquals(a.getString(R.string.register_not_agree_agreement_hint), toast())
        v.tap(R.id.checkbox_register); v.tap(R.id.btn_register)
        assertEquals("INV7", rec("users", "phone", "13900000009")[0]["invite_code"].asString)
        assertTrue(SPUtils["token", ""] != old)
        assertTrue(a.isFinishing)
        // the new user reaches the main screen without an error, and Mine's 劳务承接 asks to complete the resume first
        val main = launch(MainActivityV2::class.java, started().last { it.component?.className == MainActivityV2::class.java.name }); pass()
        main.findViewById<QMUITabSegment>(R.id.ts_bottom).selectTab(2); pass()
        // No visible text on tab 2 may contain the literal null, which would reveal a missing
        // field of the new user.
        assertFalse(texts(main.window.decorView).any { "null" in it })
        main.findViewById<QMUITabSegment>(R.id.ts_bottom).selectTab(3); pass()
        main.list(R.id.rv_recruit_mine_special_services).getChildAt(0).performClick(); pass()
        // Checks both Robolectric's record of toast texts and the texts of every shown toast's
        // view for the missing-record message.
        assertFalse(toasts().toString(), org.robolectric.shadows.ShadowToast.showedToast("记录不存在") || toasts().any { "记录不存在" in it })
        // For the new user, the tap shows a dialog offering to complete the resume.
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView).contains("去完善"))
    }

    /**
     * Texts of each shown toast's view, joined; a toast with no view gives an empty string.
     */
    private fun toasts() = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { it.view?.let(::texts)?.joinToString().orEmpty() }

    @Test
    fun job21_homeShowsBannersSignButtonAndOpensEntries() {
        val main = launch(MainActivityV2::class.java); pass()
        val home = main.findViewById<Banner<*, *>>(R.id.banner_home)
        // The banner shows as many pages as there are type 1 banner records.
        assertEquals(StubServer.records("banners").count { it.asJsonObject["type"].asInt == 1 }, home.realCount)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.aciv_sign).visibility)
        main.findViewById<View>(R.id.rl_center_start).performClick()
        main.findViewById<View>(R.id.rl_center_end_bottom1).performClick()
        main.findViewById<View>(R.id.ll_home_navigation_city).performClick()
        // The expected list names the city screen first although its label is tapped last, so the
        // check follows the order started() reports rather than the tap order.
        assertEquals(listOf("ChooseCityActivity", "CampusRecruitingActivity", "RecruitmentActivity"), startedScreens().take(3))
    }

    @Test
    fun job22_chooseCity() {
        val a = launch(ChooseCityActivity::class.java); pass()
        assertTrue(a.shown().containsAll(listOf("云南省", "昆明市", "大理白族自治州")))
        a.tapText("大理白族自治州")
        assertEquals("大理白族自治州", ProvinceBeanHelp.getSelectCityName())
        assertEquals("102", ProvinceBeanHelp.selectCityId)
        assertTrue(a.isFinishing)
    }

    @Test
    fun job24_browseRecommendedAndNearbyJobs() {
        val a = launch(RecruitmentActivity::class.java); pass()
        assertTrue(a.shown().containsAll(listOf("装配普工", "叉车司机")))
        a.findViewById<QMUITabSegment>(R.id.ts_top).selectTab(1); pass()
        // Tab 1 lists the job at index 5 of the jobs records.
        assertTrue(a.shown().contains(StubServer.records("jobs")[5].asJsonObject["job_name"].asString))
        a.tapText("装配普工")
        assertEquals("JobDetailsActivity", startedScreens().last())
    }

    @Test
    fun job26_companyProfileReviewsAndJobs() {
        val a = launch(CompanyDetailsActivity::class.java, Intent().putExtra("companyId", 2)); pass()
        val jobs = StubServer.records("jobs").filter { it.asJsonObject["company_id"].asInt == 2 }
        assertTrue(a.shown().containsAll(listOf("顺达物流有限公司", "环境不错，同事友好")))
        // The recommend line is the first job's name followed by the count of that company's jobs;
        // for example, three jobs give the first name and then 等3个职位.
        assertEquals("${jobs[0].asJsonObject["job_name"].asString}等${jobs.size}个职位", a.window.decorView.text(R.id.tv_company_details_recommend_job))
        a.window.decorView.tap(R.id.tv_company_details_recommend_job)
        // Tapping the line opens the full list, whose adapter holds every job of the company.
        assertEquals(jobs.size, next().list(R.id.rv_recommend_job_list).adapter!!.itemCount)
    }

    @Test
    fun job27_campusNewsCommentAndAgree() {
        val list = launch(CampusRecruitingActivity::class.java); pass()
        list.tapText("云南大学双选会")
        val d = next()
        assertTrue(d.shown().contains("云南大学双选会"))
        d.comment("一起去")
        assertEquals("一起去", rec("school_evals", "school_id", 2).single()["content"].asString)
        // Agreeing with the new comment writes exactly one agree record of type 1 for it.
        d.lay(); all(d.window.decorView).first { it.id == R.id.ll_list_item_evaluate_agree }.performClick(); pass()
        assertEquals(1, rec("school_agrees", "eval_id", rec("school_evals", "school_id", 2)[0]["id"].asInt).single()["type"].asInt)
        // After agreeing, the agree control has lost its click listener, so it cannot be tapped
        // again.
        d.lay(); assertFalse(all(d.window.decorView).first { it.id == R.id.ll_list_item_evaluate_agree }.hasOnClickListeners())
    }

    @Test
    fun job28_workplaceNewsCommentAndAgree() {
        val list = launch(WorkplaceMessageActivity::class.java); pass()
        list.tapText("求职防骗指南")
        val d = next()
        // Opening the details raises the news item's view count, which reads back as 11.
        assertEquals(11, rec("news", "id", 1)[0]["look_num"].asInt)
        assertTrue(d.shown().containsAll(listOf("求职防骗指南", "很有用")))
        d.comment("收藏了")
        // The new comment brings the news item's comments to three and appears on the screen.
        assertEquals(3, rec("news_evals", "news_id", 1).size)
        assertTrue(d.shown().contains("收藏了"))
    }

    @Test
    fun job30_legalQuestionsAndAnswer() {
        val list = launch(LegalConsultingActivity::class.java); pass()
        list.tapText("公司拖欠工资两个月怎么办？")
        assertTrue(next().shown().contains("可向劳动监察大队投诉或申请劳动仲裁。"))
    }

    @Test
    fun job31_askALawyer() {
        // Nothing in the app opens this screen: it is opened by its class.
        val a = launch(LegalConsultingInsertActivity::class.java); pass()
        a.window.decorView.type(R.id.et_legal_consulting_insert_consulting_content, "加班费怎么算？")
        a.window.decorView.type(R.id.et_legal_consulting_insert_phone, "13800000001")
        a.window.decorView.tap(R.id.btn_legal_consulting_insert_confirm)
        // Without a type chosen, the form only shows a toast and opens no dialog.
        assertEquals("请选择咨询类型", toast())
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true)
        Thread.sleep(5_100) // the button takes one tap in 5 s
        // Chooses the labour contract type, which the stored record holds as type_id 1.
        a.tapText("劳动合同")
        // A seven-digit phone is rejected with the phone format toast.
        a.window.decorView.type(R.id.et_legal_consulting_insert_phone, "1380000")
        a.window.decorView.tap(R.id.btn_legal_consulting_insert_confirm)
        assertEquals("请输入正确的联系电话", toast())
        Thread.sleep(5_100)
        a.window.decorView.type(R.id.et_legal_consulting_insert_phone, "13800000001")
        // Makes a temp directory by deleting a temp file and creating a directory at its path,
        // then puts one image in it for the picker to return.
        grantAll(); System.setProperty("picture.selector.dir", java.io.File.createTempFile("gallery", "").run { delete(); mkdirs(); java.io.File(this, "a.png").writeText("a"); path })
        // Each tap on the list's last cell adds one picture, so the two taps give the two entries
        // checked in imgData.
        repeat(2) { a.findViewById<RecyclerView>(R.id.rv_legal_consulting_insert).run { measure(0, 0); layout(0, 0, 1080, 1000); getChildAt(childCount - 1).performClick(); pass() } }
        a.window.decorView.tap(R.id.btn_legal_consulting_insert_confirm); pass()
        val q = rec("legal", "question", "加班费怎么算？").single()
        assertEquals(listOf("1", "13800000001", 2), listOf(q["type_id"].asString, q["phone"].asString, q["imgData"].asJsonArray.size()))
        assertTrue(a.isFinishing)
        launch(LegalConsultingActivity::class.java).also { pass() }.tapText("加班费怎么算？")
        // The new question shows the waiting-for-reply text, and its details list holds two items.
        next().run { assertTrue(shown().contains("等待回复")); assertEquals(2, findViewById<RecyclerView>(R.id.rv_legal_consulting_details).adapter!!.itemCount) }
    }

    @Test
    fun job32_messagesTabOpensInterviews() {
        val main = launch(MainActivityV2::class.java); pass()
        main.findViewById<QMUITabSegment>(R.id.ts_bottom).selectTab(1); pass()
        // Position 1 of the messages list opens the interview invitation.
        main.list(R.id.rv_recruit_message).findViewHolderForAdapterPosition(1)!!.itemView.performClick(); pass()
        assertTrue(next().shown().contains("您好，邀请您参加面试"))
    }
}
