package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.quabevel.kgbukqk.CompiledRecruitRoutes;
import java.util.Map;

/** Tests only: the recruit group while its committed table can't compile (not all its screens are in the build). */
public class ARouter$$Root$$recruitTest implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        try {
            Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$recruit");
        } catch (ClassNotFoundException e) {
            routes.put("recruit", CompiledRecruitRoutes.class);
        }
    }
}
