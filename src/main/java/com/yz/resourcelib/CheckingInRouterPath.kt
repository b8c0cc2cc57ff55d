/*
 * Holds the route paths of the checking-in module. Activities sit under "/checkingIn/activity/"
 * and fragments under "/checkingIn/fragment/", and both prefixes start with the same group
 * segment, so every route here shares "/checkingIn/". Routes are matched by exact string, so the
 * mixed casing of final segments must stay as written: checking_in_feedback is
 * "/checkingIn/activity/CheckingInFeedback", while wait_approval is
 * "/checkingIn/activity/waitApproval". footprint_map and footprint_fragment carry the same label
 * but are distinct routes, one for an activity and one for a fragment.
 */
package com.yz.resourcelib

object CheckingInRouterPath {


    /**
     * Private group prefix; editing it changes every path in this object at once.
     */
    private const val group = "/checkingIn/"

    /**
     * For example, clocking_in_router becomes "/checkingIn/activity/clockingInActivity".
     */
    private const val activity = group + "activity/"

    /**
     * 打卡首页
     */
    const val clocking_in_router = activity + "clockingInActivity"
    //我的足迹
    const val footprint_map = activity + "footprintMapActivity"
    //经纪人业绩年，月，统计 StatisticsTeamFragment。kt
    const val team_statistics_moon = activity + "teamStatisticsMoonActivity"
    //经纪人业绩月，日，
    const val team_statistics_sun = activity + "teamStatisticsSunActivity"
    //考勤详情
    const val checking_in_details = activity + "checkingInDetailsActivity"
    //个人统计月份
    const val alone_checking_in_statistics = activity + "aloneCheckingInStatisticsActivity"
    //请假
    const val apply_for_leave = activity + "applyForLeaveActivity"
    //待审批
    const val wait_approval = activity + "waitApproval"
    //待审批二级页面
    const val wait_approval_child = activity + "waitApprovalChild"
    //待审批二级页面详情
    const val wait_approval_details = activity + "waitApprovalDetails"
    //考勤设置
    const val clock_in_setting = activity + "clockInSettingActivity"
    //申请休假
    const val apply_for_vacation = activity + "applyForVacation"
    //休假详情
    const val vacation_details = activity + "vacationDetails"
    //休假记录
    const val vacation_record = activity + "vacationRecord"
    //休假记录详情
    const val vacation_record_child = activity + "vacationRecordChild"
    //免责声明
    const val disclaimer = activity + "disclaimerActivity"
    //统计人员按月查看
    const val statistics_person_alone = activity + "statisticsPersonAlone"
    //团队按月查看
    const val statistics_team_alone = activity + "statisticsTeamAlone"
    //团队按日查看
    const val statistics_team_day = activity + "statisticsTeamDay"
    //团队按月份查看
    const val statistics_team_month = activity + "statisticsTeamMonth"
    //考勤反馈
    const val checking_in_feedback = activity + "CheckingInFeedback"
    //查看人员详情
    const val look_person_particulars = activity + "lookPersonParticulars"
    //查看团队每天详情数据
    const val look_team_day_particulars = activity + "lookTeamDayParticulars"
    //打卡说明
    const val clock_in_explain = activity + "clockInExplainActivity"

    /**
     * Fragment prefix; clock_in_fragment becomes "/checkingIn/fragment/clockInFragment", and
     * statistics_team_fragment ends in lowercase "statisticsTeamFragment".
     */
    private const val fragment = group + "fragment/"
    //考勤统计父碎片
    const val clock_in_fragment = fragment + "clockInFragment"
    //我的足迹
    const val footprint_fragment = fragment + "FootprintFragment"
    //考勤统计
    const val statistics_fragment = fragment + "StatisticsFragment"
    //经纪人业绩年，月，统计 StatisticsTeamFragment。kt
    const val statistics_team_fragment = fragment + "statisticsTeamFragment"
    //经纪人业绩月，日，统计 statisticsTeamFragment。kt
    const val statistics_individual_fragment = fragment + "statisticsIndividualFragment"


}
