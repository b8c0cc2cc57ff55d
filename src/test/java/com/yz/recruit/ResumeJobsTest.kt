/*
 * Tests the resume screens, browsing history and points history as the default user against the
 * stub server. Before each test, configuration is copied into Realm. Private helpers find shown
 * views by text and tap them through their nearest clickable parent, set picker wheels, and open
 * the screen started last, which is how list screens reach their forms. part runs the shared
 * add-then-delete cycle of a resume section. Gallery files for media picks come from a temporary
 * folder published through a system property.
 */
package com.yz.recruit

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.yz.baselib.configuration.ConfigurationModel
import com.yz.recruit.mvp.model.ResumeModel
import com.yz.recruit.ui.history.BrowsingHistoryActivity
import com.yz.recruit.ui.job.JobDetailsActivity
import com.yz.recruit.ui.main.MainActivityV2
import com.yz.recruit.ui.main.menu.VideoRecommendActivity
import com.yz.recruit.ui.resume.EducationExperienceActivity
import com.yz.recruit.ui.resume.GetCertificateActivity
import com.yz.recruit.ui.resume.JobIntentionActivity
import com.yz.recruit.ui.resume.LanguageSkillsActivity
import com.yz.recruit.ui.resume.PreviewResumeActivity
import com.yz.recruit.ui.resume.ProfessionalSkillActivity
import com.yz.recruit.ui.resume.ProjectExperienceActivity
import com.yz.recruit.ui.resume.TrainExperienceActivity
import com.yz.recruit.ui.resume.UpdateResumeDatumActivity
import com.yz.recruit.ui.resume.WorkExperienceActivity
import com.yz.recruit.ui.signin.ui.IntegralRecordActivity
import io.realm.Realm
import java.io.File
import java.io.RandomAccessFile
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.ServerData

/** Jobs 41, 43-52, 54, 55, 64: the resume, its parts, browsing history and points history, as user 13800000001. */
class ResumeJobsTest : RecruitTestBase() {
    @Before fun user() {
        signIn()
        val list = ConfigurationModel().getConfigurationList()!!.blockingFirst().data
        Realm.getDefaultInstance().executeTransaction { it.copyToRealmOrUpdate(list) }
    }

    /**
     * Only views that are currently shown count, so hidden views with the same text or hidden
     * pickers are ignored.
     */
    private fun shown(a: Activity) = views(a.window.decorView).filter { it.isShown }

    /** Lays the list out tall enough for every row, and answers the row views. */
    private fun rows(a: Activity, id: Int): List<View> = a.findViewById<RecyclerView>(id).run {
        // Takes child views instead of adapter positions, so rows come in layout order and only
        // laid-out rows are returned.
        measure(0, 0); layout(0, 0, 1080, 6000); (0 until childCount).map { getChildAt(it) }
    }

    /** Taps the shown text (or its nearest clickable parent), as a finger would. */
    private fun tap(a: Activity, text: String) {
        // Among shown views with exactly this text, last takes the final one in the order views
        // returns them. If none matches, last throws.
        var v: View? = shown(a).last { (it as? TextView)?.text?.toString() == text }
        // If no ancestor has a listener, v ends as null and the !! below throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick(); settle()
    }

    /** In the open picker, chooses [texts] in its wheels, then confirms. */
    private fun pick(a: Activity, vararg texts: String) {
        // Each text is looked up in every shown wheel in turn. The first wheel whose adapter holds
        // the text gets the item click, and the break moves on to the next text. A text found in
        // no wheel is skipped without error.
        for (t in texts) for (l in shown(a).filterIsInstance<ListView>()) {
            val i = (0 until l.adapter.count).indexOfFirst { l.adapter.getItem(it) == t }
            if (i >= 0) { l.performItemClick(null, i, 0); break }
        }
        // The confirm button is found by its shown text 确定, so the picker must still be open.
        tap(a, "确定")
    }

    /** Opens the screen the app started last. */
    @Suppress("UNCHECKED_CAST")
    private fun next(): Activity {
        // Repeated nextStartedActivity calls drain the queue of started intents until null ends
        // the sequence. The last intent naming a component is kept, so later implicit intents are
        // passed over. If no started intent names a component, last throws.
        val i = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.last { it.component != null }
        return launch(Class.forName(i.component!!.className) as Class<Activity>, i).also { pass(100) }
    }

    /**
     * Fetches the resume through ResumeModel and passes its inner data as the parameters extra for
     * screens that edit it.
     */
    private fun resume() = Intent().putExtra("parameters", ResumeModel().getResume()!!.blockingFirst().data.data)

