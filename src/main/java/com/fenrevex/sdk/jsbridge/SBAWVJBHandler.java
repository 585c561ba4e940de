package com.fenrevex.sdk.jsbridge;

/**
 * 页面调用原生的处理器，按名称注册到 SBAWebViewJsBridge。
 */
public interface SBAWVJBHandler {

    /**
     * @param data       页面传来的数据
     * @param jsCallback 把结果回给页面
     */
    void handle(String data, SBAWVJBResponseCallback jsCallback);
}
