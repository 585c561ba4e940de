/*
 * Maps group name "bbs" to ARouter$$Group$$bbs; the key must equal the "bbs" group string that
 * each of that class's four routes carries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** The route groups of module moudle_bbs. */
public class ARouter$$Root$$moudle_bbs implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("bbs", ARouter$$Group$$bbs.class);
    }
}
