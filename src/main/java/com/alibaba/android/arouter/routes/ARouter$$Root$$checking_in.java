/*
 * Maps the group name "checkingIn" to the checking-in group table class. That table fills in its
 * routes only when it is instantiated and its loadInto is called.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$checking_in implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("checkingIn", ARouter$$Group$$checkingIn.class);
  }
}
