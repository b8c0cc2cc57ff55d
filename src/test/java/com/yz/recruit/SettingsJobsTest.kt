/*
 * Checks four settings screens as a signed-in user. Each test types into fields through the decor
 * view, taps the save or submit button, and asserts both the toast the user sees and the record
 * that rec() reads back from the stub back end. The self-evaluation screen is given a
 * ResumeChildData that Gson builds from JSON. The block-company tests reach the add dialog through
 * the fragment manager, one of them after the activity is recreated.
 */
package com.yz.recruit

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.yz.recruit.bean.ResumeChildData
import com.yz.recruit.ui.enterprise.ShieldEnterpriseActivity
import com.yz.recruit.ui.login.ChangePasswordActivity
import com.yz.recruit.ui.resume.UpdateSelfEvaluationActivity
import com.yz.recruit.ui.setting.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric

/** Jobs 60 (change password), 61 (feedback), 53 (self-evaluation), 39 (block companies). */
class SettingsJobsTest : RecruitTestBase() {
    @Before fun user() = signIn()

    @Test
    fun changePassword() {
        val a = launch(ChangePasswordActivity::class.java); val v = a.window.decorView
        v.type(R.id.et_change_password_new, "654321"); v.type(R.id.et_change_password_affirm, "654321")
        v.tap(R.id.btn_change_password_save)
        // isFinishing shows the screen closes itself once the change succeeds.
        assertEquals("修改成功", toast()); assertTrue(a.isFinishing)
        // The user stored under this phone must now hold the new password.
        assertEquals("654321", rec("users", "phone", "13800000001")[0]["password"].asString)
    }

    @Test
    fun sendFeedback() {
        val a = launch(FeedbackActivity::class.java); val v = a.window.decorView
        v.type(R.id.et_feedback_content, "页面加载慢"); v.type(R.id.et_feedback_tel, "13800000001")
        v.tap(R.id.btn_feedback_submit)
        assertEquals("反馈成功", toast()); assertTrue(a.isFinishing)
        assertEquals("13800000001", rec("feedback", "content", "页面加载慢")[0]["mobile"].asString)
    }

    @Test
    fun selfEvaluation() {
        // workDesc is the text the screen must pre-fill, and id 1 ties the update to the resume
        // record checked at the end.
        val bean = Gson().fromJson("""{"id":1,"workDesc":"踏实肯干"}""", ResumeChildData::class.java)
        // putExtra only accepts the bean as a Parcelable or Serializable, which this call relies
        // on.
        val a = launch(UpdateSelfEvaluationActivity::class.java, Intent().putExtra("parameters_resume_bean", bean))
        val v = a.window.decorView
        assertEquals("踏实肯干", v.text(R.id.et_update_self_evaluation))
        v.type(R.id.et_update_self_evaluation, "认真负责，善于沟通"); v.tap(R.id.btn_update_self_evaluation_save)
        assertEquals("更新成功", toast())
        // The stored column is work_desc, while the bean's JSON uses workDesc.
        assertEquals("认真负责，善于沟通", rec("resumes", "id", 1)[0]["work_desc"].asString)
    }

    @Test
    fun blockCompanies() {
        val a = launch(ShieldEnterpriseActivity::class.java); val v = a.window.decorView; pass()
        assertTrue(texts(v).containsAll(listOf("某某劳务派遣公司", "解除屏蔽")))
        v.tap(R.id.btn_shield_enterprise_add)
        // The add dialog is a DialogFragment; the last one in the fragment manager is taken, and
        // typing goes into its view.
        val d = a.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()
        d.type(R.id.et_dialog_insert_shield_enterprise, "黑心工厂"); d.tap(R.id.btn_dialog_insert_shield_enterprise_confirm); pass()
        // Exactly one record with this name means confirm inserted it once.
        assertEquals(1, rec("shields", "name", "黑心工厂").size)
        assertTrue(texts(v).contains("黑心工厂"))
    }

    @Test
    fun blockCompanyDialogOutlivesARecreate() {
        // Built through an ActivityController rather than launch(), so recreate() can be called on
        // it.
        val c = Robolectric.buildActivity(ShieldEnterpriseActivity::class.java).setup(); pass()
        c.get().window.decorView.tap(R.id.btn_shield_enterprise_add)
        c.recreate(); pass()
        // Looked up on c.get(), the rebuilt instance, so this passes only if the dialog comes back
        // after recreation and can still save.
        val d = c.get().supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()
        d.type(R.id.et_dialog_insert_shield_enterprise, "黑心工厂"); d.tap(R.id.btn_dialog_insert_shield_enterprise_confirm); pass()
        assertEquals(1, rec("shields", "name", "黑心工厂").size)
    }
}
