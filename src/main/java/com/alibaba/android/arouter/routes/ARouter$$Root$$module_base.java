/*
 * Maps group name "base" to ARouter$$Group$$base, whose loadInto adds that group's routes; the key
 * must match the group those routes carry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** The route groups of module module_base. */
public class ARouter$$Root$$module_base implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("base", ARouter$$Group$$base.class);
    }
}