    /** Picked files lie in a fresh gallery folder of the device. */
    private fun gallery(vararg names: String) = File.createTempFile("gallery", "").run {
        // createTempFile reserves a unique name, which is then turned into a folder. Each file
        // holds media- plus its own name, so an upload can later be recognised by its content.
        delete(); mkdirs(); names.forEach { File(this, it).writeText("media-$it") }
        System.setProperty("picture.selector.dir", path)
    }

    /** A resume part: its list shows [first], the add button opens the form that [fill] completes, the list then shows
     *  [added] too, and the delete button of the first row leaves only [kept] in field [field] of [coll] on the server. */
    private fun part(cls: Class<out Activity>, rv: Int, add: Int, save: Int, first: String, added: String, coll: String, field: String, kept: String, fill: (Activity) -> Unit) {
        // part launches the list screen without extras.
        val list = launch(cls); pass()
        assertEquals(listOf(first), rows(list, rv).map { texts(it)[0] })
        list.findViewById<View>(add).performClick(); settle()
        // The add button starts the form, which next() opens. fill then completes the form before
        // save is tapped.
        val form = next(); fill(form); form.window.decorView.tap(save)
        assertEquals("保存成功", toast()); assertTrue(form.isFinishing)
        // pass() runs before the list is read again, so the new entry can appear.
        pass()
        assertEquals(listOf(first, added), rows(list, rv).map { texts(it)[0] })
        rows(list, rv)[0].findViewById<View>(R.id.btn_list_item_resume_experience_delete).performClick(); settle()
        // kept is compared with the field values of user 1 on the server. It need not equal the
        // shown text; in the language test it is 2 while the list shows 日语.
        assertEquals(listOf(kept), names(coll, field))
        assertEquals(listOf(added), rows(list, rv).map { texts(it)[0] })
    }

    private fun Activity.fill(vararg pairs: Pair<Int, String>) = pairs.forEach { (id, t) -> window.decorView.type(id, t) }
    private fun Activity.choose(id: Int, vararg texts: String) { window.decorView.tap(id); pick(this, *texts) }

    /**
     * Field values of every record of user 1 in the collection, in the order the server returns
     * them.
     */
    private fun names(coll: String, field: String) = rec(coll, "user_id", 1).map { it[field].asString }

    /**
     * mapNotNull skips rows that have no title view.
     */
    private fun titles(a: Activity) = rows(a, R.id.rv_browsing_history).mapNotNull { it.findViewById<TextView>(R.id.tv_list_item_browsing_history_title)?.text?.toString() }

    @Test
    fun job41_browsingHistoryListsDeletesAndClears() {
        val a = launch(BrowsingHistoryActivity::class.java); pass()
        assertEquals(listOf("服务员", "仓库管理员", "装配普工"), titles(a))
        // A long press on the second row asks for confirmation, and the positive button deletes
        // that entry.
        rows(a, R.id.rv_browsing_history)[1].performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle()
        assertEquals(listOf("装配普工", "服务员"), names("history", "job_name"))
        assertEquals(listOf("服务员", "装配普工"), titles(a))
        rows(a, R.id.rv_browsing_history)[1].performClick()
        // A row tap starts the details screen with the job id in parametersId. After the delete,
        // the second row is job 1.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getIntExtra("parametersId", 0))
        a.findViewById<View>(R.id.btn_browsing_history_all_clear).performClick(); settle()
        assertEquals(0, names("history", "job_name").size)
    }

    @Test
    fun job41_browsingHistoryLoadsEveryPage() {
        val seen = ServerData.coll("history")[0].asJsonObject
        // Adds 25 copies of the first entry, with ids and look_ids running from 110 to 134.
        // Together with the seeded entries this makes more than one page.
        for (i in 10 until 35) ServerData.coll("history").add(seen.deepCopy().apply { addProperty("id", 100 + i); addProperty("look_id", 100 + i) })
        val a = launch(BrowsingHistoryActivity::class.java); pass()
        // Three rounds of layout and pass() are given so later pages can load. The adapter must
        // then hold 28 entries, the 3 seeded plus the 25 added.
        repeat(3) { rows(a, R.id.rv_browsing_history); pass() }
        assertEquals(28, (a.findViewById<RecyclerView>(R.id.rv_browsing_history).adapter as BaseQuickAdapter<*, *>).data.size)
    }

