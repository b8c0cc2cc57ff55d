/*
 * Covers interview reviews, company reports, contracts, real-name verification, settings and the
 * about-us links as the default user. Before each test, setup fetches the configuration list and
 * copies it into the default Realm. Each screen runs against the stub server. The tests check
 * results in its collections through rec and ServerData.coll, and open follow-up screens from the
 * intents that earlier taps started. List rows are found through the rows helper, which lays the
 * list out and indexes only row view types.
 */
package com.yz.recruit

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.quabevel.kgbukqk.AgreementActivity
import com.yz.baselib.configuration.ConfigurationModel
import com.yz.baselib.utils.SPUtils
import com.yz.recruit.bean.InterviewEvaluateChildData
import com.yz.recruit.ui.deal.MineDealActivity
import com.yz.recruit.ui.deal.MineDealDetailsActivity
import com.yz.recruit.ui.interview.InterviewEvaluateActivity
import com.yz.recruit.ui.interview.InterviewEvaluateListActivity
import com.yz.recruit.ui.report.ReportCompanyActivity
import com.yz.recruit.ui.setting.AboutUsActivity
import com.yz.recruit.ui.setting.SystemSettingActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.ServerData
import java.io.File

/** Jobs 36-38 (interview reviews, reports), 57-59 and 62 (contracts, verification, settings, about us). */
class MineAndThemesJobsTest : RecruitTestBase() {
    @Before fun user() {
        signIn()
        // blockingFirst waits for the first emission of the configuration request. Its data is
        // then written in one transaction, and copyToRealmOrUpdate replaces rows with the same
        // primary key instead of adding duplicates.
        val conf = ConfigurationModel().getConfigurationList()!!.blockingFirst().data
        Realm.getDefaultInstance().executeTransaction { it.copyToRealmOrUpdate(conf) }
    }

    /**
     * Lays the list out in a tall 6000 box, then keeps positions whose view type is below 0x111.
     * Positions with types at or above that value are left out, so indices count only those rows.
     * mapNotNull drops any kept position that still has no view holder.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(0, 0); layout(0, 0, 1080, 6000)
        return (0 until adapter!!.itemCount).filter { adapter!!.getItemViewType(it) < 0x111 }.mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
    }
    private fun View.list(id: Int) = findViewById<RecyclerView>(id).rows()
    private fun Fragment.list(id: Int) = requireView().list(id)
    /**
     * Copies the started intent and points the copy at cls, keeping its extras and data. This
     * opens the expected screen class with the parameters the list supplied.
     */
    private fun <T : Activity> open(i: Intent, cls: Class<T>): T = launch(cls, Intent(i).setClass(RuntimeEnvironment.getApplication(), cls))

