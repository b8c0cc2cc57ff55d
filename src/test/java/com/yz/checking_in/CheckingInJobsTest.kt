package com.yz.checking_in

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.quabevel.kgbukqk.AppTestBase
import com.yz.baselib.utils.SPUtils
import com.yz.checking_in.api.EmployeeInformationHelp
import com.yz.checking_in.mvp.model.EmployeeInformationModel
import com.yz.checking_in.ui.disclaimer.DisclaimerActivity
import com.yz.checking_in.ui.main.ClockingInMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ServerData
import stubserver.StubServer
import stubserver.route
import stubserver.tokenOf

/** The attendance jobs (JOBS.md 97-109), each driven from the screen where it starts. */
class CheckingInJobsTest : AppTestBase() {
    /** Logs in as the app does after login, and loads the employee record as the home screen does. */
    private fun enter(uid: Int) {
        SPUtils.put("token", tokenOf(uid))
        EmployeeInformationHelp.saveUserInfo(EmployeeInformationModel().getEmployeeInformation()!!.blockingFirst().data)
    }

    private fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
    private fun texts(a: Activity) = views(a.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.toList()
    private fun tap(a: Activity, text: String) {
        var v: View = views(a.window.decorView).last { it is TextView && it.isShown && it.text.toString() == text }
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick(); settle()
    }
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); settle() }
    private fun frags(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + frags(it.childFragmentManager) }
    private fun dialogClick(a: Activity, id: Int) {
        frags((a as androidx.fragment.app.FragmentActivity).supportFragmentManager).mapNotNull { (it as? androidx.fragment.app.DialogFragment)?.dialog?.findViewById<View>(id) }.first().performClick(); settle()
    }
    private fun type(a: Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)
    private fun next(): Activity {
        val i = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.last { it.component != null }
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(i.component!!.className) as Class<Activity>, i)
    }
    private fun rec(coll: String, id: Int): JsonObject = StubServer.records(coll).map { it.asJsonObject }.first { it["id"].asInt == id }

    @Test
    fun job97_agreeToTheDisclaimerOpensClockIn() {
        enter(1)
        val a = launch(DisclaimerActivity::class.java)
        assertTrue(texts(a).contains("承诺人：张三"))
        click(a, R.id.btn_disclaimer_agree)
        assertEquals(1, rec("staff", 1)["isDisclaimer"].asInt)
        assertEquals(ClockingInMainActivity::class.java, next().javaClass)
    }

    @Test
    fun job98_punchInAtTheWorkplace() {
        enter(1)
        val now = System.currentTimeMillis() / 1000
        route("/api/Attendancerecord/getCordHome")["wrap"].asJsonObject["workTime"].asJsonArray[0].asJsonObject.apply {
            addProperty("start_sign_time", now - 3600); addProperty("start_work_time", now + 1800)
            addProperty("end_work_time", now + 7200); addProperty("end_sign_time", now + 9000)
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        System.setProperty("amap.latitude", "25.04"); System.setProperty("amap.longitude", "102.71")
        ServerData.coll("att_records").removeAll { true }
        val a = launch(ClockingInMainActivity::class.java)
        val before = StubServer.records("att_records").size()
        tap(a, "上班打卡")
        dialogClick(a, R.id.btn_dialog_card_hint_address_range_continue)
        val all = StubServer.records("att_records")
        assertEquals(before + 1, all.size())
        assertEquals(1, all.last().asJsonObject["type"].asInt)
        assertTrue(texts(a).containsAll(listOf("正常", "更新打卡")))
    }

    @Test
    fun job99_clockInRulesFromTheWorkTimes() {
        enter(1)
        click(launch(ClockingInMainActivity::class.java), R.id.tv_clock_in_time_quantum)
        val b = next()
        assertTrue(texts(b).containsAll(listOf("打卡说明", "09 - 18", "07 - 20")))
    }

    @Test
    fun job100_reportAnAttendanceAnomaly() {
        enter(1)
        val a = launch(com.yz.checking_in.ui.feedback.CheckingInFeedbackActivity::class.java,
            android.content.Intent().putExtra("parameters_clock_in_id", 3))
        type(a, R.id.et_checking_in_feedback, "定位偏差")
        click(a, R.id.btn_checking_in_feedback_submit)
        val f = StubServer.records("feedback")[0].toString()
        assertTrue(f, f.contains("定位偏差") && f.contains("3"))
    }

    @Test
    fun job104_teamDayStatisticsAndDetails() {
        enter(2)
        val a = launch(com.yz.checking_in.ui.statistics.StatisticsTeamDayActivity::class.java)
        assertTrue(texts(a).contains("今日出勤"))
        tap(a, "查看详情")
        assertTrue(texts(next()).containsAll(listOf("张三", "五华区人民中路1号")))
    }

    @Test
    fun job109_legacyStatisticsShow() {
        enter(2)
        for (c in listOf(com.yz.checking_in.ui.checking.AloneCheckingInStatisticsActivity::class.java,
                com.yz.checking_in.ui.checking.TeamStatisticsMoonActivity::class.java, com.yz.checking_in.ui.checking.TeamStatisticsSunActivity::class.java))
            assertTrue(texts(launch(c)).isNotEmpty())
    }
}
