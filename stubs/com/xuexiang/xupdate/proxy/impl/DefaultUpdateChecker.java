/*
 * Stand-in for com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker of the XUpdate library (not
 * served). Only the members the code overrides; the stand-in never finds an update, so there is no
 * update prompt to show.
 */
package com.xuexiang.xupdate.proxy.impl;

import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

public class DefaultUpdateChecker implements IUpdateChecker {

    @Override
    public void onBeforeCheck() {
    }

    @Override
    public void onAfterCheck() {
    }

    @Override
    public void processCheckResult(String result, IUpdateProxy updateProxy) {
    }
}
