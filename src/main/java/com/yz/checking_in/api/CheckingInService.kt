package com.yz.checking_in.api

import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.util.HashMap

interface CheckingInService {


    /**
     * 获取上班时间
     */
    @POST("/api/home/home")
    @FormUrlEncoded
    fun getClockInInfoBean(@FieldMap map: HashMap<String, String?>): Observable<HttpResult<ClockInBean?>>


    /**
     * 获取外勤配置
     */
    @POST("/api/Attendancerecord/getCordState")
    fun getClockInExplainBean(): Observable<HttpResult<ClockInExplainBean?>>


    /**
     * 员工添加外勤
     */
    @POST("/api/Attendancerecord/postCard")
    @FormUrlEncoded
    fun postClockInCard(@FieldMap map: HashMap<String, String?>): Observable<HttpResult<CardResultBean?>>


    /**
     * 获取外勤设置
     */
    @POST("/api/Attendancerecord/cordSet")
    fun getClockInSettingBean(): Observable<HttpResult<ClockInSettingBean?>>


    /**
     * 外勤设置
     */
    @POST("/api/Attendancerecord/setCrad")
    @FormUrlEncoded
    fun submitClockInSetting(@Field("type") type: Int): Observable<HttpResult<Any>>


    /**
     * 外勤打卡之前先查询是否已设定地址
     */
    @POST("/api/Attendancerecord/isCord")
    fun detectionIsCard(): Observable<HttpResult<Any>>


    /**
     * 外勤获取上班主页信息
     */
    @POST("/api/Attendancerecord/getCordHome")
    fun getCardHomeInfo(): Observable<HttpResult<CordHomeBean?>>


    /**
     * 外勤加入轨迹
     */
    @FormUrlEncoded
    @POST("/api/Attendancerecord/postCardTrail")
    fun postHttpCardTrail(@FieldMap map: HashMap<String, String?>): Observable<HttpResult<Any?>>


    /**
     * 员工申请补打卡
     */
    @FormUrlEncoded
    @POST("/api/attendancerecord/overAttendce ")
    fun postAgainCard(@FieldMap map: HashMap<String, String?>): Observable<HttpResult<Any?>>


    /**
     * 员工足迹
     */
    @FormUrlEncoded
    @POST("/api/Attendancerecord/getCardFootprint")
    fun getFootprintList(
        @Field("page") page: Int, @Field("time") time: Long,
    ): Observable<HttpResult<FootprintBean?>>


    /**
     * 上传反馈
     */
    @FormUrlEncoded
    @POST("/api/attendancerecord/postFeedback")
    fun postCheckingInFeedback(@FieldMap map: HashMap<String, String?>): Observable<HttpResult<Any?>>


    /**
     * 外勤请假
     */
    @FormUrlEncoded
    @POST("/api/Attendanceleave/postclockleave")
    fun postLeaveCard(@FieldMap map: HashMap<String, String?>): Observable<HttpResult<Any?>>


    /**
     * 提交请假申请
     */
    @FormUrlEncoded
    @POST("/api/Attendanceleave/postLeave")
    fun postApplyForLeave(
        @Field("msg_type") type: Int,
        @Field("time_id") timeId: Int,
        @Field("exp_leave_time") leaveTime: Long,
        @Field("exp_return_time") leaveReturnTime: Long,
        @Field("msg") msg: String,
    ): Observable<HttpResult<Any?>>


    /**
     * 邀请打卡员工信息
     */
    @POST("/api/Attendance_book/index")
    fun getEmployeeInformation(): Observable<HttpResult<EmployeeInformationBean>>


    /**
     * 同意邀请打卡
     */
    @POST("/api/Attendance_book/postYes")
    fun agreeInvitationClockingIn(): Observable<HttpResult<Any>>


    /**
     * 有考勤的统计
     */
    @FormUrlEncoded
    @POST("/api/Attendancestatistical/getUserMonthCount")
    fun getStatisticsBean(@FieldMap map: HashMap<String, Int>): Observable<HttpResult<StatisticsBean?>>


    /**
     * 团队的日统计
     */
    @FormUrlEncoded
    @POST("/api/Attendancestatistical/getTeamDayCount")
    fun getStatisticsTeamDay(@FieldMap map: HashMap<String, Int>): Observable<HttpResult<StatisticsBean?>>


    /**
     * 团队统计
     */
    @FormUrlEncoded
    @POST("/api/Attendancestatistical/getTeamMonthAllCount")
    fun getStatisticsTeamMonth(
        @Field("y") year: Int,
        @Field("m") month: Int,
        @Field("name") searchName: String?,
    ): Observable<HttpResult<List<StatisticsTeamMonthBean>?>>


    /**
     * 查看团队某一天
     */
    @FormUrlEncoded
    @POST("/api/Attendancestatistical/getTeamAllDay")
    fun getLookTeamDayParticulars(
        @Field("y") year: Int,
        @Field("m") month: Int,
        @Field("d") day: Int,
    ): Observable<HttpResult<List<LookTeamDayParticularsBean>?>>


