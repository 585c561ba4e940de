/*
 * Fills the router's route map with the four routes of group "bbs": one activity and three
 * fragments. Each is keyed by the same path its RouteMeta carries, so a lookup by path returns the
 * class to open.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xh.moudle_bbs.BbsMainFragment;
import com.xh.moudle_bbs.activity.ArticleDetailActivity;
import com.xh.moudle_bbs.fragment.AttentionFragment;
import com.xh.moudle_bbs.fragment.GuanzhuFragment;

import java.util.Map;

/** The routes of group "bbs" (module moudle_bbs), one per @Route in the build. */
public class ARouter$$Group$$bbs implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The last two arguments, -1 and -2147483648 (Integer.MIN_VALUE), are RouteMeta.build's
        // priority and extra, the same for every route here.
        atlas.put("/bbs/activity/info", RouteMeta.build(RouteType.ACTIVITY, ArticleDetailActivity.class, "/bbs/activity/info", "bbs", null, -1, -2147483648));
        atlas.put("/bbs/attention", RouteMeta.build(RouteType.FRAGMENT, AttentionFragment.class, "/bbs/attention", "bbs", null, -1, -2147483648));
        atlas.put("/bbs/guanzhu", RouteMeta.build(RouteType.FRAGMENT, GuanzhuFragment.class, "/bbs/guanzhu", "bbs", null, -1, -2147483648));
        atlas.put("/bbs/main", RouteMeta.build(RouteType.FRAGMENT, BbsMainFragment.class, "/bbs/main", "bbs", null, -1, -2147483648));
    }
}
