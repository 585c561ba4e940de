package com.fenrevex.sdk.wxapi;

/**
 * 支付结果回调
 */
public interface IPayResultCallback {

    /**
     * @param errCode 支付结果码
     */
    void onResponse(int errCode);
}
