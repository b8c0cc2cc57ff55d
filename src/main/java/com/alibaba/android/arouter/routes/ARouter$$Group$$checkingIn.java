/*
 * Fills the router's path table for the checking-in group: loadInto puts twenty-seven RouteMeta
 * entries into the caller's map, twenty-two activities and five fragments, each keyed by its
 * mixed-case path. The root table registers this class under "checkingIn", while every entry here
 * stores the lowercase group "checkingin" and a lowercased path. Entries do not depend on one
 * another or on call order, and Map.put replaces any entry already held under the same key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yz.checking_in.ui.apply.ApplyForLeaveActivity;
import com.yz.checking_in.ui.approval.WaitApprovalAct;
import com.yz.checking_in.ui.approval.WaitApprovalDetailsActivity;
import com.yz.checking_in.ui.approval.fragment.WaitApprovalChildFragment;
import com.yz.checking_in.ui.checking.AloneCheckingInStatisticsActivity;
import com.yz.checking_in.ui.checking.CheckingInDetailsActivity;
import com.yz.checking_in.ui.checking.TeamStatisticsMoonActivity;
import com.yz.checking_in.ui.checking.TeamStatisticsSunActivity;
import com.yz.checking_in.ui.disclaimer.DisclaimerActivity;
import com.yz.checking_in.ui.explain.ClockInExplainActivity;
import com.yz.checking_in.ui.feedback.CheckingInFeedbackActivity;
import com.yz.checking_in.ui.main.ClockingInMainActivity;
import com.yz.checking_in.ui.main.fragment.ClockInFragment;
import com.yz.checking_in.ui.main.fragment.FootprintFragment;
import com.yz.checking_in.ui.main.fragment.StatisticsFragment;
import com.yz.checking_in.ui.map.FootprintMapActivity;
import com.yz.checking_in.ui.setting.ClockInSettingActivity;
import com.yz.checking_in.ui.statistics.LookPersonParticularsAct;
import com.yz.checking_in.ui.statistics.LookTeamDayParticularsAct;
import com.yz.checking_in.ui.statistics.StatisticsPersonAloneAct;
import com.yz.checking_in.ui.statistics.StatisticsTeamAloneAct;
import com.yz.checking_in.ui.statistics.StatisticsTeamDayActivity;
import com.yz.checking_in.ui.statistics.StatisticsTeamMonthActivity;
import com.yz.checking_in.ui.vacation.ApplyForVacationAct;
import com.yz.checking_in.ui.vacation.VacationDetailsActivity;
import com.yz.checking_in.ui.vacation.VacationRecordAct;
import com.yz.checking_in.ui.vacation.fragment.VacationRecordChildFragment;

import java.util.Map;

/**
 * Keeps no state, so repeating loadInto leaves the map as the first call did. A null map throws on
 * the first put.
 */
