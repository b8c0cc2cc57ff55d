/*
 * Fills the router's path table for the "labour" group with eleven activity routes, keyed by
 * mixed-case paths under /labour/activity/. loadInto only writes to the caller's map and keeps no
 * state, so it can run in any order relative to other group tables. Map.put replaces an existing
 * entry under the same key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yz.labour.ui.DesiredCollectActivity;
import com.yz.labour.ui.DiscoverLabourActivity;
import com.yz.labour.ui.LabourContractorInfoActivity;
import com.yz.labour.ui.LabourDetailsActivity;
import com.yz.labour.ui.LabourGoEvaluateActivity;
import com.yz.labour.ui.LabourMainActivity;
import com.yz.labour.ui.LookEvaluateActivity;
import com.yz.labour.ui.MineLabourActivity;
import com.yz.labour.ui.UpdateLabourContractorInfoActivity;
import com.yz.labour.ui.im.LabourChatActivity;
import com.yz.labour.ui.im.LabourChatListActivity;

import java.util.Map;

/**
 * A null map fails on the first put, and an empty map simply gains the eleven entries.
 */
public class ARouter$$Group$$labour implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry uses type ACTIVITY, group "labour", no parameter-type map, priority -1 and extra
    // flags Integer.MIN_VALUE. Only the key and its lowercased path change from line to line, as
    // in "/labour/activity/desiredCollect" against "/labour/activity/desiredcollect".
    atlas.put("/labour/activity/desiredCollect", RouteMeta.build(RouteType.ACTIVITY, DesiredCollectActivity.class, "/labour/activity/desiredcollect", "labour", null, -1, Integer.MIN_VALUE));
    atlas.put("/labour/activity/discoverLabour", RouteMeta.build(RouteType.ACTIVITY, DiscoverLabourActivity.class, "/labour/activity/discoverlabour", "labour", null, -1, Integer.MIN_VALUE));
    atlas.put("/labour/activity/goEvaluate", RouteMeta.build(RouteType.ACTIVITY, LabourGoEvaluateActivity.class, "/labour/activity/goevaluate", "labour", null, -1, Integer.MIN_VALUE));
    atlas.put("/labour/activity/labourChat", RouteMeta.build(RouteType.ACTIVITY, LabourChatActivity.class, "/labour/activity/labourchat", "labour", null, -1, Integer.MIN_VALUE));
    atlas.put("/labour/activity/labourChatList", RouteMeta.build(RouteType.ACTIVITY, LabourChatListActivity.class, "/labour/activity/labourchatlist", "labour", null, -1, Integer.MIN_VALUE));
    atlas.put("/labour/activity/labourContractorInfo", RouteMeta.build(RouteType.ACTIVITY, LabourContractorInfoActivity.class, "/labour/activity/labourcontractorinfo", "labour", null, -1, Integer.MIN_VALUE));
    // This key ends in "Update" while its class name starts with it. Callers pass the key.
    atlas.put("/labour/activity/labourContractorInfoUpdate", RouteMeta.build(RouteType.ACTIVITY, UpdateLabourContractorInfoActivity.class, "/labour/activity/labourcontractorinfoupdate", "labour", null, -1, Integer.MIN_VALUE));
    atlas.put("/labour/activity/labourDetails", RouteMeta.build(RouteType.ACTIVITY, LabourDetailsActivity.class, "/labour/activity/labourdetails", "labour", null, -1, Integer.MIN_VALUE));
    atlas.put("/labour/activity/labourMain", RouteMeta.build(RouteType.ACTIVITY, LabourMainActivity.class, "/labour/activity/labourmain", "labour", null, -1, Integer.MIN_VALUE));
    atlas.put("/labour/activity/lookEvaluate", RouteMeta.build(RouteType.ACTIVITY, LookEvaluateActivity.class, "/labour/activity/lookevaluate", "labour", null, -1, Integer.MIN_VALUE));
    atlas.put("/labour/activity/mineLabour", RouteMeta.build(RouteType.ACTIVITY, MineLabourActivity.class, "/labour/activity/minelabour", "labour", null, -1, Integer.MIN_VALUE));
  }
}
