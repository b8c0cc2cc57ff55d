/*
 * Logs in through the password screen and the SMS-code screen against the stub server. Each test
 * first stores agreement acceptance and grants the permissions. It then fills in the form, taps
 * ccb_login and then the login button. A successful login must leave a non-empty token in SPUtils,
 * a last_login field on the user record, and a started main activity. The password test also
 * checks that a wrong password gives an error toast.
 */
package com.yz.recruit

import com.yz.baselib.utils.SPUtils
import com.yz.recruit.ui.login.LoginPasswordActivity
import com.yz.recruit.ui.login.LoginVerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.StubServer

/** Jobs 17 and 18: password login and SMS-code login. */
class LoginTest : RecruitTestBase() {
    @Test
    fun passwordLogin() {
        SPUtils.put("agreement_individual_whether_agree", "true"); grantAll()
        val a = launch(LoginPasswordActivity::class.java)
        val v = a.window.decorView
        v.type(R.id.et_login_password_account, "13800000001"); v.type(R.id.et_login_password_pwd, "bad")
        v.tap(R.id.ccb_login); v.tap(R.id.btn_login)
        assertEquals("账号或密码错误", toast())
        // Only the password is retyped; the account field still holds the value typed above.
        v.type(R.id.et_login_password_pwd, "123456"); v.tap(R.id.btn_login)
        // SPUtils returns the empty default when no token is saved, so a non-empty value shows
        // that the login stored one.
        assertTrue((SPUtils["token", ""] as String).isNotEmpty())
        assertTrue(rec("users", "phone", "13800000001")[0].has("last_login"))
        assertTrue(startedActivities().contains("com.yz.recruit.ui.main.MainActivityV2"))
        assertTrue(a.isFinishing)
    }

    @Test
    fun smsLogin() {
        SPUtils.put("agreement_individual_whether_agree", "true"); grantAll()
        val a = launch(LoginVerificationActivity::class.java)
        val v = a.window.decorView
        v.type(R.id.et_login_verification_phone, "13800000002")
        v.findViewById<android.view.View>(R.id.btn_login_verification_send_verification).performClick()
        // The condition form of settle is used here, so the toast is read only once one exists.
        settle { toast() != null }
        assertEquals(a.getString(R.string.send_verification_success), toast())
        // After a code is sent, the send button must be disabled.
        assertFalse(v.findViewById<android.view.View>(R.id.btn_login_verification_send_verification).isEnabled)
        // The code is taken from the stub server for this phone, so the test needs no fixed value.
        v.type(R.id.et_login_verification_verification, StubServer.smsCode("13800000002"))
        v.findViewById<android.view.View>(R.id.ccb_login).performClick(); v.findViewById<android.view.View>(R.id.btn_login).performClick()
        // Waits until the login screen is finishing before the stored token is checked.
        settle { a.isFinishing }
        assertTrue((SPUtils["token", ""] as String).isNotEmpty())
        assertTrue(rec("users", "phone", "13800000002")[0].has("last_login"))
        assertTrue(startedActivities().contains("com.yz.recruit.ui.main.MainActivityV2"))
    }
}