public class ARouter$$Group$$checkingIn implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry follows one pattern: type, target class, lowercased path, group "checkingin", no
    // parameter-type map, priority -1 and extra flags Integer.MIN_VALUE. This key and two under
    // /fragment/ are the only ones whose last segment starts with a capital, as in
    // "/checkingIn/activity/CheckingInFeedback".
    atlas.put("/checkingIn/activity/CheckingInFeedback", RouteMeta.build(RouteType.ACTIVITY, CheckingInFeedbackActivity.class, "/checkingin/activity/checkinginfeedback", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/aloneCheckingInStatisticsActivity", RouteMeta.build(RouteType.ACTIVITY, AloneCheckingInStatisticsActivity.class, "/checkingin/activity/alonecheckinginstatisticsactivity", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/applyForLeaveActivity", RouteMeta.build(RouteType.ACTIVITY, ApplyForLeaveActivity.class, "/checkingin/activity/applyforleaveactivity", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/applyForVacation", RouteMeta.build(RouteType.ACTIVITY, ApplyForVacationAct.class, "/checkingin/activity/applyforvacation", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/checkingInDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, CheckingInDetailsActivity.class, "/checkingin/activity/checkingindetailsactivity", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/clockInExplainActivity", RouteMeta.build(RouteType.ACTIVITY, ClockInExplainActivity.class, "/checkingin/activity/clockinexplainactivity", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/clockInSettingActivity", RouteMeta.build(RouteType.ACTIVITY, ClockInSettingActivity.class, "/checkingin/activity/clockinsettingactivity", "checkingin", null, -1, Integer.MIN_VALUE));
    // The key "clockingInActivity" leads to ClockingInMainActivity. The class, not the wording of
    // the path, decides which screen opens.
    atlas.put("/checkingIn/activity/clockingInActivity", RouteMeta.build(RouteType.ACTIVITY, ClockingInMainActivity.class, "/checkingin/activity/clockinginactivity", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/disclaimerActivity", RouteMeta.build(RouteType.ACTIVITY, DisclaimerActivity.class, "/checkingin/activity/disclaimeractivity", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/footprintMapActivity", RouteMeta.build(RouteType.ACTIVITY, FootprintMapActivity.class, "/checkingin/activity/footprintmapactivity", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/lookPersonParticulars", RouteMeta.build(RouteType.ACTIVITY, LookPersonParticularsAct.class, "/checkingin/activity/lookpersonparticulars", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/lookTeamDayParticulars", RouteMeta.build(RouteType.ACTIVITY, LookTeamDayParticularsAct.class, "/checkingin/activity/lookteamdayparticulars", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/statisticsPersonAlone", RouteMeta.build(RouteType.ACTIVITY, StatisticsPersonAloneAct.class, "/checkingin/activity/statisticspersonalone", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/statisticsTeamAlone", RouteMeta.build(RouteType.ACTIVITY, StatisticsTeamAloneAct.class, "/checkingin/activity/statisticsteamalone", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/statisticsTeamDay", RouteMeta.build(RouteType.ACTIVITY, StatisticsTeamDayActivity.class, "/checkingin/activity/statisticsteamday", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/statisticsTeamMonth", RouteMeta.build(RouteType.ACTIVITY, StatisticsTeamMonthActivity.class, "/checkingin/activity/statisticsteammonth", "checkingin", null, -1, Integer.MIN_VALUE));
    // The Moon and Sun team statistics entries are separate routes to separate classes, as are the
    // Day and Month statistics routes above.
    atlas.put("/checkingIn/activity/teamStatisticsMoonActivity", RouteMeta.build(RouteType.ACTIVITY, TeamStatisticsMoonActivity.class, "/checkingin/activity/teamstatisticsmoonactivity", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/teamStatisticsSunActivity", RouteMeta.build(RouteType.ACTIVITY, TeamStatisticsSunActivity.class, "/checkingin/activity/teamstatisticssunactivity", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/vacationDetails", RouteMeta.build(RouteType.ACTIVITY, VacationDetailsActivity.class, "/checkingin/activity/vacationdetails", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/vacationRecord", RouteMeta.build(RouteType.ACTIVITY, VacationRecordAct.class, "/checkingin/activity/vacationrecord", "checkingin", null, -1, Integer.MIN_VALUE));
    // This path sits under /activity/, but the entry is typed RouteType.FRAGMENT, so the router
    // treats it as a fragment target. Navigating to it hands back a fragment object rather than
    // starting a screen.
    atlas.put("/checkingIn/activity/vacationRecordChild", RouteMeta.build(RouteType.FRAGMENT, VacationRecordChildFragment.class, "/checkingin/activity/vacationrecordchild", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/waitApproval", RouteMeta.build(RouteType.ACTIVITY, WaitApprovalAct.class, "/checkingin/activity/waitapproval", "checkingin", null, -1, Integer.MIN_VALUE));
    // This is the same case as vacationRecordChild: a fragment route under an /activity/ path,
    // paired with the waitApproval activity entry two lines above.
    atlas.put("/checkingIn/activity/waitApprovalChild", RouteMeta.build(RouteType.FRAGMENT, WaitApprovalChildFragment.class, "/checkingin/activity/waitapprovalchild", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/activity/waitApprovalDetails", RouteMeta.build(RouteType.ACTIVITY, WaitApprovalDetailsActivity.class, "/checkingin/activity/waitapprovaldetails", "checkingin", null, -1, Integer.MIN_VALUE));
    // The three /fragment/ keys are the only entries whose path segment matches their route type.
    // All three target classes come from the ui.main.fragment package.
    atlas.put("/checkingIn/fragment/FootprintFragment", RouteMeta.build(RouteType.FRAGMENT, FootprintFragment.class, "/checkingin/fragment/footprintfragment", "checkingin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkingIn/fragment/StatisticsFragment", RouteMeta.build(RouteType.FRAGMENT, StatisticsFragment.class, "/checkingin/fragment/statisticsfragment", "checkingin", null, -1, Integer.MIN_VALUE));
    // Unlike the two keys above it, this one starts its last segment in lowercase, so callers must
    // match "clockInFragment" exactly.
    atlas.put("/checkingIn/fragment/clockInFragment", RouteMeta.build(RouteType.FRAGMENT, ClockInFragment.class, "/checkingin/fragment/clockinfragment", "checkingin", null, -1, Integer.MIN_VALUE));
  }
}