    @Test
    fun job43_resumeTabShowsTheResumeAndOpensItsParts() {
        val main = launch(MainActivityV2::class.java)
        // Index 2 of the bottom tabs shows the resume list. Index 3 later shows the page holding
        // the resume-progress text.
        main.findViewById<QMUITabSegment>(R.id.ts_bottom).selectTab(2); pass()
        val t = rows(main, R.id.rv_recruit_resume).flatMap { texts(it) }
        assertTrue(t.toString(), t.containsAll(listOf("张三", "星河电子", "昆明理工大学", "踏实肯干，服从安排")))
        // Tapping the row that shows the work company must open the work-experience list.
        rows(main, R.id.rv_recruit_resume).first { texts(it).contains("星河电子") }.performClick()
        assertTrue(next() is WorkExperienceActivity)
        main.findViewById<QMUITabSegment>(R.id.ts_bottom).selectTab(3); pass()
        assertEquals("简历:90%", main.findViewById<TextView>(R.id.tv_recruit_mine_resume_progress).text.toString())
    }

    @Test
    fun job46_workExperienceAddEditDelete() {
        val list = launch(WorkExperienceActivity::class.java); pass()
        assertEquals("星河电子", rows(list, R.id.rv_work_experience)[0].let { texts(it)[0] })
        rows(list, R.id.rv_work_experience)[0].performClick()
        val edit = next(); val v = edit.window.decorView
        assertEquals("星河电子", v.text(R.id.et_update_work_experience_company_name))
        // Saving an edit must change company_name of the first work record on the server.
        v.type(R.id.et_update_work_experience_company_name, "星河电子科技"); v.tap(R.id.btn_update_work_experience_save)
        assertEquals("星河电子科技", names("resume_exp", "company_name")[0])
        list.findViewById<View>(R.id.btn_work_experience_add).performClick(); settle()
        val add = next(); val w = add.window.decorView
        w.type(R.id.et_update_work_experience_company_name, "顺达物流"); w.type(R.id.et_update_work_experience_job_name, "叉车司机")
        w.tap(R.id.btn_update_work_experience_save)
        // Saving without an entry time is refused with a toast, and the form stays open for the
        // pickers.
        assertEquals("请选择入职时间", toast())
        // Wheels are chosen as year, month and day, and the dates are stored as digit strings. For
        // example, 2022年 7月 1日 must become 20220701 and 2024年 6月 30日 must become 20240630.
        w.tap(R.id.cl_update_work_experience_job_entry_time); pick(add, "2022年", "7月", "1日")
        w.tap(R.id.cl_update_work_experience_job_leave_office_time); pick(add, "2024年", "6月", "30日")
        w.type(R.id.et_update_work_experience_work_content, "驾驶叉车")
        // The industry picked here must be stored as industry_id 4.
        w.tap(R.id.cl_update_work_experience_belong_to_industry); pick(add, "物流")
        w.tap(R.id.btn_update_work_experience_save)
        assertTrue(add.isFinishing)
        val r = rec("resume_exp", "company_name", "顺达物流")[0]
        assertEquals(listOf("20220701", "20240630", "4"), listOf(r["work_start"], r["work_end"], r["industry_id"]).map { it.asString })
        pass()
        assertEquals(listOf("星河电子科技", "顺达物流"), rows(list, R.id.rv_work_experience).map { texts(it)[0] })
        // Deleting the first row, the edited record, leaves only the record just added.
        rows(list, R.id.rv_work_experience)[0].findViewById<View>(R.id.btn_list_item_resume_experience_delete).performClick(); settle()
        assertEquals(listOf("顺达物流"), names("resume_exp", "company_name"))
    }

    @Test
    fun job44_editBasicInfoWithAvatarAndVideo() {
        // The gallery holds one picture and one video, for the avatar pick and the video pick.
        grantAll(); gallery("head.png", "intro.mp4")
        val a = launch(UpdateResumeDatumActivity::class.java, resume()); val v = a.window.decorView; pass()
        assertEquals("张三", v.text(R.id.et_update_resume_datum_name))
        assertEquals("1995-05-01", v.text(R.id.tv_update_resume_datum_birth_date))
        assertEquals("昆明市-官渡区", v.text(R.id.tv_update_resume_datum_place_of_abode))
        v.type(R.id.et_update_resume_datum_name, "张小三")
        a.choose(R.id.cl_update_resume_datum_education, "大专")
        v.tap(R.id.cl_update_resume_datum_head); pass()
        v.tap(R.id.btn_update_resume_datum_video_shoot); pass()
        v.tap(R.id.btn_update_resume_datum_save); pass()
        assertEquals("保存成功", toast())
        val r = rec("resumes", "user_id", 1)[0]
        // The education picked as 大专 must be stored as 5.
        assertEquals(listOf("张小三", "5"), listOf(r["name"].asString, r["education"].asString))
        // work_year_new is checked only for its form: digits followed by 年.
        assertTrue(r["work_year_new"].asString.matches(Regex("\\d+年")))
        // The stored URLs are fetched, and their contents must match the gallery files, which
        // shows both files were uploaded.
        assertEquals(listOf("media-head.png", "media-intro.mp4"), listOf(r["img"], r["video"]).map { URL(it.asString).readText() })
    }

