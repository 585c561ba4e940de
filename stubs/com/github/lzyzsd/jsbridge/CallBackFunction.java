/*
 * Stand-in for JsBridge's CallBackFunction (see BridgeHandler): the answer to one bridge call.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
