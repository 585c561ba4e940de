/*
 * Builds the URI strings that open the target bank app. Each public method passes its arguments
 * and a fixed integer to JniLib1722581082.cL and casts the returned object to String, so the
 * strings are assembled in native code. The two getFenrevexScheme overloads differ only in whether
 * the caller's package name and return page are included. The old variant takes a menu code and a
 * page instead of ticket data.
 */
package com.fenrevex.sdk.openmbank;

import com.fort.andJni.JniLib1722581082;

public class FENREVEXCreateScheme {
    private static final String scheme = "fenrevex";// 协议头：fenrevex://
    private static final String host = "://platformapi";// 主机声明：platformapi
    private static final String path = "/startapp?";// 路径声明：startapp
    private static final String appid = "appid=";// 目标菜单码
    private static final String ticket = "ticketdata=";// 认证票据
    private static final String uniqueid = "&uniqueid=";// 唯一标识
    private static final String pkgname = "&pkgname=";// 调用方的包名
    private static final String backcls = "&backcls=";// 接收返回数据的目标页面
    private static final String startpage = "&startpage=";// 目标页面地址

    /**
     * Creating an instance only hands this object to native cV; every builder is static, so no
     * instance is needed to build a scheme.
     */
    public FENREVEXCreateScheme() {
        JniLib1722581082.cV(this, 1091);
    }

    // 协议串由本地库拼接
    public static String getFenrevexScheme(String bankId, String channelId,
            String ticketData, String uniqueId) {
        return (String) JniLib1722581082.cL(bankId, channelId, ticketData, uniqueId, 1093);
    }

    /**
     * Also carries pkgName and backCls, which FENREVEXEvokeSDK fills with the caller's own package
     * and the page that receives results.
     */
    public static String getFenrevexScheme(String bankId, String channelId,
            String ticketData, String pkgName, String backCls, String uniqueId) {
        return (String) JniLib1722581082.cL(bankId, channelId, ticketData, pkgName, backCls, uniqueId, 1094);
    }
    
    public static String getFenrevexOldScheme(String bankId, String channelId,
            String menuId, String page) {
        return (String) JniLib1722581082.cL(bankId, channelId, menuId, page, 1092);
    }

}