    @Test
    fun job45_jobIntention() {
        val a = launch(JobIntentionActivity::class.java, resume()); pass()
        val t = rows(a, R.id.rv_job_intention).flatMap { texts(it) }
        assertTrue(t.toString(), t.containsAll(listOf("装配工", "制造业", "五华区", "3-5千", "离职-随时到岗", "全职")))
        // Rows 0, 2 and 3 are set through nested wheels: job type then job, province to district,
        // and salary.
        rows(a, R.id.rv_job_intention)[0].performClick(); pick(a, "司机", "叉车司机")
        rows(a, R.id.rv_job_intention)[2].performClick(); pick(a, "云南省", "昆明市", "盘龙区")
        rows(a, R.id.rv_job_intention)[3].performClick(); pick(a, "5-8千")
        // The save button sits in the list's footer, which is the last row.
        rows(a, R.id.rv_job_intention).last().findViewById<View>(R.id.btn_resume_save_footer).performClick(); settle()
        assertEquals("保存成功", toast())
        val r = rec("resumes", "user_id", 1)[0]
        // The picks must be stored as ids: 31 for the job, 4 for the salary and 10102 for the
        // district.
        assertEquals(listOf(31, 4, 10102), listOf(r["job_want"].asInt, r["salary"].asInt, r["job_cityid"].asInt))
        val preview = launch(PreviewResumeActivity::class.java); pass()
        // The preview must join the new job and district into one text.
        assertTrue(rows(preview, R.id.rv_preview_resume).flatMap { texts(it) }.contains("叉车司机，盘龙区"))
    }

    @Test
    fun job47_projectExperience() = part(ProjectExperienceActivity::class.java, R.id.rv_project_experience, R.id.btn_project_experience_add,
        R.id.btn_update_project_experience_save, "产线自动化改造", "仓储系统上线", "resume_pro", "pro_name", "仓储系统上线") {
        it.fill(R.id.et_update_project_experience_name to "仓储系统上线", R.id.et_update_project_experience_project_content to "负责盘点")
        it.choose(R.id.cl_update_project_experience_start_time, "2021年"); it.choose(R.id.cl_update_project_experience_end_time, "2022年")
    }

    @Test
    fun job48_education() = part(EducationExperienceActivity::class.java, R.id.rv_education_experience, R.id.btn_education_experience_add,
        R.id.btn_update_education_experience_save, "昆明理工大学", "云南技师学院", "resume_edu", "edu_school", "云南技师学院") {
        it.fill(R.id.et_update_education_experience_school_name to "云南技师学院", R.id.et_update_education_experience_school_major to "电气")
        it.choose(R.id.cl_update_education_experience_education, "大专")
        it.choose(R.id.cl_update_education_experience_start_school_time, "2010年"); it.choose(R.id.cl_update_education_experience_end_time, "2013年")
    }

    @Test
    fun job49_training() = part(TrainExperienceActivity::class.java, R.id.rv_train_experience, R.id.btn_train_experience_add,
        R.id.btn_update_train_experience_save, "技能培训中心", "安全培训学校", "resume_train", "train_school", "安全培训学校") {
        it.fill(R.id.et_update_train_experience_train_agency to "安全培训学校", R.id.et_update_train_experience_train_course to "消防")
        it.choose(R.id.cl_update_train_experience_train_start_time, "2021年"); it.choose(R.id.cl_update_train_experience_train_end_time, "2022年")
    }

    /**
     * The language screen uses the training list and add-button ids, and so does the certificate
     * screen below.
     */
    @Test
    fun job50_languageSkills() = part(LanguageSkillsActivity::class.java, R.id.rv_train_experience, R.id.btn_train_experience_add,
        R.id.btn_update_language_skills_save, "英语", "日语", "resume_lang", "name", "2") {
        it.choose(R.id.cl_update_language_skills_language, "日语")
        it.choose(R.id.cl_update_language_skills_dictation_ability, "良好"); it.choose(R.id.cl_update_language_skills_read_and_write_ability, "一般")
    }

