package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xh.module_teach.TeachMainFragment;

import java.util.Map;

/** The routes of group "teach" (module module_teach), one per @Route in the build. */
public class ARouter$$Group$$teach implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/teach/main", RouteMeta.build(RouteType.FRAGMENT, TeachMainFragment.class, "/teach/main", "teach", null, -1, -2147483648));
    }
}
