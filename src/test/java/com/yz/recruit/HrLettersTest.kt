/*
 * Drives the HR letter screens as a signed-in user against the stub server. The first test reads
 * the time on the first row, taps the row, and launches the screen that tap started, which must
 * show the same time without seconds. The second test deletes the first row in edit mode, checks
 * that the server keeps two letters for user 1, and checks that the edit button shows 完成 again
 * afterwards.
 */
package com.yz.recruit

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yz.recruit.ui.hr.HrComeMessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 34: HR letters. */
class HrLettersTest : RecruitTestBase() {
    /**
     * Runs before each test, so each screen starts with the agreement flag and a login token
     * stored.
     */
    @Before fun user() = signIn()

    @Test
    fun hrLetters() {
        val a = launch(HrComeMessageActivity::class.java); pass()
        assertTrue(texts(a.window.decorView).any { it.contains("星河电子科技有限公司") })
        // A RecyclerView has no view holders until it is measured and laid out. The 1080 by 4000
        // box gives room for the first row, so position 0 is expected to be non-null here.
        val row = a.findViewById<RecyclerView>(R.id.rv_hr_come_message).run { measure(0, 0); layout(0, 0, 1080, 4000); findViewHolderForAdapterPosition(0)!!.itemView }
        assertEquals("2026-12-01 09:00:00", row.text(R.id.tv_list_item_hr_come_message_time))
        row.performClick(); settle()
        val i = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val d = launch(Class.forName(i.component!!.className) as Class<Activity>, i)
        assertEquals("2026-12-01 09:00", d.window.decorView.text(R.id.tv_hr_come_message_details_time))
    }

    @Test
    fun hrLettersEditModeOpensAgainAfterADelete() {
        val a = launch(HrComeMessageActivity::class.java); pass()
        a.window.decorView.tap(R.id.btn_hr_come_message_edit)
        // In edit mode, tapping the row marks it for the delete button below instead of opening
        // it.
        a.findViewById<RecyclerView>(R.id.rv_hr_come_message).run { measure(0, 0); layout(0, 0, 1080, 4000); findViewHolderForAdapterPosition(0)!!.itemView }.performClick()
        a.findViewById<View>(R.id.btn_hr_come_message_delete).performClick(); settle()
        assertEquals(2, rec("hr_messages", "user_id", 1).size)
        a.window.decorView.tap(R.id.btn_hr_come_message_edit)
        assertEquals("完成", a.window.decorView.text(R.id.btn_hr_come_message_edit))
    }
}