    @Test
    fun job51_professionalSkills() = part(ProfessionalSkillActivity::class.java, R.id.rv_professional_skill, R.id.btn_professional_skill_add,
        R.id.btn_update_professional_skill_save, "叉车驾驶", "电焊", "resume_skill", "skill_name", "电焊") {
        it.fill(R.id.et_update_professional_skill_name to "电焊", R.id.et_update_professional_skill_use_time to "12")
        it.choose(R.id.cl_update_professional_skill_ability, "熟练")
    }

    @Test
    fun job52_certificates() = part(GetCertificateActivity::class.java, R.id.rv_train_experience, R.id.btn_train_experience_add,
        R.id.btn_update_get_certificate_save, "叉车证", "电工证", "resume_cert", "cert_name", "电工证") {
        it.fill(R.id.et_update_get_certificate_name to "电工证"); it.choose(R.id.cl_update_get_certificate_time, "2023年")
    }

    @Test
    fun job54_previewMyResume() {
        val a = launch(PreviewResumeActivity::class.java); pass()
        val t = rows(a, R.id.rv_preview_resume).flatMap { texts(it) }
        assertTrue(t.toString(), t.containsAll(listOf("张三", "星河电子", "昆明理工大学", "产线自动化改造", "叉车证")))
    }

    @Test
    fun job55_videoSelfIntroduction() {
        grantAll(); gallery("me.mp4")
        val a = launch(VideoRecommendActivity::class.java); pass()
        assertEquals("张三", a.findViewById<TextView>(R.id.tv_video_recommend_name).text.toString())
        a.findViewById<View>(R.id.btn_video_recommend_immediately_shoot).performClick(); pass()
        // Waits for the success toast, since the upload finishes later than the tap.
        a.findViewById<View>(R.id.btn_video_recommend_uploading).performClick(); settle { toast() == "视频上传成功" }; pass()
        assertEquals("视频上传成功", toast())
        assertEquals("media-me.mp4", URL(rec("resumes", "user_id", 1)[0]["video"].asString).readText())
        // After the upload, the resume's proCount must reach 100.
        assertEquals(100, ResumeModel().getResume()!!.blockingFirst().data.data.proCount)
    }

    @Test
    fun videoOver300MbIsRefused() {
        grantAll(); gallery()
        // setLength alone makes the file 301 × 1024 × 1024 = 315,621,376 bytes without writing
        // content, which is more than the 300 MB in the test name.
        RandomAccessFile(File(System.getProperty("picture.selector.dir"), "long.mp4"), "rw").use { it.setLength(301L * 1024 * 1024) }
        val a = launch(VideoRecommendActivity::class.java); pass()
        a.findViewById<View>(R.id.btn_video_recommend_immediately_shoot).performClick(); pass()
        assertEquals("视频太大了，请重新选择", toast())
        // After the refusal, the upload button must stay hidden.
        assertTrue(!a.findViewById<View>(R.id.btn_video_recommend_uploading).isShown)
    }

    @Test
    fun notLookingForWorkDropsTheStartTime() {
        val a = launch(JobIntentionActivity::class.java, resume()); pass()
        // Row 4 holds the job-search state. Choosing 事业稳定中 must remove the start-time row from the
        // list.
        rows(a, R.id.rv_job_intention)[4].performClick(); pick(a, "事业稳定中")
        assertTrue(!rows(a, R.id.rv_job_intention).flatMap { texts(it) }.contains("到岗时间"))
        rows(a, R.id.rv_job_intention).last().findViewById<View>(R.id.btn_resume_save_footer).performClick(); settle()
        val r = rec("resumes", "user_id", 1)[0]
        // The save must store work_find_state 4 and work_on_state 1.
        assertEquals(listOf(4, 1), listOf(r["work_find_state"].asInt, r["work_on_state"].asInt))
    }

    @Test
    fun job64_pointsHistoryByKind() {
        val a = launch(IntegralRecordActivity::class.java); pass()
        // The first tab lists both earned and spent points. Tab index 2 must show the spending
        // entry without the sign-in entry.
        assertTrue(texts(a.fragments[0].requireView()).containsAll(listOf("+5", "每日签到", "-100", "兑换商品")))
        a.findViewById<TabLayout>(R.id.tl_integral_record).getTabAt(2)!!.select(); pass()
        val out = texts(a.fragments[2].requireView())
        assertTrue(out.contains("-100") && !out.contains("每日签到"))
    }
}
