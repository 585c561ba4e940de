/*
 * Carries one reply string across the bridge; the string may be null.
 */
package com.fenrevex.sdk.jsbridge;

/**
 * 桥接应答回调：原生回给页面，或页面回给原生。
 */
public interface SBAWVJBResponseCallback {

    void callback(String data);
}
