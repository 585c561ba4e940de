package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xh.module_school.activity.pay.PayDeYuanActivity;

import java.util.Map;

/** The routes of group "student" (module module_school), one per @Route in the build. */
public class ARouter$$Group$$student implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/student/main/notify", RouteMeta.build(RouteType.ACTIVITY, PayDeYuanActivity.class, "/student/main/notify", "student", null, -1, -2147483648));
    }
}
