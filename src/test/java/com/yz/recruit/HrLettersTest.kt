package com.yz.recruit

import com.yz.recruit.ui.hr.HrComeMessageActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Job 34: HR letters. */
class HrLettersTest : RecruitTestBase() {
    @Before fun user() = signIn()

    @Test
    fun hrLetters() {
        val a = launch(HrComeMessageActivity::class.java); pass()
        assertTrue(texts(a.window.decorView).any { it.contains("星河电子科技有限公司") })
    }
}
