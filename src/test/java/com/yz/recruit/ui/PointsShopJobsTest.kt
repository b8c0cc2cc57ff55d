package com.yz.recruit.ui

import android.widget.TextView
import com.google.gson.JsonParser
import com.quabevel.kgbukqk.AppTestBase
import com.yz.baselib.utils.SPUtils
import com.yz.recruit.R
import com.yz.recruit.ui.signin.ui.SignInActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import stubserver.StubServer

/** Jobs 63-78: sign-in, points, points shop, shops and balance, as the signed-in worker. */
class PointsShopJobsTest : AppTestBase() {
    private fun login() {
        val body = FormBody.Builder().add("username", "13800000001").add("password", "123456").build()
        val res = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:18080/api/reg/postLogin").post(body).build()).execute()
        SPUtils.put("token", JsonParser.parseString(res.body()!!.string()).asJsonObject["data"].asString)
    }

    private fun user() = StubServer.records("users")[0].asJsonObject

    @Test
    fun job63_dailySignInForPoints() {
        login()
        val a = launch(SignInActivity::class.java)
        assertEquals(525, user()["points"].asInt)
        assertEquals(2, StubServer.records("sign_logs").size())
        assertEquals("525", a.findViewById<TextView>(R.id.tv_sign_in_cur_integral).text.toString())
    }
}