    /**
     * 查看自己某个月的统计报表
     */
    @FormUrlEncoded
    @POST("/api/Attendancestatistical/getUserMonthDetail")
    fun getLookPersonParticulars(
        @Field("y") year: Int,
        @Field("m") month: Int,
    ): Observable<HttpResult<List<LookPersonParticularsBean>?>>


    /**
     * 查看员工个人统计的各个字段内容
     */
    @FormUrlEncoded
    @POST("/api/Attendancestatistical/getUserTypeDetail")
    fun getStatisticsPersonAlone(
        @Field("status") status: Int,
        @Field("y") year: Int,
        @Field("m") month: Int,
    ): Observable<HttpResult<List<StatisticsPersonAloneBean?>?>>


    /**
     * 查看某个员工的统计
     */
    @FormUrlEncoded
    @POST("/api/Attendancestatistical/getUserInfoMonthCount ")
    fun getLookTeamPersonParticulars(
        @Field("y") year: Int,
        @Field("m") month: Int,
        @Field("id") id: Int,
    ): Observable<HttpResult<List<LookPersonParticularsBean>?>>

    /**
     * 查看团队当日各个字段的详情
     */
    @POST("/api/Attendancestatistical/getTeamTypeDay")
    @FormUrlEncoded
    fun getStatisticsTeamAlone(
        @Field("status") status: Int, @Field("y") year: Int,
        @Field("m") month: Int, @Field("d") day: Int,
    ): Observable<HttpResult<StatisticsTeamAloneBean?>?>


    /**
     * 查看统计维度或管理考勤
     */
    @POST("/api/Statisticsstaff/team_dimension")
    @FormUrlEncoded
    fun getTeamStatisticsMoonBean(
        @Field("year") year: Int,
        @Field("month") month: Int,
    ): Observable<HttpResult<TeamStatisticsMoonBean?>>


    /**
     * 获取个人统计信息
     */
    @POST("/api/Statisticsstaff/statistics_dimension")
    @FormUrlEncoded
    fun getAloneCheckingInStatisticsList(
        @FieldMap map: HashMap<String, String?>,
    ): Observable<HttpResult<List<AloneCheckingInStatisticsBean?>?>>

    /**
     * Team report for a single day. The Attendancestatistical endpoints send y, m and d, but the
     * Statisticsstaff endpoints expect the full field names year, month and day.
     */
    @POST("/api/Statisticsstaff/today_report")
    @FormUrlEncoded
    fun getTeamStatisticsSunBean(
        @Field("year") year: Int,
        @Field("month") month: Int,
        @Field("day") day: Int,
    ): Observable<HttpResult<TeamStatisticsSunBean?>>

    /**
     * 获取我的请假列表
     */
    @POST("/api/Attendanceleaves/myLeave")
    fun getDepartmentManagerList(): Observable<HttpResult<List<DepartmentManagerBean?>?>>


    /**
     * 发送请假信息
     */
    @POST("/api/Attendanceleaves/postLeave")
    @FormUrlEncoded
    fun submitVacation(
        @Field("start_time") startTime: Long, @Field("end_time") endTime: Long,
        @Field("details") reason: String,
        @Field("audit_user_id") auditId: Int,
        @Field("img") images: String,
    ): Observable<HttpResult<Any?>?>


    /**
     * 待审批、已审批、我审批
     */
    @POST("/api/Attendanceleaves/etcMyLeaveLog")
    @FormUrlEncoded
    fun getWaitApproval(
        @Field("page") page: Int,
        @Field("type") type: Int,
    ): Observable<HttpResult<WaitApprovalChildBean?>>


    /**
     * 我的请假
     */
    @POST("/api/Attendanceleaves/getMyLeaveLog")
    @FormUrlEncoded
    fun getVacationRecord(
        @Field("page") page: Int,
        @Field("type") type: Int,
    ): Observable<HttpResult<VacationRecordChildBean?>>


    /**
     * 获取请假详情
     */
    @POST("/api/Attendanceleaves/getLeaveDetails")
    @FormUrlEncoded
    fun getVacationDetails(@Field("id") id: Int): Observable<HttpResult<VacationDetailsBean?>?>


    /**
     * 撤销、同意请假
     */
    @POST("/api/Attendanceleaves/okLeave")
    @FormUrlEncoded
    fun vacationAgree(@Field("id") id: Int): Observable<HttpResult<Any?>?>

    /**
     * 拒绝请假
     */
    @POST("/api/Attendanceleaves/noLeave")
    @FormUrlEncoded
    fun vacationRefuse(
        @Field("id") id: Int,
        @Field("details") details: String,
    ): Observable<HttpResult<Any?>?>

    /**
     * Attendance details for one month, sent as year and month like the other Statisticsstaff
     * calls; the reply is parsed into CheckingInDetailsBean.
     */
    @FormUrlEncoded
    @POST("/api/Statisticsstaff/attendance_detailed")
    fun getCheckingInDetails(
        @Field("year") year: Int, @Field("month") month: Int
    ): Observable<HttpResult<CheckingInDetailsBean?>>
}
