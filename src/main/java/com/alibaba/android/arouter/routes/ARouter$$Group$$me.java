package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xh.module_me.MeMainFragment;

import java.util.Map;

/** The routes of group "me" (module module_me), one per @Route in the build. */
public class ARouter$$Group$$me implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/me/main", RouteMeta.build(RouteType.FRAGMENT, MeMainFragment.class, "/me/main", "me", null, -1, -2147483648));
    }
}
