/*
 * Fills the router's path table for the "app" group: loadInto takes the caller's map and puts one
 * RouteMeta per path string, each naming an activity class in the main app package. It returns
 * nothing and keeps no state, so several group tables can fill the same map, and a key already
 * present is replaced because every entry goes in through Map.put.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quabevel.kgbukqk.AgreementActivity;
import com.quabevel.kgbukqk.ApkUpDateActivity;
import com.quabevel.kgbukqk.AppIntroductionActivity;
import com.quabevel.kgbukqk.BannerWebActivity;
import com.quabevel.kgbukqk.ContactTheCustomerServiceAct;
import com.quabevel.kgbukqk.LandingPagesActivity;
import com.quabevel.kgbukqk.WebActivity;
import com.quabevel.kgbukqk.pay.PayActivity;
import com.quabevel.kgbukqk.pay.TransparencyPayActivity;
import com.quabevel.kgbukqk.recommend.RecommendAwardAct;
import com.quabevel.kgbukqk.recommend.RecommendMyAwardAct;
import com.quabevel.kgbukqk.recommend.WithdrawDepositAct;
import com.quabevel.kgbukqk.recommend.WithdrawalRecordAct;
import com.quabevel.kgbukqk.scan.ScanActivity;
import com.quabevel.kgbukqk.scan.ScanLoginSuccessActivity;

import java.util.Map;

/**
 * Has no fields, so each loadInto call writes the same fifteen entries again and a repeat call
 * leaves the map as the first call did. A null map fails with a NullPointerException on the first
 * put.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry passes the route type, the target class, a lowercased copy of the path, the group
    // "app", null for the parameter-type map, priority -1 and extra flags Integer.MIN_VALUE. The
    // map key keeps its mixed case, so "/app/ApkUpdateActivity" is the key while the stored path
    // reads "/app/apkupdateactivity".
    atlas.put("/app/ApkUpdateActivity", RouteMeta.build(RouteType.ACTIVITY, ApkUpDateActivity.class, "/app/apkupdateactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/ScanActivity", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/app/scanactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/ScanLoginSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, ScanLoginSuccessActivity.class, "/app/scanloginsuccessactivity", "app", null, -1, Integer.MIN_VALUE));
    // From here on keys begin with a lowercase word, as in "/app/agreementActivity". String keys
    // compare case-sensitively, so a lookup spelled with different case misses them whatever the
    // stored path says.
    atlas.put("/app/agreementActivity", RouteMeta.build(RouteType.ACTIVITY, AgreementActivity.class, "/app/agreementactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/appIntroduction", RouteMeta.build(RouteType.ACTIVITY, AppIntroductionActivity.class, "/app/appintroduction", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/bannerWebActivity", RouteMeta.build(RouteType.ACTIVITY, BannerWebActivity.class, "/app/bannerwebactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/contactTheCustomerService", RouteMeta.build(RouteType.ACTIVITY, ContactTheCustomerServiceAct.class, "/app/contactthecustomerservice", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/landingPages", RouteMeta.build(RouteType.ACTIVITY, LandingPagesActivity.class, "/app/landingpages", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/payActivity", RouteMeta.build(RouteType.ACTIVITY, PayActivity.class, "/app/payactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/recommendAward", RouteMeta.build(RouteType.ACTIVITY, RecommendAwardAct.class, "/app/recommendaward", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/recommendMyAward", RouteMeta.build(RouteType.ACTIVITY, RecommendMyAwardAct.class, "/app/recommendmyaward", "app", null, -1, Integer.MIN_VALUE));
    // This key and "/app/payActivity" are two separate payment routes, each bound to its own
    // class.
    atlas.put("/app/transparencyPayActivity", RouteMeta.build(RouteType.ACTIVITY, TransparencyPayActivity.class, "/app/transparencypayactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/webActivity", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/app/webactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/withdrawDeposit", RouteMeta.build(RouteType.ACTIVITY, WithdrawDepositAct.class, "/app/withdrawdeposit", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/withdrawalRecord", RouteMeta.build(RouteType.ACTIVITY, WithdrawalRecordAct.class, "/app/withdrawalrecord", "app", null, -1, Integer.MIN_VALUE));
  }
}