    @Test
    fun job36_interviewReviewsListDetailsAndNotAttended() {
        val a = launch(InterviewEvaluateListActivity::class.java); pass()
        // fragments[0] is the page of the first tab. Its three rows carry the time labels checked
        // below.
        val rows = a.fragments[0].list(R.id.rv_interview_evaluate_list)
        assertEquals(listOf("12/01", "12/02", "12/03"), rows.map { it.text(R.id.tv_list_item_interview_evaluate_time) })
        // The third interview offers no go-evaluate button; tapping that row opens its review
        // details instead.
        assertEquals(View.GONE, rows[2].findViewById<View>(R.id.btn_list_item_interview_evaluate_go_evaluate).visibility)
        rows[2].performClick()
        val details = open(started().last(), com.yz.recruit.ui.interview.InterviewEvaluateDetailsActivity::class.java)
        assertEquals("环境整洁，流程规范", details.window.decorView.text(R.id.tv_interview_evaluate_details_content))
        // Marking the first interview as not attended must remove it from the list, leaving two
        // rows, and must set its stat to 8 on the server.
        rows[0].tap(R.id.btn_list_item_interview_evaluate_not_interview)
        assertEquals(2, a.fragments[0].list(R.id.rv_interview_evaluate_list).size)
        assertEquals(8, rec("interviews", "id", 1)[0]["stat"].asInt)
        // Selecting the second tab fills fragments[1], whose own list shows one job.
        a.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tl_interview_evaluate_list).getTabAt(1)!!.select(); pass()
        assertEquals(listOf("叉车司机"), a.fragments[1].list(R.id.rv_interview_evaluate_list).map { it.text(R.id.tv_list_item_interview_evaluate_job_name) })
    }

    /**
     * Gson maps the stub server's interview record onto InterviewEvaluateChildData, so the review
     * screen gets a bean built from the same fields the server holds.
     */
    private fun review(id: Int) = launch(InterviewEvaluateActivity::class.java, Intent().putExtra("parameters_bean",
        Gson().fromJson(rec("interviews", "id", id)[0], InterviewEvaluateChildData::class.java)))

    @Test
    fun job37_writeInterviewReview() {
        val a = review(2); val v = a.window.decorView
        assertEquals("顺达物流有限公司", v.text(R.id.tv_interview_evaluate_company_name))
        v.findViewById<SimpleRatingBar>(R.id.sbv_interview_evaluate_job_conformity).setRating(4)
        v.findViewById<SimpleRatingBar>(R.id.srb_interview_evaluate_job_welfare_conformity).setRating(3)
        v.type(R.id.et_interview_evaluate_content, "面试官很专业")
        v.tap(R.id.btn_interview_evaluate_submit)
        assertEquals("评价成功", toast()); assertTrue(a.isFinishing)
        val r = rec("interviews", "id", 2)[0]
        // The ratings are read back as the strings 4 and 3. A submitted review moves eval_stat to
        // 2.
        assertEquals(listOf("面试官很专业", "4", "3", "2"), listOf("evaluate", "eval_job", "eval_money", "eval_stat").map { r[it].asString })
    }

    @Test
    fun reviewNeedsBothRatings() {
        val v = review(2).window.decorView
        v.findViewById<SimpleRatingBar>(R.id.sbv_interview_evaluate_job_conformity).setRating(4)
        v.type(R.id.et_interview_evaluate_content, "还行"); v.tap(R.id.btn_interview_evaluate_submit)
        // Without the welfare rating, submitting shows that rating's hint as a toast, and
        // eval_stat stays at its earlier value of 1.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.interview_evaluate_job_welfare_conformity_hint), toast())
        assertEquals(1, rec("interviews", "id", 2)[0]["eval_stat"].asInt)
    }

    @Test
    fun job38_reportCompanyWithPhoto() {
        // The folder is deleted and recreated, so the picker sees only the file written below.
        val dir = File(System.getProperty("java.io.tmpdir"), "report-proof-pictures").apply { deleteRecursively(); mkdirs() }
        // The decoded bytes become the only picture in the folder.
        File(dir, "proof.png").writeBytes(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOYOXMmAAOaAcwPZWQaAAAAAElFTkSuQmCC"))
        // The folder path is published through the picture.selector.dir system property, and the
        // test clears it again at its end.
        System.setProperty("picture.selector.dir", dir.path)
        grantAll()
        val a = launch(ReportCompanyActivity::class.java, Intent().putExtra("parameters_id", 2)); val v = a.window.decorView
        v.tap(R.id.iv_report_company_testify)
        // Picks the second report type, which the stored record must carry as type 2.
        v.findViewById<RecyclerView>(R.id.rv_report_company).rows()[1].performClick()
        v.type(R.id.et_report_company_content, "收取押金不退"); v.type(R.id.et_report_company_tel, "13800000001"); v.tap(R.id.btn_report_company_confirm); pass()
        assertEquals("举报成功", toast()); assertTrue(a.isFinishing)
        val r = rec("reports", "content", "收取押金不退")[0]
        assertEquals(listOf("2", "2", "13800000001"), listOf("company_id", "type", "phone").map { r[it].asString })
        // Only a non-empty img value is required, since the stored value comes from the upload.
        assertTrue(r["img"].asString.isNotEmpty())
        System.clearProperty("picture.selector.dir")
    }

    @Test
    fun job57_signAPendingContract() {
        // Sets verify_state to 1 on the first stub user before the screen loads its contracts.
        ServerData.coll("users")[0].asJsonObject.addProperty("verify_state", 1)
        val a = launch(MineDealActivity::class.java); pass()
        val rows = a.fragments[0].list(R.id.rv_mine_deal)
        assertEquals(listOf("保密协议", "实习协议"), rows.map { it.text(R.id.tv_list_item_mine_deal_name) })
        rows[0].performClick()
        val d = open(started().last(), MineDealDetailsActivity::class.java)
        // The SDK WebView is expected to hold a platform WebView as child 0, and the Robolectric
        // shadow of that child records the last URL loaded.
        val web = d.findViewById<com.tencent.smtt.sdk.WebView>(R.id.wv_mine_deal_details).getChildAt(0) as android.webkit.WebView
        assertEquals("http://127.0.0.1:18080/img/contract2.pdf", shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.btn_mine_deal_details_sign).visibility)
        // Signing must start an intent whose data is the contract URL, and must then hide the sign
        // button.
        d.window.decorView.tap(R.id.btn_mine_deal_details_sign)
        assertEquals("http://127.0.0.1:18080/img/contract2.pdf", started().last().dataString)
        assertEquals(View.GONE, d.findViewById<View>(R.id.btn_mine_deal_details_sign).visibility)
    }

    @Test
    fun deleteContractsInEditMode() {
        ServerData.coll("users")[0].asJsonObject.addProperty("verify_state", 1)
        val a = launch(MineDealActivity::class.java); pass(); val v = a.window.decorView
        v.tap(R.id.btn_mine_deal_edit)
        // In edit mode a row tap selects the row instead of opening it, and the delete label
        // counts the selections, for example 删除（1） for one.
        a.fragments[0].list(R.id.rv_mine_deal)[1].performClick()
        assertEquals("删除（1）", v.text(R.id.btn_mine_deal_delete))
        // Deleting removes contract 3 on the server and leaves only the first contract in the
        // reloaded list.
        v.tap(R.id.fl_mine_deal_delete); pass()
        assertEquals(0, rec("contracts", "id", 3).size)
        assertEquals(listOf("保密协议"), a.fragments[0].list(R.id.rv_mine_deal).map { it.text(R.id.tv_list_item_mine_deal_name) })
    }

    /**
     * Finds the settings row whose texts contain the label; throws if no row has it.
     */
    private fun settingRow(a: Activity, label: String) = a.window.decorView.list(R.id.rv_system_setting).first { texts(it).contains(label) }

    @Test
    fun job58_realNameVerification() {
        val a = launch(SystemSettingActivity::class.java); pass()
        // Before the tap the row hint reads 去认证. The tap must start a view of the verify page and
        // set verify_state to 1 on the server.
        settingRow(a, "实名认证").apply { assertEquals("去认证", text(R.id.tv_list_item_system_setting_type_default_hint)) }.performClick(); settle()
        assertEquals("http://127.0.0.1:18080/img/verify.html", started().last().dataString)
        assertEquals(1, rec("users", "id", 1)[0]["verify_state"].asInt)
        // The state is checked again on a newly launched screen, which must now read 已认证 and open
        // the certification-success screen.
        val b = launch(SystemSettingActivity::class.java); pass()
        settingRow(b, "实名认证").apply { assertEquals("已认证", text(R.id.tv_list_item_system_setting_type_default_hint)) }.performClick()
        assertEquals("com.yz.recruit.ui.certification.CertificationSuccessActivity", started().last().component!!.className)
    }

    @Test
    fun job59_settingsPushUpdateAndSignOut() {
        val a = launch(SystemSettingActivity::class.java); pass()
        // Turning the switch off must be reflected by the static needPush.
        settingRow(a, "推送通知").findViewById<SwitchCompat>(R.id.sc).performClick()
        assertFalse(SystemSettingActivity.needPush())
        settingRow(a, "检查更新").performClick(); settle()
        assertEquals("当前已是最新版本了", toast())
        // Raising the first edition number to 99999 on the server makes the second update check
        // start the download screen instead of showing the up-to-date toast.
        ServerData.coll("editions")[0].asJsonObject.addProperty("number", 99999)
        settingRow(a, "检查更新").performClick(); settle()
        assertEquals("com.quabevel.kgbukqk.ApkUpDateActivity", started().last().component!!.className)
        a.window.decorView.tap(R.id.btn_system_setting_sign_out)
        // With the default x, a returned empty string shows the token key holds an empty value
        // after signing out.
        assertEquals("", SPUtils["token", "x"]); assertTrue(a.isFinishing)
        assertEquals("com.yz.recruit.ui.login.LoginPasswordActivity", started().last().component!!.className)
    }

    @Test
    fun cancelAccountAfterConfirming() {
        val a = launch(SystemSettingActivity::class.java); pass()
        settingRow(a, "账户注销").performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick(); settle()
        assertEquals(0, rec("users", "phone", "13800000001").size)
        assertEquals("", SPUtils["token", "x"])
    }

    @Test
    fun job62_aboutUsOpensTheAgreements() {
        val a = launch(AboutUsActivity::class.java); val t = a.findViewById<TextView>(R.id.tv_about_us_agreement)
        // The spans are called directly rather than through a touch on the text. Each must start
        // an agreement screen, and the two screens carry the types 100 and 101.
        val spans = (t.text as Spanned).getSpans(0, t.text.length, ClickableSpan::class.java)
        spans.forEach { it.onClick(t) }
        val opened = started()
        assertEquals(setOf(100, 101), opened.map { it.getIntExtra("parameter_agreement_type", 0) }.toSet())
        assertEquals(AgreementActivity::class.java.name, opened[0].component!!.className)
    }
}
