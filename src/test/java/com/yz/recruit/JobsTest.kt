/*
 * Covers job details and saved jobs as a signed-in user against the stub server. Saving and
 * applying to job 3 must each leave one record on the server and relabel the recommended apply
 * button. A user who is sent to complete their resume must leave job 3 with no application. The
 * saved-jobs list must open details from a row title, apply to a checked job once, and refuse a
 * second application to that job with a toast.
 */
package com.yz.recruit

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yz.recruit.ui.job.JobCollectActivity
import com.yz.recruit.ui.job.JobDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Jobs 25 (job details: save, apply) and 40 (saved jobs). */
class JobsTest : RecruitTestBase() {
    @Before fun user() = signIn()

    @Test
    fun jobDetailsSaveAndApply() {
        // The job id reaches the details screen through the parametersId extra.
        val a = launch(JobDetailsActivity::class.java, Intent().putExtra("parametersId", 3)); val v = a.window.decorView; pass()
        assertTrue(texts(v).contains("仓库管理员"))
        v.tap(R.id.iv_btn_job_details_follow)
        assertEquals("收藏成功", toast())
        assertEquals(1, rec("follows", "item_id", 3).size)
        v.tap(R.id.btn_job_details_apply); pass()
        assertEquals(1, rec("applications", "job_id", 3).size)
        // The relabelled button is searched among all views by id, since more than one view may
        // carry that id.
        assertEquals("已申请", views(v).first { it.id == R.id.btn_list_item_job_details_recommend_apply }.let { (it as android.widget.TextView).text.toString() })
    }

    @Test
    fun applyingWithoutAResumeAsksToCompleteIt() {
        // Calling signIn again overwrites the token stored by the @Before step, so the screen runs
        // as a different stub user.
        signIn("13800000003")
        val a = launch(JobDetailsActivity::class.java, Intent().putExtra("parametersId", 3)); pass()
        a.window.decorView.tap(R.id.btn_job_details_apply); pass()
        val d = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(d).contains("去完善"))
        d.tap(com.yz.commonlib.R.id.btn_dialog_ios_alert_view_confirm)
        // Confirming the dialog must finish the details screen without storing any application.
        assertTrue(a.isFinishing)
        assertEquals(0, rec("applications", "job_id", 3).size)
    }

    @Test
    fun savedJobs() {
        val a = launch(JobCollectActivity::class.java); pass()
        assertTrue(texts(a.window.decorView).contains("装配普工"))
        val row = a.findViewById<RecyclerView>(R.id.rv_job_collect).run { measure(0, 0); layout(0, 0, 1080, 4000); findViewHolderForAdapterPosition(0)!!.itemView }
        var title: View = row.findViewById(R.id.tv_list_item_job_collect_title)
        // The title view itself may have no click listener, so the loop walks up its parents until
        // one has a listener, as a touch would. If no parent has one, the loop throws when it
        // reaches the root.
        while (!title.hasOnClickListeners()) title = title.parent as View
        title.performClick(); settle()
        assertEquals(JobDetailsActivity::class.java.name, startedActivities().last())
        // Checking the row marks job 1 for the apply button below.
        row.tap(R.id.fl_list_item_job_collect_check)
        a.window.decorView.tap(R.id.btn_job_collect_apply)
        assertEquals("申请成功", toast())
        assertEquals(1, rec("applications", "job_id", 1).size)
        // The second apply follows pass(1_100) and must be refused, because job 1 already has an
        // application from the first apply.
        pass(1_100); a.window.decorView.tap(R.id.btn_job_collect_apply)
        assertEquals("您已申请过该职位", toast())
    }
}
