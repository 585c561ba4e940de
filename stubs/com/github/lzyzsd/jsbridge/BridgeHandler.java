/*
 * Stand-in for JsBridge's BridgeHandler (com.github.lzyzsd.jsbridge, not served by any registry): a handler
 * that a page calls by name through BridgeWebView.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
