package com.xh.module.base.core;

import org.json.JSONObject;

/**
 * Result listener of {@link PayManager}, the stand-in for the outside payment service.
 * The service reports the outcome of one payment as a JSON object (the fields of
 * {@link com.xh.module.base.entity.pay.OrderPayResult}).
 */
public interface PayCallback {

    /** The payment was made. */
    void onSuccess(JSONObject result);

    /** The payment was not made. */
    void onFail(JSONObject result);
}
