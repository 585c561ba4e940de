package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xh.school.SwichStudentActivity;

import java.util.Map;

/**
 * Route table of the app module in arouter-compiler's generated form, written by hand (this build runs
 * no annotation processor): one entry per @Route in com.xh.school. */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/activity/switch/student", RouteMeta.build(RouteType.ACTIVITY, SwichStudentActivity.class, "/app/activity/switch/student", "app", null, -1, -2147483648));
  }
}
