package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xh.module.base.video.VideoPlayActivity;

import java.util.Map;

/** The routes of group "base" (module module_base), one per @Route in the build. */
public class ARouter$$Group$$base implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/base/activity/video/play", RouteMeta.build(RouteType.ACTIVITY, VideoPlayActivity.class, "/base/activity/video/play", "base", null, -1, -2147483648));
    }
}
