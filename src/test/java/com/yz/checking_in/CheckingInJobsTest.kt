/*
 * Walks the attendance jobs end to end through the app's screens, backed by the stub server's
 * collections. Each test logs a user in with enter, seeds or edits ServerData records, launches a
 * screen and drives it by tapping visible texts or clicking view ids. It then checks what
 * StubServer recorded or what the next screen shows. Screens started by a click are picked up with
 * next, which launches the last started intent. The default time zone is shifted when the class is
 * constructed and restored after each test by clearDeviceProps.
 */
package com.yz.checking_in

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.quabevel.kgbukqk.AppTestBase
import com.yz.baselib.utils.SPUtils
import com.yz.checking_in.api.EmployeeInformationHelp
import com.yz.checking_in.mvp.model.EmployeeInformationModel
import com.yz.checking_in.ui.disclaimer.DisclaimerActivity
import com.yz.checking_in.ui.main.ClockingInMainActivity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.google.gson.JsonParser
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.yz.checking_in.single.RolePermissionHelp
import com.yz.checking_in.ui.vacation.VacationRecordAct
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ServerData
import stubserver.StubServer
import stubserver.tokenOf

/** The attendance jobs (jobs 97-109), each driven from the screen where it starts. */
class CheckingInJobsTest : AppTestBase() {
    /** Logs in as the app does after login (the user's info stored), and loads the employee record as the home screen does. */
    private fun enter(uid: Int) {
        // The token for uid is stored under "token" before the user-info and employee fetches, as
        // after a login. Each fetch is awaited with blockingFirst and its data saved through the
        // matching helper.
        val token = tokenOf(uid)
        SPUtils.put("token", token)
        com.yz.baselib.api.UserInfoHelp.saveUserInfo(com.yz.recruit.mvp.model.UserInfoModel().getUserInfo(token)!!.blockingFirst().data)
        EmployeeInformationHelp.saveUserInfo(EmployeeInformationModel().getEmployeeInformation()!!.blockingFirst().data)
    }

