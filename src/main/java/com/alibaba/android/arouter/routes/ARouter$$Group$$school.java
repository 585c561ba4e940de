package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xh.module_school.SchoolMainFragment;

import java.util.Map;

/** The routes of group "school" (module module_school), one per @Route in the build. */
public class ARouter$$Group$$school implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/school/main", RouteMeta.build(RouteType.FRAGMENT, SchoolMainFragment.class, "/school/main", "school", null, -1, -2147483648));
    }
}
