/*
 * Fills the router's route map with the five routes of group "me": four activities and one
 * fragment. Each is keyed by the path its RouteMeta also holds, with null parameter types and the
 * same -1 and Integer.MIN_VALUE priority and extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xh.module_me.MeMainFragment;
import com.xh.module_me.activity.ClassActivity;
import com.xh.module_me.activity.NotifySettingActivity;
import com.xh.module_me.activity.UpdatePasswordActivity;
import com.xh.module_me.activity.UploadUserRealAuthActivity;

import java.util.Map;

/** The routes of group "me" (module module_me), one per @Route in the build. */
public class ARouter$$Group$$me implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/me/activity/message/setting", RouteMeta.build(RouteType.ACTIVITY, NotifySettingActivity.class, "/me/activity/message/setting", "me", null, -1, -2147483648));
        atlas.put("/me/activity/update/pwd", RouteMeta.build(RouteType.ACTIVITY, UpdatePasswordActivity.class, "/me/activity/update/pwd", "me", null, -1, -2147483648));
        // /me/main and /me/main/notify are separate keys; the map matches whole strings, so one
        // path being a prefix of the other has no effect on lookup.
        atlas.put("/me/main", RouteMeta.build(RouteType.FRAGMENT, MeMainFragment.class, "/me/main", "me", null, -1, -2147483648));
        atlas.put("/me/main/notify", RouteMeta.build(RouteType.ACTIVITY, ClassActivity.class, "/me/main/notify", "me", null, -1, -2147483648));
        atlas.put("/me/real/auth", RouteMeta.build(RouteType.ACTIVITY, UploadUserRealAuthActivity.class, "/me/real/auth", "me", null, -1, -2147483648));
    }
}
