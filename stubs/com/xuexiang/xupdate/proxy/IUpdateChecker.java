/*
 * Stand-in for com.xuexiang.xupdate.proxy.IUpdateChecker of the XUpdate library (not served). Only
 * the members the code overrides.
 */
package com.xuexiang.xupdate.proxy;

public interface IUpdateChecker {

    void onBeforeCheck();

    void onAfterCheck();

    /** Handles the version file's answer; updateProxy parses it. */
    void processCheckResult(String result, IUpdateProxy updateProxy);
}
