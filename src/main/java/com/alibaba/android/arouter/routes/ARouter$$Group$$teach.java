/*
 * Fills the router's route map with the six routes of group "teach": four fragments and two
 * activities, each keyed by the path its RouteMeta holds. The group string "teach" in every entry
 * must match the key that ARouter$$Root$$module_teach registers this class under.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xh.module_teach.TeachMainFragment;
import com.xh.module_teach.activity.LiveVideoDetailsActivity;
import com.xh.module_teach.activity.PlatyLiveActity;
import com.xh.module_teach.fragment.VideoLiveHomeFragment;
import com.xh.module_teach.fragment.VideoRecordDemandHomeFragment;
import com.xh.module_teach.fragment.VideoRecordHomeFragment;

import java.util.Map;

/** The routes of group "teach" (module module_teach), one per @Route in the build. */
public class ARouter$$Group$$teach implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // null leaves each route without declared parameter types, and every entry passes -1 and
        // Integer.MIN_VALUE as priority and extra.
        atlas.put("/teach/main", RouteMeta.build(RouteType.FRAGMENT, TeachMainFragment.class, "/teach/main", "teach", null, -1, -2147483648));
        atlas.put("/teach/video/live", RouteMeta.build(RouteType.FRAGMENT, VideoLiveHomeFragment.class, "/teach/video/live", "teach", null, -1, -2147483648));
        // The /teach/video/live, /info and /play paths share a prefix but are distinct keys,
        // because the map matches whole strings.
        atlas.put("/teach/video/live/info", RouteMeta.build(RouteType.ACTIVITY, LiveVideoDetailsActivity.class, "/teach/video/live/info", "teach", null, -1, -2147483648));
        atlas.put("/teach/video/live/play", RouteMeta.build(RouteType.ACTIVITY, PlatyLiveActity.class, "/teach/video/live/play", "teach", null, -1, -2147483648));
        atlas.put("/teach/video/record", RouteMeta.build(RouteType.FRAGMENT, VideoRecordHomeFragment.class, "/teach/video/record", "teach", null, -1, -2147483648));
        atlas.put("/teach/video/demand", RouteMeta.build(RouteType.FRAGMENT, VideoRecordDemandHomeFragment.class, "/teach/video/demand", "teach", null, -1, -2147483648));
    }
}