    // the punch windows are hours of the day: the tests run at midday of a zone, whatever the hour they run at
    private val zone = TimeZone.getDefault().also { TimeZone.setDefault(TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(12 - java.time.LocalTime.now(java.time.ZoneOffset.UTC).hour))) }

    @After
    fun clearDeviceProps() {
        // Clears the system properties the tests set for the location fix and for the picture
        // selector, so none leaks into the next test.
        listOf("amap.latitude", "amap.longitude", "picture.selector.dir").forEach { System.clearProperty(it) }
        // zone holds the default zone from before the shift. The shift uses offset 12 minus the
        // current UTC hour, so at 03:xx UTC the zone is +09:00 and local time reads 12:xx.
        TimeZone.setDefault(zone)
    }

    /**
     * Texts of every shown TextView under the decor view. Tests check membership, not position.
     */
    private fun texts(a: Activity) = views(a.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.toList()
    private fun tap(a: Activity, text: String) {
        // The last matching view is taken when a label appears more than once. The loop then
        // climbs to the nearest ancestor with a click listener, stopping at the root.
        var v: View = views(a.window.decorView).last { it is TextView && it.isShown && it.text.toString() == text }
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick(); settle()
    }
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); settle() }
    /**
     * Flattens the fragment tree depth-first, each fragment followed by its children, so dialog
     * fragments nested in other fragments are found too.
     */
    private fun frags(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + frags(it.childFragmentManager) }
    private fun dialogClick(a: Activity, id: Int) {
        // Clicks the view with id in the first dialog fragment whose dialog contains it. first()
        // throws if no dialog has it.
        frags((a as androidx.fragment.app.FragmentActivity).supportFragmentManager).mapNotNull { (it as? androidx.fragment.app.DialogFragment)?.dialog?.findViewById<View>(id) }.first().performClick(); settle()
    }
    private fun type(a: Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)
    private fun next(): Activity {
        // Drains the started-activity queue until nextStartedActivity returns null, keeping the
        // last intent that names a component. That class is launched with the intent; earlier
        // starts are dropped. last throws when no intent had a component.
        val i = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.last { it.component != null }
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(i.component!!.className) as Class<Activity>, i)
    }
    /**
     * A record of a stub collection found by its numeric id. first throws when no record has it.
     */
    private fun rec(coll: String, id: Int): JsonObject = StubServer.records(coll).map { it.asJsonObject }.first { it["id"].asInt == id }
    /** Runs the main looper past the screens' short postDelayed loads. */
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date())
    /**
     * Appends one parsed JSON record to a ServerData collection.
     */
    private fun add(coll: String, json: String) = ServerData.coll(coll).add(JsonParser.parseString(json))
    /** A punch of today, as the clock-in leaves it. */
    private fun punch(uid: Int, status: Int): String {
        // Epoch seconds of the punch. The returned HH:mm is formatted from the same instant, which
        // is the form the detail screens list.
        val t = System.currentTimeMillis() / 1000
        // The id is 50 plus the collection's current size, so successive punches get distinct ids
        // unless records are removed in between.
        add("att_records", """{"id":${50 + ServerData.coll("att_records").size()},"user_id":$uid,"staff_id":"$uid","type":1,"status":$status,"abnormal":0,"flag":1,"is_leave":1,"address":"五华区人民中路1号","attendance_time":$t,"ymd":"$day","year":"${day.take(4)}","month":"${day.substring(5, 7).toInt()}","day":"${day.takeLast(2).toInt()}"}""")
        return SimpleDateFormat("HH:mm", Locale.ROOT).format(Date(t * 1000))
    }
    /**
     * Only shown views under root that carry the id.
     */
    private fun byId(root: View, id: Int) = views(root).filter { it.id == id && it.isShown }.toList()
    /**
     * Climbs from v to the nearest view with a click listener and clicks it. Unlike tap there is
     * no root check, so the cast throws if no ancestor has one.
     */
    private fun clickRow(v: View) { var x = v; while (!x.hasOnClickListeners()) x = x.parent as View; x.performClick(); settle() }
    /**
     * State texts of the shown leave rows in fragment f.
     */
    private fun rows(f: androidx.fragment.app.Fragment) = byId(f.requireView(), R.id.tv_list_item_vacation_record_child_state).map { (it as TextView).text.toString() }

    @Test
    fun job97_agreeToTheDisclaimerOpensClockIn() {
        // Uid 1 is the user the disclaimer names. Agreeing sets isDisclaimer to 1 on staff record
        // 1 and starts the clock-in screen.
        enter(1)
        val a = launch(DisclaimerActivity::class.java)
        assertTrue(texts(a).contains("承诺人：张三") && texts(a).any { it.contains("本人承诺按公司考勤制度如实打卡") })
        click(a, R.id.btn_disclaimer_agree)
        assertEquals(1, rec("staff", 1)["isDisclaimer"].asInt)
        assertEquals(ClockingInMainActivity::class.java, next().javaClass)
    }

    /** At the workplace, the user punches in on the clock-in screen once it has a fix: the punch the server now holds. */
    private fun punchIn(): Pair<Activity, JsonObject> {
        // Location and network permissions are granted, and the amap.latitude and amap.longitude
        // properties carry the coordinates used for the fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE)
        System.setProperty("amap.latitude", "25.04"); System.setProperty("amap.longitude", "102.71")
        // All punches are removed first, so single() below finds exactly the punch this tap makes.
        ServerData.coll("att_records").removeAll { true }
        // the punch-in stays open all day, whatever the hour the test runs at
        ServerData.coll("work_times")[0].asJsonObject.apply { addProperty("start_sign_time", "00:00"); addProperty("end_work_time", "23:58"); addProperty("end_sign_time", "23:59") }
        val a = launch(ClockingInMainActivity::class.java)
        repeat(2) { pass(2_000) } // the first fix comes on the location interval

        tap(a, "上班打卡")
        // single throws if the tap made no punch or more than one.
        return a to StubServer.records("att_records").single().asJsonObject
    }
    /**
     * Text of the view with id in the first dialog fragment's dialog that contains it.
     */
    private fun dialogText(a: Activity, id: Int) = frags((a as androidx.fragment.app.FragmentActivity).supportFragmentManager).firstNotNullOf { (it as? androidx.fragment.app.DialogFragment)?.dialog?.findViewById<TextView>(id) }.text.toString()

    @Test
    fun job98_latePunchInSaysHowLate() {
        enter(1)
        // With start_work_time at 00:00, any punch today is after the start, so the punch is
        // stored with status 2.
        ServerData.coll("work_times")[0].asJsonObject.addProperty("start_work_time", "00:00")
        val (a, p) = punchIn()
        assertEquals(listOf(1, 2, 0), listOf("type", "status", "abnormal").map { p[it].asInt })
        // Seconds since local midnight, the 00:00 start, rounded up to whole minutes. 3601 s gives
        // 61 minutes, read as 1小时1分钟, while 59 s gives 1 minute with no hour part.
        val late = p["attendance_time"].asLong - java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()
        val lateMinutes = (late + 59) / 60
        assertEquals("你迟到了" + (if (lateMinutes >= 60) "${lateMinutes / 60}小时" else "") + "${lateMinutes % 60}分钟", dialogText(a, R.id.tv_dialog_card_be_late_time))
        assertTrue(texts(a).contains("迟到"))
        // the punched card's re-punch button is laid out at once, where a finger can reach it
        assertTrue(views(a.window.decorView).single { it.id == R.id.btn_list_item_clock_in_type_element_tautology && it.isShown }.height > 0)
        // The company moves its start later: within the re-punch window, 更新打卡 on the 上班 card punches that card again.
        ServerData.coll("work_times")[0].asJsonObject.addProperty("start_work_time", java.time.LocalTime.now().plusMinutes(10).toString().take(5))
        // A fresh clock-in screen reads the moved start. The re-punch rewrites the same record,
        // keeping its id, with status 1 instead of adding a record.
        tap(launch(ClockingInMainActivity::class.java).also { pass(2_000) }, "更新打卡")
        val again = StubServer.records("att_records").single().asJsonObject
        assertEquals(listOf(p["id"].asInt, 1, 1), listOf("id", "type", "status").map { again[it].asInt })
        // just under an hour late (59 min 30 s) reads as one hour
        val fm = (a as androidx.fragment.app.FragmentActivity).supportFragmentManager
        com.yz.checking_in.ui.alert.CardBeLateDialog.show(fm, 3_570_000); settle()
        // The last CardBeLateDialog is read, since the punch already showed one earlier.
        assertEquals("你迟到了1小时0分钟", frags(fm).filterIsInstance<com.yz.checking_in.ui.alert.CardBeLateDialog>().last().dialog!!.findViewById<TextView>(R.id.tv_dialog_card_be_late_time).text.toString())
    }

    @Test
    fun job99_clockInRulesFromTheWorkTimes() {
        enter(1)
        // Tapping the time-range label opens the rules screen, which must list the 09 - 18 and 07
        // - 20 ranges.
        click(launch(ClockingInMainActivity::class.java), R.id.tv_clock_in_time_quantum)
        val b = next()
        assertTrue(texts(b).containsAll(listOf("打卡说明", "09 - 18", "07 - 20")))
    }

    @Test
    fun job100_punchFromAnotherPhoneLeadsToFeedback() {
        enter(4) // 赵六, whose first punch was from another phone
        val (a, p) = punchIn()
        // abnormal 2 is the value the punch gets for this user. The hint dialog's feedback button
        // then opens the feedback screen.
        assertEquals(2, p["abnormal"].asInt)
        dialogClick(a, R.id.btn_dialog_card_hint_unusual_feedback)
        val f = next()
        type(f, R.id.et_checking_in_feedback, "换了新手机")
        click(f, R.id.btn_checking_in_feedback_submit)
        val fb = StubServer.records("feedback")[0].asJsonObject
        // The feedback ties to the punch's id and to user 4, both compared as strings.
        assertEquals(listOf(p["id"].asString, "4"), listOf(fb["record_id"].asString, fb["user_id"].asString))
        assertTrue(fb.toString(), fb.toString().contains("换了新手机"))
    }

    @Test
    fun job104_teamDayStatisticsAndDetails() {
        // The punch for user 1 is added before user 2 logs in and opens the team-day screen, so
        // the details screen lists it.
        punch(1, 1)
        enter(2)
        val a = launch(com.yz.checking_in.ui.statistics.StatisticsTeamDayActivity::class.java)
        assertTrue(texts(a).contains("今日出勤"))
        tap(a, "查看详情")
        assertTrue(texts(next()).containsAll(listOf("张三", "五华区人民中路1号")))
    }

    @Test
    fun job101_switchTogglesOnlyItsOwnReminder() {
        enter(1)
        val rv = launch(com.yz.checking_in.ui.setting.ClockInSettingActivity::class.java).findViewById<RecyclerView>(R.id.rv_clock_in_setting)
        fun sw(i: Int) = rv.getChildAt(i).findViewById<ImageView>(R.id.iv_list_item_clock_in_setting_switch)
        // Only the second row's switch is tapped. Settings record 1 then has is_to_work 0 while
        // is_accord and is_off_work stay 1, and row 0's icon stays selected while row 1's shows
        // unselected.
        sw(1).performClick(); settle()
        val s = rec("settings", 1)
        assertEquals(listOf(1, 0, 1), listOf("is_accord", "is_to_work", "is_off_work").map { s[it].asInt })
        assertEquals(listOf(R.mipmap.icon_switch_select, R.mipmap.icon_switch_un_select), (0..1).map { shadowOf(sw(it).drawable).createdFromResId })
    }

    @Test
    fun job102_todaysFootprintsListAndMapTrack() {
        enter(1)
        // Twelve footprints for user 1 with today's time and ydm, ids 10 to 21. This is enough
        // that the list loads a second page.
        for (i in 0..11) add("footprints", """{"id":${10 + i},"user_id":1,"uid":1,"address":"春城路${i}号","lat":25.0$i,"lnt":102.7$i,"create_times":${System.currentTimeMillis() / 1000},"ydm":${day.replace("-", "")}}""")
        val a = launch(ClockingInMainActivity::class.java)
        a.findViewById<QMUITabSegment>(R.id.ts_bottom).selectTab(1); settle()
        assertTrue(texts(a).containsAll(listOf("春城路0号", "春城路1号")) && "盘龙区北京路88号" !in texts(a))
        // The list's second page loads, and the map shows both pages.
        a.findViewById<RecyclerView>(R.id.rv_footprint).run { measure(0, 0); layout(0, 0, 1080, 6000) }; pass()
        tap(a, "地图")
        val map = next().findViewById<MapView>(R.id.map_view_footprint_map).map
        // Marker titles must match the twelve addresses in order, and the single polyline must
        // have one point per footprint.
        assertEquals((0..11).map { "春城路${it}号" }, map.mapScreenMarkers.map { it.title })
        assertEquals(12, map.polylines.single().points.size)
    }

    @Test
    fun job103_monthStatisticsAndDayDetails() {
        enter(1)
        // Clearing punches leaves only the late punch added next, whose HH:mm is kept in hm.
        ServerData.coll("att_records").removeAll { true }
        val hm = punch(1, 2)
        val a = launch(ClockingInMainActivity::class.java)
        a.findViewById<QMUITabSegment>(R.id.ts_bottom).selectTab(2); settle()
        // Counted from the stub's records of this month. After the clear it is 1.
        val late = StubServer.records("att_records").count { it.asJsonObject["status"].asInt == 2 && it.asJsonObject["ymd"].asString.startsWith(day.take(7)) }
        // The statistics cell is the parent of the late label, and its number view must show that
        // count.
        val cell = views(a.window.decorView).first { it is TextView && it.text == "迟到" }.parent as View
        assertEquals("$late", cell.findViewById<TextView>(R.id.tv_list_item_statistics_number).text.toString())
        tap(a, "迟到")
        // The day is matched as yyyy-MM- followed by the unpadded day of month, e.g. a 7th ends in
        // -7.
        assertTrue(texts(next()).containsAll(listOf(day.dropLast(2) + day.takeLast(2).toInt(), "上班", hm)))
        click(a, R.id.btn_fragment_statistics_details)
        val days = (next().findViewById<RecyclerView>(R.id.rv_look_person_particulars).adapter as com.yz.checking_in.ui.statistics.adapter.LookPersonParticularsAdapter).data
        // The last day group of the personal details holds just this punch's time.
        assertEquals(listOf(hm), days.last().childList.map { it.timeStr })
    }

    @Test
    fun job105_leaveRecordsByTabAndDetails() {
        enter(1)
        val a = launch(VacationRecordAct::class.java)
        pass()
        // Tab 0 lists the three seeded leaves by state. Tab 2, once selected, lists only the
        // agreed one.
        assertEquals(listOf("待审批", "待审批", "已同意"), rows(a.fragments[0]))
        a.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tl_vacation_record).getTabAt(2)!!.select(); pass()
        assertEquals(listOf("已同意"), rows(a.fragments[2]))
        // The proposer label of the agreed row is clicked through its row's listener to open the
        // leave details.
        clickRow(byId(a.fragments[2].requireView(), R.id.tv_list_item_vacation_record_child_proposer)[0])
        assertTrue(texts(next()).containsAll(listOf("身体不适", "已同意")))
    }

    @Test
    fun job106_applyForLeaveWithPhotoAndApprover() {
        enter(1)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A temp directory holding one PNG file is given by path in picture.selector.dir, which
        // clearDeviceProps clears.
        val dir = kotlin.io.path.createTempDirectory().toFile()
        dir.resolve("a.png").writeBytes(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOYOXMmAAOaAcwPZWQaAAAAAElFTkSuQmCC"))
        System.setProperty("picture.selector.dir", dir.path)
        val r = launch(VacationRecordAct::class.java)
        pass()
        click(r, R.id.btn_vacation_record_apply_for)
        val a = next()
        // Start time, end time and approver each open a picker that is confirmed as opened.
        for (id in listOf(R.id.btn_apply_for_vacation_start_time, R.id.btn_apply_for_vacation_end_time, R.id.btn_apply_for_vacation_department_manager)) { click(a, id); tap(a, "确定") }
        type(a, R.id.et_apply_for_vacation_reason, "回家办事")
        // The last clickable view inside the image layout is clicked to add the picture.
        views(a.findViewById(R.id.il_image)).last { it.hasOnClickListeners() }.performClick(); settle()
        click(a, R.id.btn_apply_for_vacation_submit)
        val l = StubServer.records("leaves").last().asJsonObject
        // Compared as strings: the reason, approver uid 2 and type 1.
        assertEquals(listOf("回家办事", "2", "1"), listOf("details", "audit_user_id", "type").map { l[it].asString })
        assertTrue(l["img"].asString.isNotEmpty() && a.isFinishing)
        pass()
        assertEquals(3, rows(r.fragments[0]).size)
        clickRow(byId(r.fragments[0].requireView(), R.id.tv_list_item_vacation_record_child_proposer).first())
        val d = next().also { pass() }
        assertTrue(texts(d).containsAll(listOf("回家办事", "李四")))
        // The detail screen's image layout must hold exactly the image address the server stored.
        assertEquals(listOf(l["img"].asString), d.findViewById<com.yz.commonlib.view.ImageLayout>(R.id.il_image).images)
    }

    @Test
    fun job107_leaderAgreesAndRefusesPendingLeaves() {
        // User 2 acts as leader. leaves[0] is moved to start a day from now and to last an hour.
        enter(2); RolePermissionHelp.get().isLeader = true
        val soon = System.currentTimeMillis() / 1000 + 86400
        val leaves = ServerData.coll("leaves")
        leaves[0].asJsonObject.apply { addProperty("start_time", soon); addProperty("end_time", soon + 3600) }
        val r = launch(VacationRecordAct::class.java)
        click(r, R.id.btn_vacation_record_wait_mi_approval)
        val a = next()
        pass()
        // Agreeing on the first pending row sets leave 3 to type 3.
        byId(a.window.decorView, R.id.btn_list_item_wait_approval_child_operation_agree)[0].performClick(); settle()
        assertEquals(3, rec("leaves", 3)["type"].asInt)
        val tabs = a.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tl_wait_approval)
        tabs.getTabAt(1)!!.select(); pass()
        // After one agreement, the count on the tab's view reads (1).
        assertEquals("(1)", a.findViewById<TextView>(R.id.tv_tab_layout_item_view_wait_approval_count).text.toString())
        tabs.getTabAt(0)!!.select(); pass()
        // Refusing opens a reason dialog. After the reason is typed and confirmed, leave 1 holds
        // type 2 and that reason.
        byId(a.window.decorView, R.id.btn_list_item_wait_approval_child_operation_refuse)[0].performClick(); pass()
        frags((a as androidx.fragment.app.FragmentActivity).supportFragmentManager).firstNotNullOf { (it as? androidx.fragment.app.DialogFragment)?.dialog?.findViewById<EditText>(R.id.et_dialog_input_refuse_reason) }.setText("人手不足")
        dialogClick(a, R.id.btn_dialog_input_refuse_reason_operation_affirm)
        assertEquals(listOf("2", "人手不足"), rec("leaves", 1).let { listOf(it["type"].asString, it["refuse_details"].asString) })
    }

    @Test
    fun job108_temporaryLeaveFromPost() {
        // Nothing in the app opens this screen: it is opened by its class, with the day's work times its caller would pass.
        enter(1)
        // The card's times run from 00:00:00 to 23:59:59, so any hour of the run falls inside
        // them.
        val card = com.yz.checking_in.api.TodayCardInfo(1, 1, day, "23:59:59", "00:00:00", "23:59:59", "00:00:00")
        val a = launch(com.yz.checking_in.ui.apply.ApplyForLeaveActivity::class.java, android.content.Intent().putParcelableArrayListExtra("parameter_today_card_info_list", arrayListOf(card)))
        click(a, R.id.ll_apply_for_leave_private_affairs)
        click(a, R.id.tv_apply_for_leave_choose_time_quantum); tap(a, "确定")
        // For the leave and return labels, two wheels are picked: item 0 of the first and item h
        // of the second, then confirmed.
        for ((id, h) in listOf(R.id.tv_apply_for_leave_post_label to 1, R.id.tv_apply_for_leave_return_label to 2)) {
            click(a, id)
            val w = views(a.window.decorView).filter { it is android.widget.ListView && it.isShown }.map { it as android.widget.ListView }.toList().takeLast(2)
            w[0].performItemClick(w[0], 0, 0); w[1].performItemClick(w[1], h, 0)
            tap(a, "确定")
        }
        type(a, R.id.et_apply_for_leave_reason, "取快递")
        click(a, R.id.btn_apply_for_leave_submit)
        val l = StubServer.records("leave_cards").last().asJsonObject
        assertEquals(listOf("2", "1", "取快递", day), listOf("msg_type", "time_id", "msg", "ymd").map { l[it].asString })
        // Expected return minus expected leave must be between 1 and 120 in the stored units.
        assertTrue(l["exp_return_time"].asLong - l["exp_leave_time"].asLong in 1..120)
        assertTrue(a.isFinishing)
    }

    @Test
    fun job109_legacyStatisticsCountTheMonthsPunches() {
        // Nothing in the app opens these legacy screens: they are opened by their class.
        enter(1)
        punch(1, 2)
        val a = launch(com.yz.checking_in.ui.checking.CheckingInDetailsActivity::class.java)
        pass()
        // Distinct ymd values of this month's punches are the attended days the header text must
        // end with.
        val n = StubServer.records("att_records").map { it.asJsonObject["ymd"].asString }.filter { it.startsWith(day.take(7)) }.distinct().size
        assertTrue(texts(a).any { it.endsWith("共出勤${n}天") })
        val rows = (a.findViewById<RecyclerView>(R.id.rv_checking_in_details).adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data
        // The details list has one row, labelled as the punch-in.
        assertEquals(listOf("上班打卡"), rows.map { (it as com.yz.checking_in.ui.checking.CheckingInDetailsActivity.RvAdapter.Bean).label })
        val m = launch(com.yz.checking_in.ui.checking.TeamStatisticsMoonActivity::class.java, android.content.Intent()
            .putExtra("parameters_year", day.take(4).toInt()).putExtra("parameters_month", day.substring(5, 7).toInt()))
        pass()
        // The team table's late column holds its header and then the month's late count from the
        // stub's records.
        val late = StubServer.records("att_records").count { it.asJsonObject["status"].asInt == 2 && it.asJsonObject["ymd"].asString.startsWith(day.take(7)) }
        val team = m.findViewById<com.bin.david.form.core.SmartTable<com.yz.checking_in.api.TeamStatisticsMoonBean.ListBean>>(R.id.smart_tab_team_statistics_moon)
        assertEquals(listOf("迟到", "$late"), team.tableData.t.map { it.late })
    }
}
